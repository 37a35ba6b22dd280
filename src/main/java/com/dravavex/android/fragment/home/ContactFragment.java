/*
 * Shows the user's IM friends with an A–Z index, a search box, an unread new-friend badge and
 * long-press deletion. Building the view only binds it; onFirstFetch runs init, which sets up the
 * adapters, the listeners and a broadcast receiver. getData reuses IMData.friendMap when it is
 * loaded, or else fetches friends from the IM SDK and stores them there. transData then turns the
 * profiles into sorted ContactModels and moves the index to the first letter. Search, deletion and
 * broadcasts all read or change that shared map, then draw again through getData or transData.
 */
package com.dravavex.android.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravavex.android.R;
import com.dravavex.android.activity.im.C2CChatActivity;
import com.dravavex.android.activity.im.MyNewFriendActivity;
import com.dravavex.android.adapter.AlphaAdapter;
import com.dravavex.android.adapter.ContactAdapter;
import com.dravavex.android.constants.IMData;
import com.dravavex.android.fragment.base.DravaVexBaseFragment;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.AlphaModel;
import com.dravavex.android.model.ContactModel;
import com.tencent.TIMAddFriendRequest;
import com.tencent.TIMDelFriendType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.zero.commonlibrary.dialog.NormalDialog;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.util.ToastUtils;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;
import com.zero.commonlibrary.view.loadmore.RefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * One instance is the callback for the letter index and for the contact rows, and the paging
 * listener for the list.
 */
public class ContactFragment extends DravaVexBaseFragment<UserManager> implements AlphaAdapter.Callback, ContactAdapter.Callback, RefreshListener {

    private AlphaAdapter alphaAdapter;
    private ContactAdapter contactAdapter;
    @BindView(R.id.alpha_list)
    RecyclerView alphaListView;
    @BindView(R.id.contact_list)
    CommonRefreshLayout contactListView;
    @BindView(R.id.msg_count)
    TextView msgCountTV;
    @BindView(R.id.search)
    EditText searchET;
    private ContactReceiver receiver;

    @Override
    protected UserManager getManager() {
        return new UserManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_contact, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    /**
     * All setup waits until here, so the adapters and the receiver do not exist between view
     * creation and the first fetch.
     */
    @Override
    public void onFirstFetch() {
        init();
    }

    private void init() {

        // The badge count is read from the IM system data each time, both here and when the unread
        // broadcast arrives.
        initUnreadMsgTip();

        contactAdapter = new ContactAdapter(getContext());
        contactAdapter.setCallback(this);
        contactListView.setAdapter(contactAdapter);
        contactListView.setLoadMoreListener(this);
        alphaAdapter = new AlphaAdapter(getContext());
        alphaAdapter.setCallback(this);
        alphaAdapter.addData(getAlphaModels());

        alphaListView.setLayoutManager(new LinearLayoutManager(getContext()));
        alphaListView.setAdapter(alphaAdapter);
        // 联系人滑动监听
        contactListView.getRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int pos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // findFirstVisibleItemPosition returns -1 when no row is visible, so the
                        // check avoids a bad lookup.
                        if (pos >= 0 && contactAdapter.getItemCount() > 0) {
                            ContactModel model = contactAdapter.getItem(pos);
                            // Once scrolling stops, the index highlights the letter of the top
                            // visible contact.
                            alphaAdapter.select(model.getFirstAlpha());
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }
        });

        // 设置监听器
        searchET.setOnEditorActionListener((textView, i, keyEvent) -> {
            searchData(textView.getText().toString());
            hideKeyboard(searchET);
            return true;
        });
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Every change to the text runs the search again, so deleting all of it reloads
                // the full list.
                searchData(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // One receiver handles both the unread-count action and the contact-refresh action.
        if (receiver == null) {
            receiver = new ContactReceiver();
            IntentFilter intentFilter = new IntentFilter("com_dravavex_android_im_msg_unread_count_action");
            intentFilter.addAction("com_dravavex_android_im_fragment_contact_action");
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Builds 26 entries from 'A' to 'Z' in order, one per index letter.
     */
    private List<AlphaModel> getAlphaModels() {
        List<AlphaModel> models = new ArrayList<>();
        for (char i = 'A'; i <= 'Z'; i++) {
            AlphaModel model = new AlphaModel();
            model.setAlpha(i);
            models.add(model);
        }
        return models;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads each time the page becomes visible, but only for a logged-in user.
        if (isVisibleToUser && manager.hasLogin()) {
            // 获取好友列表
            getData();
        }
    }

    final void getData() {
        // A null map means friends were never loaded; a loaded map, even an empty one, is reused
        // without a network call.
        if (IMData.friendMap == null) {
            // With no IM user there is nothing to fetch, so the list is left as it is.
            if (DravaVexIMManager.getTimUser() == null) {
                return;
            }
            TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int i, String s) {
                    // On error the refresh indicator stops and the SDK message is shown.
                    contactListView.resetNormal();
                    ToastUtils.show(getContext(), s);
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    // init map
                    IMData.initFriendMap(timUserProfiles);
                    // 数据转换，展示
                    transData(timUserProfiles);
                }
            });
        } else {
            transData(IMData.friendMap.values());
        }
    }

    /**
     * Rebuilds the whole list from the given profiles each time it is called; an empty input
     * clears the list.
     */
    private void transData(Collection<TIMUserProfile> timUserProfiles) {
        if (timUserProfiles != null && timUserProfiles.size() > 0) {
            List<ContactModel> models = new ArrayList<>();
            for (TIMUserProfile timUserProfile : timUserProfiles) {
                ContactModel model = new ContactModel();
                model.setAllowType(timUserProfile.getAllowType().name());
                model.setFaceUrl(timUserProfile.getFaceUrl());
                // An empty avatar is replaced with a fixed default image.
                if (StringUtils.isEmpty(model.getFaceUrl())) {
                    model.setFaceUrl("http://cdn.example/4D54099940763AF6343894976329246B.jpg");
                }
                model.setNickName(timUserProfile.getNickName());
                if (StringUtils.isEmpty(model.getNickName())) {
                    model.setNickName(getString(R.string.unknow_name));
                }
                // The index letter is the first character of the nickname's pinyin, uppercased, so
                // it matches the uppercase letters from getAlphaModels.
                model.setFirstAlpha(StringUtils.getPinYin2(model.getNickName()).toUpperCase().charAt(0));
                model.setShowPinYin(false);
                model.setSelected(false);
                model.setMultiSelectMode(false);
                model.setIdentifier(timUserProfile.getIdentifier());
                models.add(model);
            }
            contactAdapter.clearData();
            contactAdapter.addData(models);
            // The list is sorted after the data is added, so item 0 below is the first contact in
            // the sorted order.
            contactAdapter.orderList();

            if (contactAdapter.getItemCount() > 0) {
                // Highlights the letter of the first contact after a load or a search.
                alphaAdapter.select(contactAdapter.getItem(0).getFirstAlpha());
            }
            contactListView.resetNormal();
        } else {
            // An empty input clears the list and ends a pull to refresh.
            contactAdapter.clearData();
            contactListView.resetNormal();
        }
    }

    @Override
    public void alphaSelect(char alpha) {
        // getAlphaIndex returns -1 when no contact starts with that letter, and then nothing
        // scrolls.
        int pos = contactAdapter.getAlphaIndex(alpha);
        if (pos != -1) {
            contactListView.getRecycleView().smoothScrollToPosition(pos);
        }
    }

    @OnClick(R.id.new_friend)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_friend:
                startActivity(MyNewFriendActivity.class);
                break;
            default:
                break;
        }
    }


    private void searchData(String searchContent) {
        // An empty query shows a prompt and reloads the full list.
        if (TextUtils.isEmpty(searchContent)) {
            ToastUtils.show(getContext(), getString(R.string.please_input_keyword));
            getData();
        } else {
            // Searches the loaded friendMap, so nothing is found before it is loaded or after a
            // failed load; the query is lowercased but not trimmed.
            Collection<TIMUserProfile> timUserProfiles = IMData.friendMap == null ? new ArrayList<>() : IMData.friendMap.values();
            List<TIMUserProfile> searchResultList = new ArrayList<>();
            for (TIMUserProfile model : timUserProfiles) {
                // 支持昵称搜索和拼音搜索
                if (model.getNickName().toLowerCase().trim().contains(searchContent.toLowerCase()) || StringUtils.getPinYin2(model.getNickName()).toLowerCase().trim().contains(searchContent.toLowerCase())) {
                    searchResultList.add(model);
                }
            }
            // With no match the list is cleared and the method returns, so the letter highlight
            // and refresh state stay as they were.
            if (searchResultList.size() <= 0) {
                contactAdapter.clearData();
                ToastUtils.show(getContext(), getString(R.string.empty_data));
                return;
            }
            transData(searchResultList);
        }
    }

    @Override
    public void longclick(ContactModel model) {
        // Asks for confirmation first; only the right-hand button starts the deletion.
        new NormalDialog()
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.sure))
                .setRightClickListener(v -> {
                    List<TIMAddFriendRequest> timAddFriendRequests = new ArrayList<>();
                    TIMAddFriendRequest timAddFriendRequest = new TIMAddFriendRequest();
                    timAddFriendRequest.setIdentifier(model.getIdentifier());
                    timAddFriendRequests.add(timAddFriendRequest);
                    // Sends a single-entry request with the both-sides delete type for this
                    // contact's identifier.
                    TIMFriendshipManager.getInstance().delFriend(TIMDelFriendType.TIM_FRIEND_DEL_BOTH, timAddFriendRequests, new TIMValueCallBack<List<TIMFriendResult>>() {
                        @Override
                        public void onError(int i, String s) {
                            ToastUtils.show(getContext(), s);
                        }

                        @Override
                        public void onSuccess(List<TIMFriendResult> timFriendResults) {
                            // The entry is removed from the shared map, and getData then redraws
                            // from that map without a network call.
                            IMData.friendMap.remove(model.getIdentifier());
                            getData();
                        }
                    });
                })
                .setTitle(getString(R.string.sure_confrim_del_friend))
                .show(getActivity().getSupportFragmentManager(), "del_friend_dialog");
    }

    @Override
    public void itemClilck(int pos) {
        ContactModel model = contactAdapter.getItem(pos);
        Intent intent = new Intent(getActivity(), C2CChatActivity.class);
        // For a one-to-one chat, the peer's identifier is used as the chat room id.
        intent.putExtra("chat_room_id", model.getIdentifier());
        intent.putExtra("chat_room_title", model.getNickName());
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Contacts are not paged, so load-more only stops the indicator.
        contactListView.resetNormal();
    }

    @Override
    public void refresh() {
        // Once the friend map exists, a pull to refresh redraws from it instead of fetching from
        // the server.
        getData();
    }

    /**
     * 初始化展示未读
     */
    private void initUnreadMsgTip() {
        int unread = DravaVexIMManager.getSysData().getContactMsgCount();
        // A count of zero or less hides the badge.
        if (unread <= 0) {
            msgCountTV.setVisibility(View.GONE);
        } else {
            msgCountTV.setText(String.valueOf(unread));
            msgCountTV.setVisibility(View.VISIBLE);
        }
    }

    private class ContactReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com_dravavex_android_im_msg_unread_count_action".equals(action)) {
                // 未读消息
                initUnreadMsgTip();
            } else if ("com_dravavex_android_im_fragment_contact_action".equals(action)) {
                //刷新好友列表
                String userId = intent.getStringExtra("add_friend_id");
                // With an "add_friend_id" extra, the new friend's profile is fetched and added to
                // the map before redrawing; without it, the list is simply redrawn.
                if (!TextUtils.isEmpty(userId)) {
                    final List<String> users = new ArrayList<>();
                    users.add(userId);
                    TIMFriendshipManager.getInstance().getFriendsProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            if (timUserProfiles != null && timUserProfiles.size() > 0) {
                                for (TIMUserProfile timUserProfile : timUserProfiles) {
                                    IMData.friendMap.put(timUserProfile.getIdentifier(), timUserProfile);
                                    // getData runs once for each returned profile, redrawing after
                                    // each addition.
                                    getData();
                                }
                            }
                        }
                    });
                } else {
                    getData();
                }
            }
        }
    }
}
