/*
 * Shared base for the app's screens. On creation it inflates a custom toolbar, puts it at the top
 * of the window, and routes its back and right-side slots to the overridable hooks onBackClick and
 * onHeadRightViewClick. Every instance is added to a static list in onCreate and removed in
 * onDestroy, so the list holds live screens in creation order and drives the bulk-finish helpers.
 * Each screen also gets its own UserManager for login checks, a loading dialog, and helpers to
 * open the web view or send a bare broadcast. Subclasses must call super.onCreate before any
 * toolbar setter, because back, title and rightView stay null until then.
 */
package com.dravavex.android.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravavex.android.R;
import com.dravavex.android.activity.account.PhoneLoginActivity;
import com.dravavex.android.activity.browser.WebViewActivity;
import com.dravavex.android.manager.UserManager;
import com.zero.commonlibrary.activity.CommonBaseActivity;
import com.zero.commonlibrary.dialog.LoadingFragment;
import com.zero.commonlibrary.manager.CommonBaseManager;
import com.zero.commonlibrary.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class DravaVexBaseActivity<Manager extends CommonBaseManager> extends CommonBaseActivity<Manager> {

    static {
        // Runs once when the class loads, before any subclass screen is created. It lets AppCompat
        // load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Static, so one list is shared by every screen in the process. Entries are in onCreate order,
     * so index 0 is the oldest screen still registered.
     */
    private static List<Activity> activities = new ArrayList<>();
    protected UserManager userManager;

    private RelativeLayout back;
    private TextView title;
    private RelativeLayout rightView;
    private LoadingFragment loadingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUtils.loadScreenInfo(this);
        userManager = new UserManager(this);
        //用新的Toolbar 替换掉系统的 ActionBar
        Toolbar toolbar = (Toolbar) View.inflate(this, R.layout.tool_bar, null);
        // Child 0 of the decor view is the window's top container. Adding the toolbar at index 0
        // puts it before that container's existing children.
        ViewGroup content = (ViewGroup) ((ViewGroup) getWindow().getDecorView()).getChildAt(0);
        //添加关联Activity中
        content.addView(toolbar, 0);
        // Registering the toolbar as the support action bar lets hideActionBar and showActionBar
        // control it. The custom display option lets the inflated layout supply the title and
        // buttons.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        back = toolbar.findViewById(R.id.back);
        title = toolbar.findViewById(R.id.title);
        rightView = toolbar.findViewById(R.id.right_view);

        // A single listener serves both slots and tells them apart by view identity.
        ClickEvent clickEvent = new ClickEvent();
        back.setOnClickListener(clickEvent);
        rightView.setOnClickListener(clickEvent);

        //初始化dialog
        loadingFragment = new LoadingFragment();
        activities.add(this);
    }


    public void dismissLeftBtn() {
        back.setVisibility(View.GONE);
    }

    class ClickEvent implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Compares references with the stored slot views, so only these two views trigger
            // anything.
            if (v == back) {
                onBackClick(back);
            } else if (v == rightView) {
                onHeadRightViewClick();
            }
        }
    }

    public void setTitle(String content) {
        this.title.setText(content);
    }

    /**
     * The default back action only closes this screen. Subclasses override it to run cleanup
     * first, as EventDetailActivity does.
     */
    public void onBackClick(View v) {
        finish();
    }

    /**
     * Empty by default, so tapping the right slot does nothing unless a subclass overrides this.
     */
    public void onHeadRightViewClick() {

    }

    @Override
    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    /**
     * Replaces whatever the back slot holds. setRightView only appends, so calling it twice stacks
     * both views.
     */
    public void setLeftView(View view) {
        back.removeAllViews();
        back.addView(view);
    }

    public void setRightView(View view) {
        rightView.addView(view);
    }

    public void hideRightView() {
        if (rightView != null) {
            rightView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showActionBar() {
        // Unlike hideActionBar, this has no null check. It relies on onCreate having already set
        // the toolbar.
        getSupportActionBar().show();
    }

    /**
     * 显示首页的toolbar
     */
    public void showToolbar4Home() {
        back.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        activities.remove(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 检查是否已经登录
     */
    public boolean checkLogin() {

        // startActivity is asynchronous, so the second hasLogin call still sees the old state.
        // Callers get false whenever the login screen was launched and should stop there.
        if (!userManager.hasLogin()) {
            Intent intent = new Intent(this, PhoneLoginActivity.class);
            startActivity(intent);
        }

        return userManager.hasLogin();
    }

    /**
     * 跳转到登陆页
     */
    public void jumpLogin() {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        startActivity(intent);
    }

    /**
     * 结束中间的Activity，只保留第一个和最后一个
     */
    public void exitLeftFirstAndLastActivity() {
        // Finishes every entry between the first and the last. Example: [A, B, C, D] finishes B,
        // then C, leaving [A, D]. Each finish is paired with an immediate remove so that index 1
        // moves on; the later onDestroy remove then finds nothing.
        if (activities != null && activities.size() > 2) {
            while (activities.size() > 2) {
                activities.get(1).finish();
                activities.remove(1);
            }
        }
    }

    /**
     * 结束其他Activity，只保留第一个
     */
    public void exitToLastActivity() {
        // Keeps only index 0. Example: [A, B, C] becomes [A]. If the caller is not at index 0, it
        // finishes itself as well.
        if (activities != null && activities.size() > 1) {
            while (activities.size() > 1) {
                activities.get(1).finish();
                activities.remove(1);
            }
        }
    }

    /**
     * 打开webViewActivity
     */
    public void startWebView(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // WebViewActivity reads the address back under this same "url" key.
        intent.putExtra("url", url);
        startActivity(intent);
    }

    public void showLoadingFragment() {
        loadingFragment.show(getSupportFragmentManager(), "activity_loading");
    }

    public void dismissLoadingFragment() {
        // The null and isShow guards make this harmless when nothing is shown. The state-loss
        // variant allows the call from async callbacks that arrive after state was saved.
        if (loadingFragment != null && loadingFragment.isShow()) {
            loadingFragment.dismissAllowingStateLoss();
        }
    }

    protected void sendEmptyNotify(String action) {
        // The intent has only an action and no extras. Any receiver registered for that action
        // gets it.
        Intent intent = new Intent(action);
        sendBroadcast(intent);
    }
}
