// Stand-in for me.relex PhotoDraweeView: a Fresco SimpleDraweeView that loads setPhotoUri and reports taps (a touch that does not move, or performClick) to its OnPhotoTapListener; no pinch zoom.
package me.relex.photodraweeview;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class PhotoDraweeView extends SimpleDraweeView {
    private OnPhotoTapListener tapListener;
    private float downX, downY;

    public PhotoDraweeView(Context context, GenericDraweeHierarchy hierarchy) { super(context, hierarchy); }
    public PhotoDraweeView(Context context) { super(context); }
    public PhotoDraweeView(Context context, AttributeSet attrs) { super(context, attrs); }
    public PhotoDraweeView(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public void setOnPhotoTapListener(OnPhotoTapListener l) { tapListener = l; }

    public void setPhotoUri(Uri uri) {
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).setOldController(getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        if (info != null) update(info.getWidth(), info.getHeight());
                    }
                }).build());
    }

    /** The loaded image's size; the real view bounds its zoom with it, this one does not zoom. */
    public void update(int imageInfoWidth, int imageInfoHeight) {}

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(e.getX() - downX, e.getY() - downY) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            reportTap(e.getX(), e.getY());
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        reportTap(getWidth() / 2f, getHeight() / 2f);
        return true;
    }

    /**
     * Unlike the real PhotoDraweeView, this one reports a tap as fractions of the whole view's
     * width and height, not of the displayed image. A tap on the letterboxed margin outside the
     * picture still reaches the listener. A 0 width or height gives 0 instead of dividing by zero.
     */
    private void reportTap(float x, float y) {
        if (tapListener != null) tapListener.onPhotoTap(this, getWidth() > 0 ? x / getWidth() : 0, getHeight() > 0 ? y / getHeight() : 0);
    }
}
