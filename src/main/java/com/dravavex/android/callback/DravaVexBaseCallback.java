/*
 * Retrofit callback that first closes an optional loading dialog, then passes the response to
 * onSuccess only when the status is 200 and the body is an ApiResponse whose result is SUCCESS. A
 * non-200 status or a body of another type shows the generic request-failed toast, and a failure
 * result shows the server's msg instead. Network failures show the generic toast unless the call
 * was cancelled.
 */
package com.dravavex.android.callback;

import android.content.Context;

import com.dravavex.android.DravaVexBaseApplication;
import com.dravavex.android.R;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.dialog.LoadingFragment;
import com.zero.commonlibrary.util.ToastUtils;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 请求回调：HTTP 200 且接口返回成功码时才调用onSuccess，否则提示错误信息；无论结果如何都关闭loading
 */
public abstract class DravaVexBaseCallback<T> implements Callback<T> {

    private LoadingFragment loadingFragment;
    private Context context;

    public DravaVexBaseCallback() {
        // The no-argument form has no dialog to close and shows its toasts through the application
        // context.
        this(null, DravaVexBaseApplication.getInstance().getApplicationContext());
    }

    public DravaVexBaseCallback(LoadingFragment loadingFragment, Context context) {
        this.loadingFragment = loadingFragment;
        this.context = context;
    }

    public abstract void onSuccess(Response<T> response);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dismissLoading();
        // A null body fails the instanceof test, so an empty 200 response also lands here.
        if (response.code() != HttpURLConnection.HTTP_OK || !(response.body() instanceof ApiResponse)) {
            ToastUtils.show(context, context.getString(R.string.request_failed));
        } else if (((ApiResponse) response.body()).getResult() != ApiResponse.SUCCESS) {
            ToastUtils.show(context, ((ApiResponse) response.body()).getMsg());
        } else {
            onSuccess(response);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissLoading();
        if (!call.isCanceled()) {
            ToastUtils.show(context, context.getString(R.string.request_failed));
        }
    }

    private void dismissLoading() {
        if (loadingFragment != null && loadingFragment.isShow()) {
            loadingFragment.dismissAllowingStateLoss();
        }
    }
}
