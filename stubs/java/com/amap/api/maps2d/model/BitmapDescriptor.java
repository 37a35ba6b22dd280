// Stand-in for AMap 2D SDK BitmapDescriptor: a marker icon, either a bitmap or a drawable resource id.
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) { this.bitmap = bitmap; this.resourceId = resourceId; }

    public Bitmap getBitmap() { return bitmap; }
    /** The drawable id given to fromResource, 0 for a bitmap icon. */
    public int getResourceId() { return resourceId; }
}
