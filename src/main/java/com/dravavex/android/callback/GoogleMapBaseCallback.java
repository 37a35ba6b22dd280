/*
 * Retrofit callback for Google web service calls: it closes an optional loading dialog, then calls
 * onSuccess for a 2xx response with a non-null body and otherwise shows the request-failed toast.
 * It does not look inside the body for a result code.
 */
package com.dravavex.android.callback;

import android.content.Context;

import com.dravavex.android.R;
import com.zero.commonlibrary.dialog.LoadingFragment;
import com.zero.commonlibrary.util.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Google web 服务回调：关闭加载框，只有 HTTP 成功且有返回体时才回调 onSuccess，否则提示请求失败
 */
public abstract class GoogleMapBaseCallback<T> implements Callback<T> {

    private LoadingFragment loadingFragment;
    private Context context;

    public GoogleMapBaseCallback(LoadingFragment loadingFragment, Context context) {
        this.loadingFragment = loadingFragment;
        this.context = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        dismissLoading();
        if (response.isSuccessful() && response.body() != null) {
            onSuccess(response);
        } else {
            showError();
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        dismissLoading();
        // Cancelled calls end silently; only other failures show a toast.
        if (!call.isCanceled()) {
            showError();
        }
    }

    public abstract void onSuccess(Response<T> response);

    private void dismissLoading() {
        if (loadingFragment != null && loadingFragment.isShow()) {
            loadingFragment.dismissAllowingStateLoss();
        }
    }

    private void showError() {
        // With a null context the error is dropped rather than throwing.
        if (context != null) {
            ToastUtils.show(context, context.getString(R.string.request_failed));
        }
    }
}
