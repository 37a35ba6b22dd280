/*
 * Shows the live rooms of one event as a paged list and opens a room or a friend request from it.
 * The event comes from the "event" argument when the view is built. A pull to refresh resets
 * pageNo to 0, and each load-more moves it up by one; both then ask the event manager for that
 * page, with this fragment as the callback. onSuccess clears the adapter only for page 0, marks
 * entries whose user is in IMData.friendMap as friends, appends them, and sets whether more pages
 * can load.
 */
package com.dravavex.android.fragment.event;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravavex.android.R;
import com.dravavex.android.activity.ilive.LiveRoomActivity;
import com.dravavex.android.activity.im.AddFriendAuthActivity;
import com.dravavex.android.adapter.LiveRoomAdapter;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.constants.IMData;
import com.dravavex.android.fragment.base.DravaVexBaseFragment;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.LiveRoomModel;
import com.dravavex.android.model.base.ApiResponse;
import com.tencent.TIMUserProfile;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;
import com.zero.commonlibrary.view.loadmore.RefreshListener;

/**
 * One instance is the row callback for the adapter, the paging listener for the list and the
 * callback for every page request, so each page result arrives in its own onSuccess.
 */
public class LiveplayFragment extends DravaVexBaseFragment<EventManager> implements LiveRoomAdapter.Callback, RefreshListener, SimpleCallback<ApiResponse<LiveRoomModel>> {

    /**
     * Set in init from the "event" argument, and stays null when the fragment was given no
     * arguments.
     */
    private EventDetailModel eventDetailModel;

    /**
     * Zero-based page index; 0 means the first page, which replaces the list instead of appending
     * to it.
     */
    private int pageNo;

    @BindView(R.id.member_list)
    CommonRefreshLayout memberList;

    private LiveRoomAdapter adapter;

    @Override
    protected EventManager getManager() {
        return new EventManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_liveplay_list, null, false);
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "event" key must hold a Serializable EventDetailModel, or the cast throws.
            eventDetailModel = (EventDetailModel) bundle.getSerializable("event");
        }
        adapter = new LiveRoomAdapter(getContext());
        adapter.setCallback(this);
        memberList.setAdapter(adapter);
        // Hands this fragment to the layout as its RefreshListener, whose refresh and onLoadMore
        // below drive paging.
        memberList.setLoadMoreListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can show a page before its view is made; the list is there only after.
        if (isVisibleToUser && memberList != null) {
            refresh();
        }
    }

    @OnClick(R.id.liveplay)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liveplay:
                Intent intent = new Intent(getActivity(), LiveRoomActivity.class);
                // The header button passes the whole serialized event, while enterLiveRoom passes
                // only room and chat ids.
                intent.putExtra("event", eventDetailModel);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getData() {
        // pageNo is shared with onSuccess, which uses it to decide whether to clear the list, so
        // it must be set before this call.
        manager.getLiveRoomList(eventDetailModel.getUserEventId(), pageNo, this);
    }

    @Override
    public void enterLiveRoom(int position) {
        // position is the adapter index reported by the adapter callback.
        LiveRoomModel model = adapter.getItem(position);
        Intent intent = new Intent(getContext(), LiveRoomActivity.class);
        intent.putExtra("eventId", model.getEventId());
        intent.putExtra("live_room_id", model.getLiveRoomId());
        intent.putExtra("chat_room_id", eventDetailModel.getImChatRoomId());
        // The room comes from the list, so it is flagged as not being created here.
        intent.putExtra("is_create_room", false);
        startActivity(intent);
    }

    @Override
    public void addFriend(int position) {
        Intent intent = new Intent(getActivity(), AddFriendAuthActivity.class);
        // The user id is sent as a String, the same form refreshRelationship uses for
        // IMData.friendMap keys.
        intent.putExtra("add_friend_id", String.valueOf(adapter.getItem(position).getUserId()));
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Increments before the request, so the first load-more after a refresh asks for page 1,
        // the next for page 2.
        ++pageNo;
        getData();
    }

    @Override
    public void refresh() {
        pageNo = 0;
        // Re-enables load-more, which an earlier last page may have turned off through
        // canLoadMore(false).
        memberList.canLoadMore(true);
        getData();
    }

    @Override
    public void onSuccess(ApiResponse<LiveRoomModel> response) {
        if (response != null) {
            // pageNo is read when the response arrives, so page 0 replaces the adapter contents
            // and later pages append.
            if (pageNo == 0) {
                adapter.clearData();
            }
            // Ends the refresh or load-more indicator before the new rows are added.
            memberList.resetNormal();

            // 刷新好友关系
            refreshRelationship(response.getList());

            // Friend flags were set on these same model objects just before, so the rows render
            // with them.
            adapter.addData(response.getList());
            // When isHasMore is false, load-more stays off until the next refresh turns it back
            // on.
            memberList.canLoadMore(response.isHasMore());
        }
    }

    @Override
    public void onFirstFetch() {

    }


    /**
     * Only ever sets friend to true and never clears it. It returns early when the page is empty
     * or the friend map is null or empty. For example, user id 42 is looked up under the key "42".
     */
    private void refreshRelationship(LiveRoomModel[] models) {
        if (models == null || models.length <= 0) {
            return;
        } else {
            if (IMData.friendMap == null || IMData.friendMap.size() <= 0) {
                return;
            }
            for (int i = 0; i < models.length; i++) {
                TIMUserProfile timUserProfile = IMData.friendMap.get(String.valueOf(models[i].getUserId()));
                if (timUserProfile != null) {
                    models[i].setFriend(true);
                }
            }
        }
    }
}
