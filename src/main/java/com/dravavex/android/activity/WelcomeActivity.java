/*
 * Activity with no layout or logic of its own; getManager returns null, so it has no manager.
 */
package com.dravavex.android.activity;

import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.zero.commonlibrary.manager.CommonBaseManager;

public class WelcomeActivity extends DravaVexBaseActivity {
    @Override
    public CommonBaseManager getManager() {
        return null;
    }
}
