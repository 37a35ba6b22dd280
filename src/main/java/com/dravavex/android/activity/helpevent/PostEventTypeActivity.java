/*
 * Receives the event model and screenshot path from the location screen, shows event types in a
 * two-column grid, and posts the event once a type is set. A type is set either by tapping it,
 * which posts at once, or by confirming the live-play dialog. On success the model returned by the
 * server replaces the local one and the user's tags are updated. Live-play events go straight to
 * LiveRoomActivity; other types get a dialog that leads to the live room or to the event detail.
 * Both exits start the next screen and then call exitToLastActivity.
 */
package com.dravavex.android.activity.helpevent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.activity.ilive.LiveRoomActivity;
import com.dravavex.android.adapter.EventTypeAdapter;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.constants.EventType;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.EventTypeModel;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.dialog.NormalDialog;
import com.zero.commonlibrary.util.ToastUtils;

import java.util.List;

public class PostEventTypeActivity extends DravaVexBaseActivity<EventManager> implements EventTypeAdapter
        .OnEventTypeSelectedListener, SimpleCallback<ApiResponse<EventDetailModel>> {

    private EventTypeAdapter adapter;
    private List<EventTypeModel> models;
    /**
     * Starts as the model from the intent and is replaced by the server's copy in onSuccess, which
     * carries the event id used by toEventDetail.
     */
    private EventDetailModel postModel;
    /**
     * 事件图片 路径
     */
    private String eventPicPath;

    @BindView(R.id.event_type_list)
    RecyclerView eventListView;

    @Override
    public EventManager getManager() {
        return new EventManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_type);
        ButterKnife.bind(this);
        setTitle(getString(R.string.select_event_type));
        adapter = new EventTypeAdapter(this);
        adapter.setOnEventTypeSelectedListener(this);
        eventListView.setLayoutManager(new GridLayoutManager(this, 2));
        eventListView.setAdapter(adapter);
        // The list rows come from EventType, and adapter positions index this same list.
        models = EventType.getEventTypes(this);
        adapter.addData(models);
        Intent intent = getIntent();
        // The "event" and "imageFile" keys match the extras put by PostEventLoacationActivity.
        postModel = (EventDetailModel) intent.getSerializableExtra("event");
        eventPicPath = intent.getStringExtra("imageFile");
        // Without an event there is nothing to post: a toast is shown and the screen closes.
        if (postModel == null) {
            ToastUtils.show(this, getString(R.string.post_event_null));
            finish();
        }
    }

    @OnClick({R.id.liveplay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.liveplay:
                postLivePlay();
                break;
            default:
                break;
        }
    }

    private void postLivePlay() {
        new NormalDialog().setTitle(getString(R.string.start_liveplay_ask))
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.sure))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming sets the live-play type and posts at once.
                        postModel.setType(EventType.LIVEPLAY);
                        postEvent();
                    }
                })
                .setLeftClickListener((new View.OnClickListener() {
                    // Cancelling only closes the dialog; the model keeps whatever type it had.
                    @Override
                    public void onClick(View v) {

                    }
                }))
                .show(getSupportFragmentManager(), "post_liveplay_event_dialog");
    }

    private void postEvent() {
        // A type of 0 counts as not chosen, and the post is refused.
        if (postModel.getType() == 0) {
            ToastUtils.show(this, getString(R.string.please_choose_event_type));
            return;
        }
        // The result comes back to this activity through onSuccess.
        manager.postEvent(postModel.getProvinceId(), postModel.getCityId(),
                postModel.getDistrictId(), postModel.getPosType(), postModel.getPosX(),
                postModel.getPosY(), postModel.getPosPlace(), postModel.getPosPlaceDetail(),
                "", postModel.getType(), eventPicPath, this);
    }

    @Override
    public void onEventTypeSelected(int position) {
        EventTypeModel model = adapter.getItem(position);
        // Choosing a type overwrites any earlier one and posts without asking for confirmation.
        postModel.setType(model.getEventType());
        postEvent();
    }

    @Override
    public void onSuccess(ApiResponse<EventDetailModel> data) {
        // Later steps read the server's copy, not the model built on the location screen.
        postModel = data.getInfo();
        userManager.updateUserTags(postModel.getEventTag());
        // A live-play event enters the live room directly; any other type asks first.
        if (postModel.getType() == EventType.LIVEPLAY) {
            toLiveplay();
        } else {
            new NormalDialog().setTitle(getString(R.string.enter_live_play))
                    .setLeftText(getString(R.string.cancel))
                    .setRightText(getString(R.string.sure))
                    .setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toLiveplay();
                        }
                    })
                    .setLeftClickListener((new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Declining the live room leads to the event detail screen instead.
                            toEventDetail();
                        }
                    }))
                    .show(getSupportFragmentManager(), "post_event_dialog");
        }
    }

    private void toLiveplay() {
        Intent intent = new Intent(this, LiveRoomActivity.class);
        intent.putExtra("event", postModel);
        intent.putExtra("from", 109);
        startActivity(intent);
        // Runs after startActivity so the new screen is already on its way when this one exits.
        exitToLastActivity();
    }

    private void toEventDetail() {
        Intent intent = new Intent(this, EventDetailActivity.class);
        intent.putExtra("eventId", postModel.getUserEventId());
        startActivity(intent);
        exitToLastActivity();
    }

}
