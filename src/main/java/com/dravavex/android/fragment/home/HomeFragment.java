/*
 * Shows the home screen map. onCreateView inflates the layout and hosts one of two MapFragment
 * implementations as a child fragment, chosen by a SIM card check. onViewCreated then asks
 * HomeManager for the home map data, with this fragment as the callback. When the response
 * arrives, onSuccess hands its event list to that map to draw markers. The map fragment is created
 * in onCreateView, so it exists before the request starts in onViewCreated.
 */
package com.dravavex.android.fragment.home;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.dravavex.android.R;
import com.dravavex.android.callback.SimpleCallback;
import com.dravavex.android.fragment.base.AMapFragment;
import com.dravavex.android.fragment.base.GoogleMapFragment;
import com.dravavex.android.fragment.base.MapFragment;
import com.dravavex.android.fragment.base.DravaVexBaseFragment;
import com.dravavex.android.manager.HomeManager;
import com.dravavex.android.model.EventModel;
import com.dravavex.android.model.base.ApiResponse;
import com.zero.commonlibrary.util.LocalUtil;

public class HomeFragment extends DravaVexBaseFragment<HomeManager> implements SimpleCallback<ApiResponse<EventModel>> {

    private MapFragment fragment;

    @Override
    protected HomeManager getManager() {
        return new HomeManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_2, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        // When LocalUtil.isChinaSimCard returns true this selects AMapFragment, otherwise
        // GoogleMapFragment. The rest of the class uses either one only through the MapFragment
        // type.
        if (LocalUtil.isChinaSimCard(getActivity())) {
            fragment = new AMapFragment();
        } else {
            fragment = new GoogleMapFragment();
        }

        // The map is a child fragment in this fragment's own R.id.fragment, so it lives and goes
        // with this view; commitAllowingStateLoss avoids a crash if this runs after state was
        // saved.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The result comes back through onSuccess below, which draws on the map fragment created
        // in init.
        manager.getHomeMapData(this);
    }

    @Override
    public void onFirstFetch() {

    }

    @Override
    public void onSuccess(ApiResponse<EventModel> response) {
        // A null response or a null list is ignored, which leaves the map without event markers.
        if (response != null && response.getList() != null) {
            fragment.addEventMarkers(response.getList());
        }
    }
}
