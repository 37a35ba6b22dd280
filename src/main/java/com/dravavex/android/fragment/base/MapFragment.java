package com.dravavex.android.fragment.base;

import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.EventModel;

/**
 * map fragment
 */

public abstract class MapFragment extends DravaVexBaseFragment<UserManager> {

    /**
     * Map fragments do no work on first visibility.
     */
    @Override
    public void onFirstFetch() {

    }

    @Override
    protected UserManager getManager() {
        // No manager is supplied here. GoogleMapFragment uses userManager from the base fragment
        // instead.
        return null;
    }

    /**
     * add event markers
     * @param eventModels
     */
    public abstract void addEventMarkers(EventModel[] eventModels);

    /**
     * add event marker
     * @param posX
     * @param posY
     * @param type
     */
    public abstract void addEventMarker(double posX, double posY, int type);
}
