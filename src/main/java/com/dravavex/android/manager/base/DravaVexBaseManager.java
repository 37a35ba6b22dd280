/*
 * Base for this app's managers that send Retrofit calls. The constructor builds a UserManager
 * whenever ServerUrls.ACCESS_TOKEN is empty. showLoading opens the manager's loadingFragment.
 * simpleCallback queues a call asynchronously and, on success, closes that same dialog if it is
 * showing before passing the response body to the caller's SimpleCallback.
 */
package com.dravavex.android.manager.base;

import android.content.Context;
import android.text.TextUtils;

import com.dravavex.android.callback.DravaVexBaseCallback;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.constants.ServerUrls;
import com.dravavex.android.manager.UserManager;
import com.zero.commonlibrary.dialog.LoadingFragment;
import com.zero.commonlibrary.manager.CommonBaseManager;

import retrofit2.Call;
import retrofit2.Response;

public abstract class DravaVexBaseManager<Model, Service> extends CommonBaseManager<Model, Service> {

    protected LoadingFragment loadingFragment = new LoadingFragment();

    public DravaVexBaseManager(Context context) {
        super(context);
        // Skipped when this object is itself a UserManager, so building one does not start
        // building another. The UserManager made below is not kept; only its construction matters
        // here.
        if (!(this instanceof UserManager)) {
            if (TextUtils.isEmpty(ServerUrls.ACCESS_TOKEN)) {
                new UserManager(context);
            }
        }
    }

    protected void showLoading() {
        loadingFragment.show(activity.getSupportFragmentManager(), "loading");
    }

    protected void simpleCallback(Call call, final SimpleCallback simpleCallback) {
        call.enqueue(new DravaVexBaseCallback(loadingFragment, activity) {
            @Override
            public void onSuccess(Response response) {
                if (DravaVexBaseManager.this.loadingFragment != null
                        && DravaVexBaseManager.this.loadingFragment.isShow()) {
                    DravaVexBaseManager.this.loadingFragment.dismissAllowingStateLoss();
                }
                // A null SimpleCallback is allowed: the dialog is still dismissed and the body is
                // dropped.
                if (null != simpleCallback) {
                    simpleCallback.onSuccess(response.body());
                }
            }
        });
    }
}
