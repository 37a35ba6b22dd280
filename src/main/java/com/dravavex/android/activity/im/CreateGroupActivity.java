/*
 * Lets the user pick friends from the IM friend list, shown in alphabetical order with a letter
 * index and a nickname search, and then either creates a new private group with them or invites
 * them into an existing group. The friends come from the shared IMData.friendMap cache or, when
 * that is null, from the IM friendship service, and transData turns each profile into a
 * ContactModel row for ContactAdapter. Scrolling the list highlights the letter of the first
 * visible contact, and tapping a letter scrolls the list to it. A mode flag switches between
 * multi-select, where the header button submits the ticked contacts, and single-select, where
 * tapping one contact submits it at once. After a create or an invite, a chain of asynchronous IM
 * calls builds the group avatar from member pictures, refreshes the caches and then opens the
 * chat, offers an event invitation or closes.
 */
package com.dravavex.android.activity.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.adapter.AlphaAdapter;
import com.dravavex.android.adapter.ContactAdapter;
import com.dravavex.android.constants.IMData;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.AlphaModel;
import com.dravavex.android.model.ContactModel;
import com.dravavex.android.model.CustomMsgModel;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.InviteCustomModel;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMGroupMemberResult;
import com.tencent.TIMGroupMemberRoleType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.zero.commonlibrary.dialog.NormalDialog;
import com.zero.commonlibrary.util.DeviceUtils;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.util.ToastUtils;
import com.zero.commonlibrary.view.GroupHeadView;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;
import com.zero.commonlibrary.view.loadmore.RefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CreateGroupActivity extends DravaVexBaseActivity<UserManager> implements AlphaAdapter.Callback, ContactAdapter.Callback, RefreshListener {

    /**
     * Log tag, used when fetching the group list after creation fails.
     */
    final String TAG = getClass().getSimpleName();
    @BindView(R.id.contact_list)
    CommonRefreshLayout contactListView;
    @BindView(R.id.alpha_list)
    RecyclerView alphaListView;
    @BindView(R.id.search)
    EditText searchET;
    @BindView(R.id.group_head_view)
    //GroupHeadView,群聊头像的view
    GroupHeadView headView;
    //联系人列表的adapter
    private ContactAdapter contactAdapter;
    //字母列表的adapter
    private AlphaAdapter alphaAdapter;
    /**
     * Starts true, so the screen opens in multi-select mode with "cancel" on the left and
     * "finished" on the right; onBackClick and onHeadRightViewClick flip it and relabel both
     * header texts.
     */
    private boolean isMultiSelectMode = true;
    /**
     * Header button that submits the selection or, in single-select mode, switches back to
     * multi-select; updateHeadRightContent also writes the selected count into it.
     */
    private TextView rightText;
    private TextView leftText;
    //群组id，邀请好友时用到
    String groupId;
    //事件实体类，不为空时创建群聊后发送邀请的自定义消息
    EventDetailModel eventDetailModel;

    //0新建群聊，其他为添加群成员
    private int selectType;

    /**
     * Gives the base activity its UserManager, which later supplies the logged-in user and uploads
     * the composed group picture.
     */
    @Override
    public UserManager getManager() {
        return new UserManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_to_group);
        ButterKnife.bind(this);
        setTitle(getString(R.string.select_friend));
        init();
    }

    /**
     * Reads the launch extras, wires both adapters and the header texts, installs the scroll and
     * search listeners, and finally loads the contacts; getData runs last so the adapters exist
     * before transData fills them.
     */
    private void init() {
        Intent intent = getIntent();
        // A missing "select_friend_type" extra gives 0, which means create a new group; any other
        // value adds members to the group named by "group_id".
        selectType = intent.getIntExtra("select_friend_type", 0);
        groupId = intent.getStringExtra("group_id");
        // When an event is passed in, a newly created group is offered an invitation message for
        // that event instead of opening the chat.
        eventDetailModel = (EventDetailModel) intent.getSerializableExtra("event");
        contactAdapter = new ContactAdapter(this);
        contactAdapter.setCallback(this);
        contactListView.setAdapter(contactAdapter);
        contactListView.setLoadMoreListener(this);
        alphaAdapter = new AlphaAdapter(this);
        alphaAdapter.setCallback(this);
        // The index column always holds the 26 letters A to Z, whether or not any contact starts
        // with them.
        alphaAdapter.addData(getAlphaModels());
        alphaListView.setLayoutManager(new LinearLayoutManager(this));
        alphaListView.setAdapter(alphaAdapter);
        leftText = new TextView(this);
        leftText.setText(getString(R.string.cancel));
        leftText.setTextColor(getResources().getColor(R.color.text_color));
        setLeftView(leftText);

        rightText = new TextView(this);
        rightText.setText(R.string.finished);
        rightText.setTextColor(Color.parseColor("#1aae96"));
        setRightView(rightText);
        //监听拖动
        contactListView.getRecycleView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //RecyclerView的LayoutManager
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Runs only when scrolling starts, settles or is dragged; the empty check below
                // keeps getItem from being called on an empty list.
                if (layoutManager instanceof LinearLayoutManager) {
                    if (contactAdapter.getItemCount() <= 0) {
                        return;
                    }
                    //第一个可见的Item
                    int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    ContactModel item = contactAdapter.getItem(firstPosition);
                    //字母列表同步选中当前可见联系人的首字母
                    alphaAdapter.select(item.getFirstAlpha());
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        //点击EditText搜索按钮
        searchET.setOnEditorActionListener((v, actionId, event) -> {
            searchData(v.getText().toString());
            hideKeyboard(searchET);
            return true;
        });
        //监听EditText输入变化
        searchET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Searches on every change, so clearing the field reloads the full list through
                // the empty-key branch of searchData.
                searchData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //获取通讯录列表
        getData();
    }

    /**
     * Sets every row's mode flag to the current isMultiSelectMode and clears its tick, so a
     * selection never carries over between modes; each row is redrawn on its own.
     */
    private void updateData() {
        //切换选择模式时，重置选中状态
        List<ContactModel> dataList = contactAdapter.getDataList();
        if (dataList != null && dataList.size() > 0) {
            for (int i = 0, size = dataList.size(); i < size; i++) {
                ContactModel item = dataList.get(i);
                item.setMultiSelectMode(isMultiSelectMode);
                item.setSelected(false);
                contactAdapter.notifyItemChanged(i);
            }
        }

    }

    @Override
    public void onBackClick(View view) {
        // In multi-select mode, back does not leave: it switches to single-select, relabels the
        // header to "close" and "multi select" and clears the ticks. Only a second back, from
        // single-select, reaches the base activity.
        if (isMultiSelectMode) {
            leftText.setText(R.string.close);
            rightText.setText(R.string.multi_select);
            isMultiSelectMode = false;
            updateData();
        } else {
            super.onBackClick(view);
        }
    }

    /**
     * 创建群聊/添加群成员
     */
    @Override
    public void onHeadRightViewClick() {
        // In multi-select mode the button collects the ticked rows and submits them, showing a
        // toast instead when none are ticked; in single-select mode it switches back to
        // multi-select and clears the ticks.
        if (isMultiSelectMode) {
            List<ContactModel> models = new ArrayList<>();
            for (ContactModel item : contactAdapter.getDataList()) {
                if (item.isSelected()) {
                    models.add(item);
                }
            }
            if (models.size() <= 0) {
                ToastUtils.show(this, getString(R.string.pelease_select_least_one));
                return;
            }
            addAndCreateGroup(models);
        } else {
            isMultiSelectMode = true;
            leftText.setText(getString(R.string.cancel));
            rightText.setText(getString(R.string.finished));
            updateData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds one AlphaModel per letter from 'A' to 'Z', giving 26 entries in order.
     */
    private List<AlphaModel> getAlphaModels() {
        List<AlphaModel> result = new ArrayList<>();
        for (char ch = 'A'; ch <= 'Z'; ch++) {
            AlphaModel item = new AlphaModel();
            item.setAlpha(ch);
            result.add(item);
        }
        return result;
    }

    /**
     * 获取通讯录列表
     */
    private void getData() {
        // A non-null friendMap is used as the cache, so refresh shows the cached friends without
        // asking the server again. Only a null map starts a fetch, and a successful fetch fills
        // the cache before the list is built.
        if (IMData.friendMap == null) {
            TIMFriendshipManager.getInstance().getFriendList(new TIMValueCallBack<List<TIMUserProfile>>() {
                @Override
                public void onError(int i, String s) {
                    // Ends any pull-to-refresh spinner and shows the service's error text.
                    contactListView.resetNormal();
                    ToastUtils.show(CreateGroupActivity.this, s);
                }

                @Override
                public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                    IMData.initFriendMap(timUserProfiles);
                    transData(timUserProfiles);

                }
            });
        } else {
            transData(IMData.friendMap.values());

        }


    }

    /**
     * Replaces the whole list with the given profiles. Each row takes its index letter from the
     * upper-cased first character of the nickname's pinyin, so a nickname whose pinyin starts with
     * "zh" files under 'Z'.
     */
    private void transData(Collection<TIMUserProfile> timUserProfiles) {
        if (timUserProfiles != null && timUserProfiles.size() > 0) {
            List<ContactModel> models = new ArrayList<>();
            for (TIMUserProfile item : timUserProfiles) {
                ContactModel model = new ContactModel();
                model.setAllowType(item.getAllowType().name());
                model.setFaceUrl(item.getFaceUrl());
                model.setNickName(item.getNickName());
                model.setFirstAlpha(StringUtils.getPinYin2(item.getNickName()).toUpperCase().charAt(0));
                model.setShowPinYin(false);
                model.setSelected(false);
                // The mode and selected flags are each set twice; the later values win, so every
                // new row ends unselected with multi-select on.
                model.setMultiSelectMode(false);
                model.setIdentifier(item.getIdentifier());
                model.setSelected(false);
                model.setMultiSelectMode(true);
                models.add(model);
            }
            contactAdapter.clearData();
            contactAdapter.addData(models);
            //排序
            contactAdapter.orderList();
            if (contactAdapter.getItemCount() > 0) {
                alphaAdapter.select(contactAdapter.getItem(0).getFirstAlpha());
            }
            contactListView.resetNormal();
        } else {
            // An empty source clears the list and ends a pull to refresh.
            contactAdapter.clearData();
            contactListView.resetNormal();
        }

    }

    /**
     * 字母表点击事件
     *
     * @param alpha
     */
    @Override
    public void alphaSelect(char alpha) {
        // getAlphaIndex gives -1 when no contact starts with the letter, and the list then stays
        // where it is.
        int index = contactAdapter.getAlphaIndex(alpha);
        if (index != -1) {
            contactListView.getRecycleView().scrollToPosition(index);
        }
    }

    /**
     * 搜索
     *
     * @param key:输入框的String
     */
    private void searchData(String key) {
        // An empty key shows a hint and reloads the full list through getData rather than
        // filtering.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show(this, getString(R.string.please_input_keyword));
            getData();
        } else {
            // Searching reads IMData.friendMap directly, so nothing is found before getData has
            // filled the map or after it failed.
            Collection<TIMUserProfile> values = IMData.friendMap == null ? new ArrayList<>() : IMData.friendMap.values();
            List<TIMUserProfile> searchFriends = new ArrayList<>();
            for (TIMUserProfile item : values) {
                // Case-sensitive substring match on the nickname; with the key "an", a nickname
                // "Anna" matches only through its later "an".
                if (item.getNickName().contains(key)) {
                    searchFriends.add(item);
                }
            }
            // When nothing matches, the toast appears and the list keeps whatever it showed
            // before.
            if (searchFriends.size() <= 0) {
                ToastUtils.show(this, getString(R.string.empty_data));
            } else {
                // transData rebuilds the rows unselected, so the header count is reset to plain
                // "finished" to match.
                rightText.setText(getString(R.string.finished));
                transData(searchFriends);
            }
        }
    }

    /**
     * 选中联系人后，改动头布局右侧文字
     */
    private void updateHeadRightContent() {
        // Counts ticked rows and shows the count in the header button; with 3 ticked,
        // finished_count is formatted with 3, and with none it falls back to plain "finished". An
        // empty list leaves the text unchanged.
        List<ContactModel> dataList = contactAdapter.getDataList();
        if (dataList != null && dataList.size() > 0) {
            int selectedCount = 0;
            for (ContactModel item : dataList) {
                if (item.isSelected()) {
                    selectedCount++;
                }
            }
            if (selectedCount == 0) {
                rightText.setText(getString(R.string.finished));
            } else {
                rightText.setText(getString(R.string.finished_count, selectedCount));
            }
        }
    }

    /**
     * 联系人列表点击事件,->群组/一键邀请-》刷新界面
     *
     * @param position
     */
    @Override
    public void itemClilck(int position) {
        // In multi-select mode a tap toggles the row and refreshes the header count; in
        // single-select mode a tap submits that one contact at once through addAndCreateGroup.
        ContactModel model = contactAdapter.getItem(position);
        if (isMultiSelectMode) {
            model.setSelected(!model.isSelected());
            updateHeadRightContent();
            contactAdapter.notifyItemChanged(position);
        } else {
            List<ContactModel> models = new ArrayList<>();
            models.add(model);
            addAndCreateGroup(models);
        }
    }

    @Override
    public void longclick(ContactModel model) {

    }

    /**
     * 添加成员后重置群头像，并通知刷新会话列表
     */
    private void initGroupFace() {
        //获取群成员
        TIMGroupManager.getInstance().getGroupMembers(groupId, new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
            @Override
            public void onError(int code, String desc) {
                dismissLoadingFragment();
            }

            @Override
            public void onSuccess(List<TIMGroupMemberInfo> timGroupMemberInfos) {
                // Groups with more than nine members keep their current picture; the loading
                // fragment closes and nothing else happens.
                if (timGroupMemberInfos.size() > 9) {
                    dismissLoadingFragment();
                    return;
                }
                ArrayList<String> faceUrls = new ArrayList<>();
                List<String> memberIds = new ArrayList<>();
                for (TIMGroupMemberInfo item : timGroupMemberInfos) {
                    String user = item.getUser();
                    memberIds.add(user);
                    // Because larger groups returned earlier, this limit caps the id list for the
                    // profile lookup in the same spirit.
                    if (memberIds.size() > 9) {
                        break;
                    }
                }
                TIMFriendshipManager.getInstance().getUsersProfile(memberIds, new TIMValueCallBack<List<TIMUserProfile>>() {
                    @Override
                    public void onError(int i, String s) {
                        dismissLoadingFragment();
                    }

                    @Override
                    public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                        if (timUserProfiles != null && timGroupMemberInfos.size() > 0) {
                            for (TIMUserProfile item : timUserProfiles) {
                                faceUrls.add(item.getFaceUrl());
                            }
                            // The callback is registered before setHeadPics hands over the URLs;
                            // it receives a local image path, which is uploaded and then set as
                            // the group's face URL.
                            headView.setCallback(localUrl -> {
                                manager.uploadPic(localUrl, response -> {
                                    //更新群聊头像
                                    TIMGroupManager.getInstance().modifyGroupFaceUrl(groupId, response.getInfo(), new TIMCallBack() {
                                        @Override
                                        public void onError(int i, String s) {
                                            dismissLoadingFragment();
                                        }

                                        @Override
                                        public void onSuccess() {
                                            // After the face URL changes, the group list is
                                            // fetched again so IMData.groupMap holds the new info
                                            // before other screens are told to reload.
                                            TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
                                                @Override
                                                public void onError(int i, String s) {
                                                    dismissLoadingFragment();

                                                }

                                                @Override
                                                public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                                                    dismissLoadingFragment();
                                                    for (TIMGroupBaseInfo info : timGroupBaseInfos) {
                                                        IMData.groupMap.put(info.getGroupId(), info);
                                                    }
                                                    // Broadcasts this action once the cache is updated,
                                                    // then closes the screen, so whatever receives it
                                                    // reads the new group data.
                                                    Intent intent = new Intent("com_dravavex_android_im_fragment_msg_conversation_action");
                                                    CreateGroupActivity.this.sendBroadcast(intent);
                                                    CreateGroupActivity.this.finish();
                                                }
                                            });
                                        }
                                    });
                                });
                            });
                            headView.setHeadPics(faceUrls);
                        }
                    }
                });
            }
        });
    }

    /**
     * 添加群成员或创建新群聊
     *
     * @param models // 选中的成员
     */
    private void addAndCreateGroup(List<ContactModel> models) {
        // The loading fragment opens before any branch; each asynchronous error path below closes
        // it again.
        showLoadingFragment();
        if (models != null && models.size() > 0) {
            if (selectType == 0) {//直接新建群聊
                // A temporary id made of the device id and the current time in milliseconds; once
                // creation succeeds it is replaced by the id the service returns.
                groupId = DeviceUtils.deviceId + System.currentTimeMillis();
                //创建群聊
                TIMGroupManager.CreateGroupParam param =
                        TIMGroupManager.getInstanceById(groupId).new CreateGroupParam();
                //设置头像
                List<String> heads = new ArrayList<>();
                //添加自己的头像
                heads.add(manager.getLoginUser().getUser().getHeadPicUrl());
                List<TIMGroupMemberInfo> members = new ArrayList<>();
                TIMGroupMemberInfo selfInfo = new TIMGroupMemberInfo();
                // selfInfo is built but never added to members, so the member list holds only
                // the selected contacts.
                selfInfo.setUser(TIMManager.getInstance().getLoginUser());
                selfInfo.setRoleType(TIMGroupMemberRoleType.Normal);
                //用自己的名字和被邀请人的名字拼接群名
                StringBuilder builder = new StringBuilder();
                // The group name joins the user's nickname and each contact's nickname with '、';
                // the trailing separator is then removed.
                builder.append(manager.getLoginUser().getUser().getNickName());
                builder.append('、');
                for (ContactModel item : models) {
                    heads.add(item.getFaceUrl());
                    TIMGroupMemberInfo info = new TIMGroupMemberInfo();
                    info.setUser(item.getIdentifier());
                    info.setRoleType(TIMGroupMemberRoleType.Normal);
                    members.add(info);
                    builder.append(item.getNickName());
                    builder.append('、');
                }
                builder.deleteCharAt(builder.length() - 1);
                String name = builder.toString();
                // Names over 10 characters are cut. For self "ab" and contacts "cdef" and "ghijk",
                // the joined name "ab、cdef、ghijk" has 13 characters and becomes "ab、cdef、gh...".
                if (name.length() > 10) {
                    name = builder.substring(0, 10) + "...";
                } else if (name.length() <= 0) {
                    name = getString(R.string.group_name, System.currentTimeMillis() / 1000);
                }
                //设置成员
                param.setMembers(members);
                //设置群名字
                param.setGroupName(name);
                //设置群类型
                param.setGroupType("Private");
                //设置头像
                headView.setCallback(localUrl -> {
                    userManager.uploadPic(localUrl, response -> {
                        param.setFaceUrl(response.getInfo());
                        TIMGroupManager.getInstance().createGroup(param, new TIMValueCallBack<String>() {
                            @Override
                            public void onError(int i, String s) {
                                dismissLoadingFragment();
                                ToastUtils.show(CreateGroupActivity.this, s);
                            }

                            @Override
                            public void onSuccess(String s) {
                                // From here on groupId holds the id the service assigned.
                                groupId = s;
                                TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
                                    @Override
                                    public void onError(int i, String s) {
                                        Log.e(TAG, "get group list fail, code=" + i + ", desc: " + s);
                                        dismissLoadingFragment();
                                    }

                                    @Override
                                    public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                                        dismissLoadingFragment();
                                        if (eventDetailModel == null) {
                                            Intent intent = new Intent(CreateGroupActivity.this, GroupChatActivity.class);
                                            intent.putExtra("chat_room_id", groupId);
                                            // The chat title uses the full joined name in the
                                            // builder, not the possibly shortened group name.
                                            intent.putExtra("chat_room_title", builder.toString());
                                            CreateGroupActivity.this.startActivity(intent);
                                            CreateGroupActivity.this.finish();

                                        } else {
                                            // With an event passed in, a dialog asks whether to
                                            // send the invitation. Confirming sends the custom
                                            // message and calls exitLeftFirstAndLastActivity;
                                            // cancelling leaves this screen open.
                                            TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
                                            NormalDialog dialog = new NormalDialog();
                                            dialog.setTitle(getString(R.string.send_invite_ask))
                                                    .setLeftText(getString(R.string.cancel))
                                                    .setRightText(getString(R.string.sure))
                                                    .setRightClickListener(v -> {
                                                        sendCustomMsg(eventDetailModel, conversation);
                                                        exitLeftFirstAndLastActivity();
                                                    })
                                                    .show(getSupportFragmentManager(), "invite_friend_custom_dialog");
                                        }
                                    }
                                });
                            }
                        });
                    });

                });
                // Hands the collected pictures to the head view after the callback is set, which
                // starts the upload and create chain above.
                headView.setHeadPics(heads);
            } else {//邀请好友、添加群成员
                List<String> userIds = new ArrayList<>();
                for (ContactModel item : models) {
                    userIds.add(item.getIdentifier());
                }
                // Invites every selected identifier into the group passed in the launch extras.
                TIMGroupManager.getInstance().inviteGroupMember(groupId, userIds, new TIMValueCallBack<List<TIMGroupMemberResult>>() {
                    @Override
                    public void onError(int i, String s) {
                        dismissLoadingFragment();
                        ToastUtils.show(CreateGroupActivity.this, s);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberResult> timGroupMemberResults) {
                        //添加群成员，之后成员进群，重置群头像
                        TIMGroupBaseInfo info = IMData.groupMap.get(groupId);
                        if (info != null) {
                            initGroupFace();

                        } else {
                            dismissLoadingFragment();
                            ToastUtils.show(CreateGroupActivity.this, getString(R.string.group_not_exist));
                        }
                    }
                });
            }
        }
    }

    /**
     * 发送邀请消息
     *
     * @param eventDetailModel
     */
    final void sendCustomMsg(EventDetailModel eventDetailModel, TIMConversation conversation) {
        // Guards against a missing event, since every field of the invitation comes from it.
        if (eventDetailModel == null) {
            return;
        }
        CustomMsgModel model = new CustomMsgModel();
        // Sets the message type to 2; the event's place, place detail, event id and type are then
        // copied into the invitation payload.
        model.setType(2);
        InviteCustomModel inviteCustomModel = new InviteCustomModel();
        inviteCustomModel.setName(eventDetailModel.getPosPlace());
        inviteCustomModel.setLocation(eventDetailModel.getPosPlaceDetail());
        inviteCustomModel.setId(eventDetailModel.getUserEventId());
        inviteCustomModel.setKind(eventDetailModel.getType());
        model.setEvent(inviteCustomModel);
        TIMCustomElem elem = new TIMCustomElem();
        // The payload is stored as the bytes of model.toString() in the platform's default
        // charset, so receivers must parse that same text form.
        elem.setData(model.toString().getBytes());
        TIMMessage msg = new TIMMessage();
        msg.addElement(elem);
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.show(CreateGroupActivity.this, s);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // Only a successful send closes the screen; a failure shows the error and stays.
                ToastUtils.show(CreateGroupActivity.this, getString(R.string.invite_to_event_success));
                CreateGroupActivity.this.finish();
            }
        });
    }

    /**
     * 以下两个是上拉加载刷新的回调
     */
    @Override
    public void onLoadMore() {
        // No extra page is loaded; this only resets the layout so the load-more state ends.
        contactListView.resetNormal();
    }

    @Override
    public void refresh() {
        // Pull to refresh reloads through getData, which reuses the cached friend map when it is
        // present.
        getData();
    }
}
