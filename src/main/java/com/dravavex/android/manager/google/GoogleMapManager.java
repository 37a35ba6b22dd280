/*
 * Requests walking directions between two places through the GoogleMapService that getServiceClass
 * creates from the Retrofit instance, and passes the decoded DirectionRespModel to the caller once
 * the asynchronous call succeeds.
 */
package com.dravavex.android.manager.google;

import android.content.Context;

import com.dravavex.android.callback.GoogleMapBaseCallback;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.http.service.GoogleMapService;
import com.dravavex.android.model.google.location.DirectionRespModel;

import retrofit2.Response;

public class GoogleMapManager extends BaseGoogleManager<DirectionRespModel, GoogleMapService> {

    public GoogleMapManager(Context context) {
        super(context);
    }

    @Override
    protected GoogleMapService getServiceClass() {
        return retrofit.create(GoogleMapService.class);
    }

    public void getWalkingDirections(String from, String end, final SimpleCallback<DirectionRespModel> callback) {
        // The mode is fixed to walking, and the three trailing arguments are passed as null, false
        // and null. The callback is invoked without a null check, so callers must supply one.
        service.getDirections(from, end, "walking", null, false, null)
                .enqueue(new GoogleMapBaseCallback<DirectionRespModel>(loadingFragment, ctx) {
                    @Override
                    public void onSuccess(Response<DirectionRespModel> response) {
                        callback.onSuccess(response.body());
                    }
                });
    }
}
