/*
 * Shows the media of one event in a three-column grid that loads in pages. init reads "eventId",
 * loads page 0 at once, and registers a receiver for the photo-update action, which triggers
 * refresh. refresh resets pageNo to 0 and re-enables load-more; onLoadMore moves to the next page.
 * Each response either replaces the grid (page 0) or appends to it, and onDestroy unregisters the
 * receiver.
 */
package com.dravavex.android.fragment.event;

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
import com.dravavex.android.adapter.MediaAdapter;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.fragment.base.DravaVexBaseFragment;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.model.MediaModel;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;
import com.zero.commonlibrary.view.loadmore.RefreshListener;

public class MediaFragment extends DravaVexBaseFragment<EventManager> implements RefreshListener {
    private MediaFragmentReceiver receiver;
    @BindView(R.id.media_list)
    CommonRefreshLayout mediaListView;
    private int pageNo;
    private MediaAdapter adapter;
    private int eventId;

    @Override
    protected EventManager getManager() {
        return new EventManager(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_media, container, false);
        ButterKnife.bind(this, v);
        init();
        return v;
    }

    private void init() {
        adapter = new MediaAdapter(getActivity());
        // Sets the list to a three-column grid before the adapter is attached.
        mediaListView.resetGridView(3);
        mediaListView.setAdapter(adapter);
        mediaListView.setLoadMoreListener(this);
        eventId = getBundle().getInt("eventId");
        // The first page is fetched as soon as the view is built, not when the page becomes
        // visible.
        getData();
        // The null check keeps the fragment instance from registering twice if its view is built
        // again.
        if (receiver == null) {
            receiver = new MediaFragmentReceiver();
            IntentFilter intentFilter = new IntentFilter("com_dravavex_android_event_photo_update_action");
            getActivity().registerReceiver(receiver, intentFilter);
        }
    }

    private void getData() {
        manager.getMediaList(eventId, pageNo, new SimpleCallback<ApiResponse<MediaModel>>() {
            @Override
            public void onSuccess(ApiResponse<MediaModel> response) {
                // pageNo is read when the response arrives, so a refresh clears old items and a
                // load-more appends.
                if (pageNo == 0) {
                    adapter.clearData();
                }
                adapter.addData(response.getList());
                mediaListView.resetNormal();
                // A false isHasMore stops load-more until refresh turns it back on.
                mediaListView.canLoadMore(response.isHasMore());
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the single registration made in init.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onLoadMore() {
        ++pageNo;
        getData();
    }

    @Override
    public void refresh() {
        pageNo = 0;
        mediaListView.canLoadMore(true);
        getData();
    }

    @Override
    public void onFirstFetch() {

    }

    private class MediaFragmentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The filter has only this action, but the check keeps any other intent from causing a
            // reload.
            if ("com_dravavex_android_event_photo_update_action".equals(action)) {
                // 通知界面刷新
                refresh();
            }
        }
    }
}
