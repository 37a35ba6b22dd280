/*
 * Wraps the event endpoints of EventService. Each public method enqueues one asynchronous Retrofit
 * call. On success it hands the caller's SimpleCallback either the whole ApiResponse body or only
 * its getInfo() payload. getServiceClass builds the EventService proxy from the inherited retrofit
 * field, and every method calls the inherited service field. Most calls pass loadingFragment and
 * activity into DravaVexBaseCallback, several right after showLoading(), while the live-status,
 * volunteer and live-room calls use the no-argument callback. Joining, closing and exiting an
 * event also broadcast an update action through ctx once the call succeeds.
 */
package com.dravavex.android.manager;

import android.content.Context;
import android.content.Intent;

import com.dravavex.android.callback.DravaVexBaseCallback;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.constants.PosType;
import com.dravavex.android.http.service.EventService;
import com.dravavex.android.manager.base.DravaVexBaseManager;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.EventModel;
import com.dravavex.android.model.LiveRoomModel;
import com.dravavex.android.model.MediaModel;
import com.dravavex.android.model.UserModel;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.util.FileUtils;
import com.zero.commonlibrary.util.ParameterUtils;

import retrofit2.Response;

public class EventManager extends DravaVexBaseManager<EventModel, EventService>
{
    public EventManager(Context ctx) {
        super(ctx);
    }


    @Override
    protected EventService getServiceClass() {
        return retrofit.create(EventService.class);
    }


    /**
     * Sends the new event as multipart form parts. Every scalar is turned into text with
     * String.valueOf, so posX 1.5 is sent as "1.5", and a null posPlace, posPlaceDetail or posLink
     * is sent as the text "null" rather than being dropped. The single file at imagePath goes
     * under the "images" part, and the caller receives the whole ApiResponse.
     */
    public void postEvent(int provinceId, int cityId, int districtId,
                          @PosType.type int posType,
                          double posX, double posY,
                          String posPlace, String posPlaceDetail, String posLink,
                          int type, String imagePath, SimpleCallback<ApiResponse<EventDetailModel>> callback) {
        showLoading();
        ParameterUtils pu = new ParameterUtils();
        pu.putPostPart("provinceId", String.valueOf(provinceId));
        pu.putPostPart("cityId", String.valueOf(cityId));
        pu.putPostPart("districtId", String.valueOf(districtId));
        pu.putPostPart("posType", String.valueOf(posType));
        pu.putPostPart("posX", String.valueOf(posX));
        pu.putPostPart("posY", String.valueOf(posY));
        pu.putPostPart("posPlace", String.valueOf(posPlace));
        pu.putPostPart("posPlaceDetail", String.valueOf(posPlaceDetail));
        pu.putPostPart("posLink", String.valueOf(posLink));
        pu.putPostPart("type", String.valueOf(type));
        pu.putPostPart("images", FileUtils.getFile(imagePath));
        // genPostPart runs only after every putPostPart call, so the request carries all the parts
        // collected in pu. The caller's callback is invoked only from onSuccess; other outcomes
        // stay inside DravaVexBaseCallback.
        service.postEvent(pu.genPostPart()).enqueue(new DravaVexBaseCallback<ApiResponse<EventDetailModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<EventDetailModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * Unwraps the body with getInfo(), so the caller gets only the EventDetailModel. Unlike
     * joinEvent, no showLoading() call comes before the request.
     */
    public void getEventDetail(int id, SimpleCallback<EventDetailModel> callback) {
        service.getEventDetail(id).enqueue(new DravaVexBaseCallback<ApiResponse<EventDetailModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<EventDetailModel>> response) {
                callback.onSuccess(response.body().getInfo());
            }
        });
    }


    /**
     * pageNo goes unchanged to getNearbyEventList, and the caller gets the full ApiResponse body
     * rather than only its info.
     */
    public void getNearByEvent(int pageNo, SimpleCallback<ApiResponse<EventDetailModel>> callback) {
        service.getNearbyEventList(pageNo).enqueue(new DravaVexBaseCallback<ApiResponse<EventDetailModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<EventDetailModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void joinEvent(int eventId, SimpleCallback<EventDetailModel> callback) {
        showLoading();
        service.joinEvent(eventId).enqueue(new DravaVexBaseCallback<ApiResponse<EventDetailModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<EventDetailModel>> response) {
                // The caller's callback runs before the broadcast, so receivers of the update
                // action are notified only after the caller has the returned detail.
                callback.onSuccess(response.body().getInfo());
                sendNotify("com_dravavex_android_event_update_action");
            }
        });
    }


    /**
     * Same flow as joinEvent, including showLoading(), but it sends no update broadcast after
     * success.
     */
    public void enterEvent(int eventId, SimpleCallback<EventDetailModel> callback) {
        showLoading();
        service.enterEvent(eventId).enqueue(new DravaVexBaseCallback<ApiResponse<EventDetailModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<EventDetailModel>> response) {
                callback.onSuccess(response.body().getInfo());
            }
        });
    }


    /**
     * Passes the video name, URL and id, the cover picture URL and its width and height, and
     * eventId as separate arguments to uploadVideo; no file is sent from here. The caller gets the
     * MediaModel from getInfo().
     */
    public void updateVideo(String name, String videoUrl, String videoId, String picUrl, int picWidth, int picHeight, int eventId, SimpleCallback<MediaModel> callback) {
        showLoading();
        service.uploadVideo(name, videoUrl, videoId, picUrl, picWidth, picHeight, eventId).enqueue(new DravaVexBaseCallback<ApiResponse<MediaModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<MediaModel>> response) {
                callback.onSuccess(response.body().getInfo());
            }
        });
    }


    /**
     * Pages through the media of one event; the body is passed on whole.
     */
    public void getMediaList(int eventId, int pageNo, SimpleCallback<ApiResponse<MediaModel>> callback) {
        service.mediaList(eventId, pageNo).enqueue(new DravaVexBaseCallback<ApiResponse<MediaModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<MediaModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * Uses the raw ApiResponse type, so the caller receives an untyped body. After success, the
     * update action is broadcast.
     */
    public void closeEvent(int id, SimpleCallback<ApiResponse> callback) {
        showLoading();
        service.closeEvent(id).enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
                sendNotify("com_dravavex_android_event_update_action");
            }
        });
    }


    /**
     * distance is forwarded unchanged, and the whole ApiResponse of UserModel entries is returned.
     */
    public void getNearbyUserLocationList(int distance, SimpleCallback<ApiResponse<UserModel>> callback) {
        service.getNearbyUserLocation(distance).enqueue(new DravaVexBaseCallback<ApiResponse<UserModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<UserModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void userLiveStatusUpdate(String roomId, int liveStatus, SimpleCallback<ApiResponse> callback) {
        service.updateUserLiveStatus(roomId, liveStatus).enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * Unlike userLiveStatusUpdate, this uses the no-argument DravaVexBaseCallback, so no loading
     * fragment or activity is attached to the request.
     */
    public void volunteerLiveStatusUpdate(String roomId, int type, SimpleCallback<ApiResponse> callback) {
        service.updateVolunteerLiveStatus(roomId, type).enqueue(new DravaVexBaseCallback<ApiResponse>() {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void checkLiveStatus(String roomId, SimpleCallback<ApiResponse> callback) {
        // The request is typed ApiResponse<Integer>, but the caller's callback takes a raw
        // ApiResponse. The Integer payload therefore reaches it untyped and has to be read back
        // from getInfo() with a cast.
        service.checkLiveStatus(roomId).enqueue(new DravaVexBaseCallback<ApiResponse<Integer>>() {
            @Override
            public void onSuccess(Response<ApiResponse<Integer>> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    public void checkVolunteerInfo(int eventId,int pageNo, SimpleCallback<ApiResponse<UserModel>> callback){
        service.checkVolunteerInfo(eventId,pageNo).enqueue(new DravaVexBaseCallback<ApiResponse<UserModel>>() {
            @Override
            public void onSuccess(Response<ApiResponse<UserModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * callback is a raw SimpleCallback, so the type of the body passed to it is not checked at
     * compile time.
     */
    public void getLiveRoomList(int eventId, int pageNo, SimpleCallback callback) {
        service.getLiveRoomList(eventId, pageNo).enqueue(new DravaVexBaseCallback<ApiResponse<LiveRoomModel>>() {
            @Override
            public void onSuccess(Response<ApiResponse<LiveRoomModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void updateLiveRoomStatus(int eventId, int liveRoomId, int liveRoomStatus, SimpleCallback callback) {
        service.updateLiveRoomStatus(eventId, liveRoomId, liveRoomStatus).enqueue(new DravaVexBaseCallback<ApiResponse>() {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * No showLoading() runs before this request, but like closeEvent it broadcasts the update
     * action after success.
     */
    public void exitEvent(int id, SimpleCallback<ApiResponse> callback) {
        service.exitEvent(id).enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
                sendNotify("com_dravavex_android_event_update_action");
            }
        });
    }


    /**
     * Returns only the LiveRoomModel from getInfo(), using the no-argument callback.
     */
    public void getLiveRoomId(int eventId, SimpleCallback<LiveRoomModel> callback) {
        service.getLiveRoomId(eventId).enqueue(new DravaVexBaseCallback<ApiResponse<LiveRoomModel>>() {
            @Override
            public void onSuccess(Response<ApiResponse<LiveRoomModel>> response) {
                callback.onSuccess(response.body().getInfo());
            }
        });
    }


    /**
     * Sends an implicit broadcast that carries only the action string and no extras. Receivers
     * must register for that exact action to receive it.
     */
    private void sendNotify(String action) {
        Intent intent = new Intent(action);
        ctx.sendBroadcast(intent);
    }
}
