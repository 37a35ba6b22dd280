// Stand-in for AMap 2D SDK UiSettings: keeps the flags the app sets.
package com.amap.api.maps2d;

public final class UiSettings {
    private boolean zoomControls = true, zoomGestures = true, scrollGestures = true;

    public void setZoomControlsEnabled(boolean on) { zoomControls = on; }
    public void setZoomGesturesEnabled(boolean on) { zoomGestures = on; }
    public void setScrollGesturesEnabled(boolean on) { scrollGestures = on; }
    public boolean isZoomControlsEnabled() { return zoomControls; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
    public boolean isScrollGesturesEnabled() { return scrollGestures; }
}
