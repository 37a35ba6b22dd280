/*
 * Lets the user pick where a help event takes place, on a map of the surrounding places, and
 * passes that choice with a map snapshot to the next screen. onCreate creates the location and
 * place clients and asks for the map; onMapReady stores it and calls init, which sets up the list,
 * connects GoogleApiClient and calls startLocation. startLocation places the markers from a saved
 * position and calls searchPoi, which onConnected also calls. The search fills poiModels with a
 * current-position entry plus likely places. Picking one moves the event marker, and "next" saves
 * a snapshot and starts PostEventTypeActivity.
 */
package com.dravavex.android.activity.helpevent;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.GeoDataClient;
import com.google.android.gms.location.places.PlaceDetectionClient;
import com.google.android.gms.location.places.PlaceLikelihood;
import com.google.android.gms.location.places.PlaceLikelihoodBufferResponse;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.Task;
import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.adapter.LocationPoiAdapter;
import com.dravavex.android.constants.ServerUrls;
import com.dravavex.android.location.Location;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.PoiModel;
import com.zero.commonlibrary.image.ImageLoader;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.BitmapUtil;
import com.zero.commonlibrary.util.FileUtils;
import com.zero.commonlibrary.util.StringSerializableUtil;
import com.zero.commonlibrary.util.ToastUtils;
import com.zero.commonlibrary.view.CommonBaseImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PostEventGoogleLoacationActivity extends DravaVexBaseActivity<EventManager> implements GoogleMap.OnMapClickListener, OnMapReadyCallback, LocationPoiAdapter.OnPoiSelectedListener,
        GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    private final String TAG = getClass().getSimpleName();
    /**
     * Both colours share the same RGB; the stroke is nearly opaque (alpha 180) and the fill mostly
     * transparent (alpha 50), so the circle's edge stands out.
     */
    private static final int STROKE_COLOR = Color.argb(180, 240, 69, 143);
    private static final int FILL_COLOR = Color.argb(50, 240, 69, 143);
    private GoogleApiClient googleApiClient;
    private GeoDataClient geoDataClient;
    private PlaceDetectionClient placeDetectionClient;
    private FusedLocationProviderClient fusedLocationProviderClient;
    /**
     * locationMarker tracks the user's saved position; eventMarker starts there and then follows
     * the place chosen in the list.
     */
    private Marker locationMarker, eventMarker;
    private GoogleMap map;
    private SupportMapFragment mapFragment;
    @BindView(R.id.head_pic)
    CommonBaseImageView headPic;
    /**
     * Rendered to a bitmap in addMarker and used as the icon of locationMarker.
     */
    @BindView(R.id.my_marker)
    View markerView;
    @BindView(R.id.posion_list)
    RecyclerView positionListView;
    /**
     * After a search, index 0 is the current-position entry and the rest are likely places;
     * onPoiSelected indexes it by adapter position and goToNextStep reads index 1.
     */
    private List<PoiModel> poiModels = new ArrayList<>();
    private LocationPoiAdapter adapter;
    private LatLng myLocation;
    private int boundsPadding = 5;
    /**
     * The first startLocation call creates the markers and circle; later calls only move them, so
     * they rely on that first call having run.
     */
    private boolean firstFix = true;
    private Circle locationCircle;
    /**
     * Stays null until a list item is picked; next() refuses to continue while it is null.
     */
    private PoiModel currPoi;
    //缩放级别
    private final int ZOOM = 17;
    //最多显示的POI个数(不含当前位置)
    private final int MAX_POI_COUNT = 30;
    /**
     * Together with hasSearchResult, keeps searchPoi from starting a second request while one runs
     * or after one has succeeded.
     */
    private boolean isSearching;
    private boolean hasSearchResult;
    private EventDetailModel postModel;
    private String locationBitMapPath;

    @Override
    public EventManager getManager() {
        // Each call creates a new EventManager bound to this activity.
        return new EventManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_google);
        ButterKnife.bind(this);
        setTitle(getString(R.string.call_help));
        geoDataClient = Places.getGeoDataClient(this);
        placeDetectionClient = Places.getPlaceDetectionClient(this);
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map arrives asynchronously; all setup that uses map waits for onMapReady, so map is
        // non-null in init and startLocation.
        mapFragment.getMapAsync(this);
    }

    private void init() {
        adapter = new LocationPoiAdapter(this);
        adapter.setOnPoiSelectedListener(this);
        positionListView.setAdapter(adapter);
        positionListView.setLayoutManager(new LinearLayoutManager(this));
        // enableAutoManage ties the client's connection to this activity's lifecycle; its
        // connection callbacks are how onConnected later gets to run searchPoi.
        googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .addApi(Places.GEO_DATA_API)
                .addApi(Places.PLACE_DETECTION_API)
                .build();
        googleApiClient.connect();
        // With a logged-in user who has a head picture URL, startLocation runs only in the image
        // loader's callback, after the picture is displayed; otherwise it runs at once.
        if (userManager.hasLogin() && !TextUtils.isEmpty(userManager.getLoginUser().getUser().getHeadPicUrl())) {
            ImageLoader.displayImage(headPic, userManager.getLoginUser().getUser().getHeadPicUrl(), () -> startLocation());
        } else {
            startLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.next, R.id.location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                next();
                break;
            case R.id.location:
                startLocation();
                break;
        }
    }

    /**
     * Needs a selected place; the snapshot is taken asynchronously and handled in
     * afterSnapshopReady.
     */
    private void next() {
        if (currPoi == null) {
            ToastUtils.show(PostEventGoogleLoacationActivity.this, getString(R.string.please_select_address));
            return;
        }
        //截取地图,传给下一步
        map.snapshot(bitmap -> afterSnapshopReady(bitmap));
    }

    /**
     * A null bitmap ends the flow silently. The PNG goes to screenshot/location.png under external
     * storage, replacing any earlier one, and the quality value 100 has no effect for PNG.
     */
    private void afterSnapshopReady(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File file = FileUtils.createFile(FileUtils.getExternalStorageDirectoryPath() + File.separator + "screenshot" + File.separator + "location.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            try {
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // The bitmap is recycled whether or not flushing and closing failed, and is not
                // used afterwards.
                bitmap.recycle();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The path is recorded and the next step starts once the file could be opened.
        locationBitMapPath = file.getAbsolutePath();
        goToNextStep();
    }

    /**
     * Builds the event from the static ServerUrls region ids and the chosen place, with latitude
     * in posX and longitude in posY.
     */
    private void goToNextStep() {
        postModel = new EventDetailModel();
        postModel.setProvinceId(ServerUrls.provinceId);
        postModel.setCityId(ServerUrls.cityId);
        postModel.setDistrictId(ServerUrls.districtId);
        postModel.setPosPlace(currPoi.getTitle());
        // When the user picked the current-position entry, its title is only a label, so the
        // nearest likely place is used instead. Example: for the list [current position, Cafe A,
        // Park B], posPlace becomes "Cafe A", while the coordinates stay those of the current
        // position.
        if (getString(R.string.curr_poi).equals(postModel.getPosPlace()) && poiModels.size() > 1) {
            postModel.setPosPlace(poiModels.get(1).getTitle());
        }
        postModel.setPosPlaceDetail(currPoi.getAddress());
        postModel.setPosX(currPoi.getLat());
        postModel.setPosY(currPoi.getLng());
        postModel.setPosType(2);
        Intent intent = new Intent(PostEventGoogleLoacationActivity.this, PostEventTypeActivity.class);
        // The next screen receives the model under "event" and the snapshot path under
        // "imageFile".
        intent.putExtra("event", postModel);
        intent.putExtra("imageFile", locationBitMapPath);
        startActivity(intent);
    }

    private void searchPoi() {
        if (isSearching || hasSearchResult) {
            return;//如果正在搜索或已有结果,则不再重复搜索
        }
        // Returns early when the map or position is not yet known; the later caller retries.
        if (map == null || myLocation == null) {
            return;
        }
        // Both startLocation and onConnected call this method. Whichever runs last with the map
        // set, the position known and the client connected starts the search.
        if (!googleApiClient.isConnected()) {
            return;
        }
        isSearching = true;
        showLoadingFragment();
        // A null filter asks for likely places with no type restriction.
        Task<PlaceLikelihoodBufferResponse> placeResult = placeDetectionClient.getCurrentPlace(null);
        // Runs on success and failure alike; hasSearchResult is set only on success, so after a
        // failure the next startLocation or onConnected call searches again.
        placeResult.addOnCompleteListener(task -> {
            dismissLoadingFragment();
            isSearching = false;
            if (task.isSuccessful() && task.getResult() != null) {
                hasSearchResult = true;
                initDataList(task.getResult());
            } else {
                ToastUtils.show(PostEventGoogleLoacationActivity.this, getString(R.string.error_network));
            }
        });
        placeResult.addOnFailureListener(e -> e.printStackTrace());
    }

    @SuppressLint("RestrictedApi")
    private void initDataList(final PlaceLikelihoodBufferResponse likelyPlaces) {
        int count = MAX_POI_COUNT;
        if (likelyPlaces.getCount() < MAX_POI_COUNT) {
            count = likelyPlaces.getCount();
        }
        if (myLocation == null) {
            return;
        }
        poiModels.clear();
        // This local shadows the field of the same name, so the selection stays unchanged here.
        PoiModel currPoi = new PoiModel();
        currPoi.setLat(myLocation.latitude);
        currPoi.setLng(myLocation.longitude);
        currPoi.setTitle(getString(R.string.curr_poi));
        poiModels.add(currPoi);
        for (int i = 0; i < count; i++) {
            PlaceLikelihood placeLikelihood = likelyPlaces.get(i);
            PoiModel model = new PoiModel();
            model.setTitle((String) placeLikelihood.getPlace().getName());
            model.setAddress((String) placeLikelihood.getPlace().getAddress());
            model.setSelected(false);
            model.setLat(placeLikelihood.getPlace().getLatLng().latitude);
            model.setLng(placeLikelihood.getPlace().getLatLng().longitude);
            poiModels.add(model);
        }
        // The adapter's rows are replaced with the new list, keeping them index-aligned with
        // poiModels.
        adapter.clearData();
        adapter.addData(poiModels);
        // The buffer is released only after every needed value has been copied into PoiModel
        // objects.
        likelyPlaces.release();
    }

    /**
     * Reads the position saved as JSON under "location_object"; with nothing saved, no marker is
     * drawn and no search starts. Also runs from the location button to re-centre on that saved
     * position.
     */
    public void startLocation() {
        String locationJson = SharedPreferencesManager.getInstance(getApplicationContext()).getValue("location_object", "");
        if (TextUtils.isEmpty(locationJson)) {
            return;
        }
        Location location = StringSerializableUtil.toObject(locationJson, Location.class);
        if (location != null) {
            LatLng center = new LatLng(location.getLatitude(), location.getLongitude());
            myLocation = center;
            if (firstFix) {
                firstFix = false;
                addMarker(center);
                addCircle(center);
                addEventMarker(center);
            } else {
                locationCircle.setCenter(center);
                locationMarker.setPosition(center);
                eventMarker.setPosition(center);
            }
            // Jumps to the position at zoom 17 without animation.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, ZOOM));
            // After a successful search this returns at once, so the location button only
            // re-centres and does not refresh the list.
            searchPoi();
        }
    }

    private void addMarker(LatLng center) {
        if (center == null) {
            return;
        }
        if (locationMarker != null) {
            locationMarker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));
        // Anchors the icon at its horizontal centre and 90% of its height, so that point sits on
        // the position.
        options.anchor(0.5f, 0.9f);
        options.position(center);
        locationMarker = map.addMarker(options);
    }

    private void addCircle(LatLng center) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(2);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(center);
        // Circle radii are in metres, so this marks a 100 m area around the user.
        options.radius(100);
        locationCircle = map.addCircle(options);
    }

    private void addEventMarker(LatLng latLng) {
        if (eventMarker != null) {
            eventMarker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_tag));
        // Bottom-centre anchor puts the tip of the pin on the place.
        options.anchor(0.5f, 1.0f);
        options.position(latLng);
        eventMarker = map.addMarker(options);
    }

    @Override
    public void onPoiSelected(int position) {
        if (poiModels == null || poiModels.size() <= 0) {
            return;
        }
        for (int i = 0; i < poiModels.size(); i++) {
            PoiModel model = poiModels.get(i);
            if (model.isSelected()) {
                model.setSelected(false);
                adapter.notifyItemChanged(i);
            }
        }
        poiModels.get(position).setSelected(true);
        // Taken from the adapter, whose rows were loaded from poiModels, so it matches the item
        // flagged just above.
        currPoi = adapter.getItem(position);
        adapter.notifyItemChanged(position);
        LatLng eventLatlng = new LatLng(currPoi.getLat(), currPoi.getLng());
        eventMarker.setPosition(eventLatlng);
        // The camera is fitted to show both the user's position and the chosen place. The value of
        // boundsPadding (5) is passed as padding in pixels, not as a zoom level.
        LatLngBounds latLngBounds = new LatLngBounds.Builder().include(myLocation).include(eventLatlng).build();
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, boundsPadding));
    }

    /**
     * init is called from here so that list setup, connection and marker drawing happen only once
     * a map exists.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.map = googleMap;
        map.setOnMapClickListener(this);
        init();
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        searchPoi();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
