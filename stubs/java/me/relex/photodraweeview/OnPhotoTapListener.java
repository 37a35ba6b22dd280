// Stand-in for PhotoDraweeView's OnPhotoTapListener: x and y are the tap's position as fractions of the view.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    void onPhotoTap(View view, float x, float y);
}
