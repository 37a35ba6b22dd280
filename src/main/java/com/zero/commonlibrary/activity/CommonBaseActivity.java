/*
 * Generic activity base that gets its business manager from the abstract getManager right after
 * super.onCreate. Subclass code after its own super call can therefore use manager, and onDestroy
 * calls destory on it. It also bundles helpers for the keyboard, starting activities and the
 * action bar.
 */
package com.zero.commonlibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.zero.commonlibrary.manager.CommonBaseManager;

/**
 * Activity基类，泛型为业务管理类；manager在子类onCreate代码之前创建，onDestroy时销毁
 */
public abstract class CommonBaseActivity<Manager extends CommonBaseManager> extends AppCompatActivity {

    protected Manager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called once per onCreate; the result is kept in the field for the rest of the activity's
        // life.
        manager = getManager();
    }

    public abstract Manager getManager();

    public void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input service or a null EditText makes this a no-op.
        if (imm != null && editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void startActivity(Class clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void hideActionBar() {
        // The action bar is null when the theme has none, so both helpers do nothing then.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    public void showActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against getManager having returned null.
        if (manager != null) {
            manager.destory();
        }
    }
}
