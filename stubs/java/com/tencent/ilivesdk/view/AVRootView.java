// Stand-in for the Tencent iLive live-video SDK: no video here; calls succeed through their callbacks.
package com.tencent.ilivesdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Where the video would render: a plain, empty view. */
public class AVRootView extends View {
    public AVRootView(Context context) {
        super(context);
    }

    public AVRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
