/*
 * Shows a paged list of nearby events and keeps it current. onFirstFetch connects the adapter and
 * refresh layout, registers a broadcast receiver for the event update, close and new-event
 * actions, and loads page 0 when a user is logged in. Pull-to-refresh and load-more both go
 * through getData to EventManager, and the reply lands in onSuccess. pageNo is the shared state
 * that decides whether a reply replaces the list or is appended to it. Join and invite actions
 * come back through the adapter's item listener.
 */
package com.dravavex.android.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravavex.android.R;
import com.dravavex.android.activity.im.InviteFriendToEventActivity;
import com.dravavex.android.adapter.EventAdapter;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.fragment.base.DravaVexBaseFragment;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.EventModel;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.dialog.NormalDialog;
import com.zero.commonlibrary.util.ToastUtils;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;
import com.zero.commonlibrary.view.loadmore.RefreshListener;

/**
 * 附近活动Fragment
 */
public class NearFragment extends DravaVexBaseFragment<EventManager> implements RefreshListener, SimpleCallback<ApiResponse<EventDetailModel>>, EventAdapter.ItemEventListener {
    /**
     * Index of the page last requested; 0 means the next reply replaces the list instead of being
     * appended to it.
     */
    private int pageNo = 0;
    @BindView(R.id.nearby_refresh)
    CommonRefreshLayout refreshLayout;

    private EventAdapter adapter;

    private NearbyFragmentReceiver receiver;

    /**
     * True only between onResume and onPause, so the closed-event dialog appears only while this
     * screen is in front.
     */
    private boolean isFront;

    @Override
    protected EventManager getManager() {
        return new EventManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_near, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onFirstFetch() {
        adapter = new EventAdapter(getActivity());
        adapter.setOnItemEventListener(this);
        refreshLayout.setAdapter(adapter);
        refreshLayout.setLoadMoreListener(this);

        // The null check keeps the receiver from being registered twice if onFirstFetch runs
        // again; onDestroy unregisters it.
        if (receiver == null) {
            receiver = new NearbyFragmentReceiver();
            IntentFilter intentFilter = new IntentFilter("com_dravavex_android_event_update_action");
            intentFilter.addAction("com_dravavex_android_event_close");
            intentFilter.addAction("com_dravavex_android_new_event_action");
            getActivity().registerReceiver(receiver, intentFilter);
        }
        // Without a logged-in user nothing is requested, and the list stays empty until a
        // broadcast or pull-to-refresh calls refresh.
        if (userManager.hasLogin()) {
            refresh();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        isFront = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isFront = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    private void getData() {
        manager.getNearByEvent(pageNo, this);
    }

    @Override
    public void onLoadMore() {
        // The page advances before the request, so onSuccess sees a non-zero pageNo and appends;
        // for example, after page 0 the first load-more asks for page 1.
        pageNo++;
        getData();
    }

    @Override
    public void refresh() {
        pageNo = 0;
        // Re-enables load-more, which onSuccess turns off when a reply reports no further pages.
        refreshLayout.canLoadMore(true);
        getData();
    }

    @Override
    public void onSuccess(ApiResponse<EventDetailModel> model) {
        // A page-0 reply replaces the current rows; replies for later pages are appended.
        if (pageNo == 0) {
            adapter.clearData();
        }
        refreshLayout.resetNormal();
        adapter.addData(model.getList());
        // The server's hasMore flag decides whether further load-more calls are allowed.
        refreshLayout.canLoadMore(model.isHasMore());
    }

    @Override
    public void joinEvent(EventDetailModel model) {
        manager.joinEvent(model.getUserEventId(), new SimpleCallback<EventDetailModel>() {
            @Override
            public void onSuccess(EventDetailModel result) {
                // After a successful join, the user's tags gain this event's tag and the list
                // reloads from page 0.
                userManager.updateUserTags(model.getEventTag());
                refresh();
                ToastUtils.show(getContext(), getString(R.string.join_event_success));
            }
        });
    }

    @Override
    public void inviteFriend(EventDetailModel model) {
        Intent intent = new Intent(getActivity(), InviteFriendToEventActivity.class);
        // The whole event model goes to the invite screen under the key "event".
        intent.putExtra("event", model);
        startActivity(intent);
    }

    private class NearbyFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Event updates and newly created events both just reload the first page.
            if ("com_dravavex_android_event_update_action".equals(action) || "com_dravavex_android_new_event_action".equals(action)) {
                refresh();
            } else if ("com_dravavex_android_event_close".equals(action)) {
                // The dialog needs a closed event in the extra and this fragment in front, but the
                // list is refreshed either way.
                EventModel eventModel = (EventModel) intent.getSerializableExtra("event");
                if (eventModel != null) {
                    if (isFront) {
                        new NormalDialog().setTitle(getString(R.string.event_closed)).setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.sure)).show(getActivity().getSupportFragmentManager(), "event_closed_dialog");
                    }
                }
                refresh();
            }
        }
    }
}
