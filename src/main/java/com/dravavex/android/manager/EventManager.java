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
        service.postEvent(pu.genPostPart()).enqueue(new DravaVexBaseCallback<ApiResponse<EventDetailModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<EventDetailModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void getEventDetail(int id, SimpleCallback<EventDetailModel> callback) {
        service.getEventDetail(id).enqueue(new DravaVexBaseCallback<ApiResponse<EventDetailModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<EventDetailModel>> response) {
                callback.onSuccess(response.body().getInfo());
            }
        });
    }


    public void getNearByEvent(int id, SimpleCallback<ApiResponse<EventDetailModel>> callback) {
        service.getNearbyEventList(id).enqueue(new DravaVexBaseCallback<ApiResponse<EventDetailModel>>(loadingFragment, activity) {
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
                callback.onSuccess(response.body().getInfo());
                sendNotify("com_dravavex_android_event_update_action");
            }
        });
    }


    public void enterEvent(int eventId, SimpleCallback<EventDetailModel> callback) {
        showLoading();
        service.enterEvent(eventId).enqueue(new DravaVexBaseCallback<ApiResponse<EventDetailModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<EventDetailModel>> response) {
                callback.onSuccess(response.body().getInfo());
            }
        });
    }


    public void updateVideo(String preViewUrl, String videoPath, String videoUrl, String cover, int status, int type, int eventId, SimpleCallback<MediaModel> callback) {
        showLoading();
        service.uploadVideo(preViewUrl, videoPath, videoUrl, cover, status, type, eventId).enqueue(new DravaVexBaseCallback<ApiResponse<MediaModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<MediaModel>> response) {
                callback.onSuccess(response.body().getInfo());
            }
        });
    }


    public void getMediaList(int page, int pageSize, SimpleCallback<ApiResponse<MediaModel>> callback) {
        service.mediaList(page, pageSize).enqueue(new DravaVexBaseCallback<ApiResponse<MediaModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<MediaModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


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


    public void getNearbyUserLocationList(int id, SimpleCallback<ApiResponse<UserModel>> callback) {
        service.getNearbyUserLocation(id).enqueue(new DravaVexBaseCallback<ApiResponse<UserModel>>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse<UserModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void userLiveStatusUpdate(String roomId, int eventId, SimpleCallback<ApiResponse> callback) {
        service.updateUserLiveStatus(roomId, eventId).enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void volunteerLiveStatusUpdate(String roomId, int eventId, SimpleCallback<ApiResponse> callback) {
        service.updateVolunteerLiveStatus(roomId, eventId).enqueue(new DravaVexBaseCallback<ApiResponse>() {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void checkLiveStatus(String tId, SimpleCallback<ApiResponse> callback) {
        service.checkLiveStatus(tId).enqueue(new DravaVexBaseCallback<ApiResponse<Integer>>() {
            @Override
            public void onSuccess(Response<ApiResponse<Integer>> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    public void checkVolunteerInfo(int id,int eId, SimpleCallback<ApiResponse<UserModel>> callback){
        service.checkVolunteerInfo(id,eId).enqueue(new DravaVexBaseCallback<ApiResponse<UserModel>>() {
            @Override
            public void onSuccess(Response<ApiResponse<UserModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void getLiveRoomList(int page, int size, SimpleCallback callback) {
        service.getLiveRoomList(page, size).enqueue(new DravaVexBaseCallback<ApiResponse<LiveRoomModel>>() {
            @Override
            public void onSuccess(Response<ApiResponse<LiveRoomModel>> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void updateLiveRoomStatus(int status, int isLive, int id, SimpleCallback callback) {
        service.updateLiveRoomStatus(status, isLive, id).enqueue(new DravaVexBaseCallback<ApiResponse>() {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    public void exitEvent(int id, SimpleCallback<ApiResponse> callback) {
        service.exitEvent(id).enqueue(new DravaVexBaseCallback<ApiResponse>(loadingFragment, activity) {
            @Override
            public void onSuccess(Response<ApiResponse> response) {
                callback.onSuccess(response.body());
                sendNotify("com_dravavex_android_event_update_action");
            }
        });
    }


    public void getLiveRoomId(int id, SimpleCallback<LiveRoomModel> model) {
        service.getLiveRoomId(id).enqueue(new DravaVexBaseCallback<ApiResponse<LiveRoomModel>>() {
            @Override
            public void onSuccess(Response<ApiResponse<LiveRoomModel>> response) {
                model.onSuccess(response.body().getInfo());
            }
        });
    }


    private void sendNotify(String action) {
        Intent intent = new Intent(action);
        ctx.sendBroadcast(intent);
    }
}
