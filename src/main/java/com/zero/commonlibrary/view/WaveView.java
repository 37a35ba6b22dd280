/*
 * Gives an ImageView a background made by repeating the wave_bottom image side by side until it
 * spans at least 750 pixels, built once by every constructor.
 */
package com.zero.commonlibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zero.commonlibrary.R;

public class WaveView extends ImageView {
    public WaveView(Context context) {
        super(context);
        init();
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wave_bottom);
        Bitmap repeaterBitmap = createRepeater(750, bitmap);// TODO 写死了
        Drawable drawable = new BitmapDrawable(repeaterBitmap);
        // The tiled bitmap becomes the background, so it is scaled to the view's bounds rather
        // than cropped.
        setBackgroundDrawable(drawable);
    }

    private Bitmap createRepeater(int width, Bitmap bitmap) {
        // Rounds the number of copies up: a 200 px tile gives (750 + 199) / 200 = 4 copies and an
        // 800 px wide bitmap, while a tile 750 px or wider gives 1.
        int count = (width + bitmap.getWidth() - 1) / bitmap.getWidth();
        Bitmap repeater = Bitmap.createBitmap(bitmap.getWidth() * count, bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(repeater);
        for (int i = 0; i < count; i++) {
            // Copies are drawn edge to edge along the top, at x = 0, 200, 400 and 600 for that
            // tile.
            canvas.drawBitmap(bitmap, i * bitmap.getWidth(), 0, null);
        }
        return repeater;
    }

}
