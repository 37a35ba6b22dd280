// Stand-in for android-maps-utils IconGenerator: draws the content view, measured at its natural size, to a bitmap (no bubble frame).
package com.google.maps.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class IconGenerator {
    private View content;

    public IconGenerator(Context context) {}

    public void setContentView(View contentView) { content = contentView; }

    public Bitmap makeIcon() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(spec, spec);
        int w = Math.max(1, content.getMeasuredWidth()), h = Math.max(1, content.getMeasuredHeight());
        content.layout(0, 0, w, h);
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(b));
        return b;
    }
}
