// Stand-in for Google Maps SDK UiSettings: keeps the flag the app sets.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean zoomGestures = true;

    public void setZoomGesturesEnabled(boolean on) { zoomGestures = on; }
    public boolean isZoomGesturesEnabled() { return zoomGestures; }
}
