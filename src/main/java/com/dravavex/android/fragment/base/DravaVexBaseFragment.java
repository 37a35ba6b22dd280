/*
 * Base fragment for the app's screens. In onCreate it builds a UserManager from the host activity.
 * It forwards action-bar, title and login calls to the host, which must be a DravaVexBaseActivity
 * or the cast fails. It calls the subclass hook onFirstFetch once, the first time
 * setUserVisibleHint reports the fragment visible. It also offers an arguments Bundle that is
 * never null, a helper that broadcasts an Intent carrying only an action, and a back handler that
 * returns false unless a subclass overrides it.
 */
package com.dravavex.android.fragment.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.manager.UserManager;
import com.zero.commonlibrary.fragment.CommonBaseFragment;
import com.zero.commonlibrary.manager.CommonBaseManager;

/**
 * base fragment
 */

public abstract class DravaVexBaseFragment<Manager extends CommonBaseManager> extends CommonBaseFragment<Manager> {
    // user manager
    protected UserManager userManager;

    //判断是否加载过数据
    private boolean isFirstFetch = true;

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so subclasses can use userManager from onCreate onward but not in
        // code that runs earlier.
        userManager = new UserManager(getActivity());
    }

    /**
     * hide action bar
     */
    protected void hideActionBar(){
        ((DravaVexBaseActivity)getActivity()).hideActionBar();
    }

    /**
     * show action bar
     */
    protected void showActionBar(){
        ((DravaVexBaseActivity)getActivity()).showActionBar();
    }

    /**
     * set title
     * @param title
     */
    protected void setTitle(String title){
        ((DravaVexBaseActivity)getActivity()).setTitle(title);
    }

    /**
     * get bundle
     * @return
     */
    public Bundle getBundle(){
        Bundle bundle = getArguments();
        if(bundle == null){
            // Without arguments a fresh empty Bundle is returned but not stored with setArguments,
            // so anything put into it is not kept for the next call.
            bundle = new Bundle();
        }
        return bundle;
    }

    /**
     * 第一次对用户可见时触发一次 onFirstFetch
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is cleared after the hook runs, so a later true hint does not fetch again, and
        // a false hint never fetches.
        if (isVisibleToUser && isFirstFetch) {
            onFirstFetch();
            isFirstFetch = false;
        }
    }

    /**
     * 触发第一次可见的接口
     */
    public abstract void onFirstFetch();

    /**
     * 登录判断
     */
    protected boolean checkLogin() {
        return ((DravaVexBaseActivity)getActivity()).checkLogin();
    }

    /**
     * send empty intent action
     */
    protected void sendEmptyNotify(String action){
        Intent intent = new Intent(action);
        getActivity().sendBroadcast(intent);
    }

    /**
     * on back click
     */
    public boolean onBackClick(){
        return false;
    }
}
