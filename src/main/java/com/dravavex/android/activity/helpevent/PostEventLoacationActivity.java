/*
 * Lets the user pick where a help event happens. A one-shot, high-accuracy location fix places a
 * user marker, an event marker and an accuracy circle on the map. It then searches for POIs within
 * 1000 m and fills the list, with the user's own position inserted at index 0. Tapping the map
 * moves the event marker and repeats the search around the tapped point, and choosing a list row
 * sets currPoi and moves the marker there. Pressing next takes a map screenshot and writes it to a
 * PNG file, then goToNextStep builds an EventDetailModel from currPoi and opens
 * PostEventTypeActivity with the model and the image path.
 */
package com.dravavex.android.activity.helpevent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.google.gson.Gson;
import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.adapter.LocationPoiAdapter;
import com.dravavex.android.constants.ServerUrls;
import com.dravavex.android.location.Location;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.PoiModel;
import com.dravavex.android.utils.AMapUtil;
import com.zero.commonlibrary.image.ImageLoader;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.BitmapUtil;
import com.zero.commonlibrary.util.FileUtils;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.util.ToastUtils;
import com.zero.commonlibrary.view.CommonBaseImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for map taps, POI search results, location fixes, list selection and
 * screenshots, so all state lives in the fields below and is changed only from those callbacks.
 */
public class PostEventLoacationActivity extends DravaVexBaseActivity<EventManager> implements AMap.OnMapClickListener,
        PoiSearch.OnPoiSearchListener, AMapLocationListener, LocationPoiAdapter.OnPoiSelectedListener,
        AMap.OnMapScreenShotListener {
    /**
     * Stroke and fill share one RGB colour; alpha 180 gives a strong outline and alpha 50 a faint
     * fill for the accuracy circle.
     */
    private static final int STROKE_COLOR = Color.argb(180, 240, 69, 143);
    private static final int FILL_COLOR = Color.argb(50, 240, 69, 143);

    /**
     * Fetched once in init; every marker, circle and camera move goes through it.
     */
    private AMap map;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    /**
     * Shows the user's position; it is created on the first fix and moved on later fixes.
     */
    private Marker locationMarker;
    /**
     * The draggable target of the event; it moves on map taps, list selections and new fixes, but
     * only currPoi decides what is posted.
     */
    private Marker eventMarker;

    private CommonBaseImageView headPic;

    //定位的圆圈
    private Circle locationCircle;

    /**
     * Built fresh in goToNextStep each time the flow moves on, so an earlier attempt never leaks
     * into a new one.
     */
    private EventDetailModel postModel;

    /**
     * Set only after the screenshot has been written; it is passed on under the "imageFile" key.
     */
    private String locationBitMapPath;

    /**
     * 当前选中的 PoiItem
     */
    private PoiItem currPoi;
    /**
     * 当前定位 POI
     */
    private PoiItem myPoiItem;

    /**
     * Shows poiModels, and its row positions are the indexes used by onPoiSelected.
     */
    private LocationPoiAdapter adapter;
    /**
     * Rebuilt from poiItems in the same order, so index i of both lists always describes the same
     * place.
     */
    private List<PoiModel> poiModels = new ArrayList<>();

    /**
     * Null until the first successful fix; onMapClick uses it as the sign that markers exist.
     */
    private LatLng myLocation;//我的位置

    private PoiSearch.Query query;// Poi查询条件类
    private PoiSearch poiSearch;// POI搜索
    /**
     * 离我当前位置最近的 Poi 集合
     */
    private List<PoiItem> poiItems;

    /**
     * The last successful fix. Its city scopes map-tap searches, and its POI name is the first
     * fallback for the place name in goToNextStep.
     */
    private AMapLocation location;

    /**
     * Padding around the bounds when the camera animates to frame one or two points.
     */
    private int boundsPadding = 5;

    /**
     * True until the first successful fix creates the overlays; after that, fixes only move them.
     */
    private boolean isFirstLocation = true;

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.posion_list)
    RecyclerView positionListView;
    @BindView(R.id.my_marker)
    View markerView;

    @Override
    public EventManager getManager() {
        // Each activity gets its own EventManager bound to this context.
        return new EventManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ButterKnife.bind(this);
        setTitle(getString(R.string.call_help));
        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);
        // Runs after mapView.onCreate so that mapView.getMap returns a usable map.
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        headPic = findViewById(R.id.head_pic);
        // The guard keeps the listener and UI settings from being applied twice if init were
        // called again.
        if (map == null) {
            map = mapView.getMap();
            map.getUiSettings().setZoomControlsEnabled(false);
            map.setOnMapClickListener(this);
        }
        adapter = new LocationPoiAdapter(this);
        adapter.setOnPoiSelectedListener(this);
        positionListView.setAdapter(adapter);
        positionListView.setLayoutManager(new LinearLayoutManager(this));
        // With a logged-in user who has an avatar URL, the fix waits for the avatar load callback,
        // so addMarker, which turns markerView into a bitmap, runs after the image is shown. In
        // every other case the fix starts at once.
        if (userManager.hasLogin()) {
            String headPicUrl = userManager.getLoginUser().getUser().getHeadPicUrl();
            if (!TextUtils.isEmpty(headPicUrl)) {
                ImageLoader.displayImage(headPic, headPicUrl, () -> startLocation());
            } else {
                startLocation();
            }
        } else {
            startLocation();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs each lifecycle call forwarded to it, and these forwards keep the map's
        // rendering in step with the activity.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops any pending fix and frees the client; setting it to null makes a later
        // startLocation build a new one.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @OnClick({R.id.next, R.id.location})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                next();
                break;
            case R.id.location:
                // Requests one new fix with the existing client; that fix moves the overlays and
                // replaces the POI list.
                startLocation();
                break;
            default:
                break;
        }
    }

    /**
     * The screenshot is taken asynchronously, and onMapScreenShot continues the flow; without a
     * selected POI, only a toast is shown.
     */
    private void next() {
        if (currPoi != null) {
            map.getMapScreenShot(this);
        } else {
            ToastUtils.show(this, getString(R.string.please_select_address));
        }
    }

    /**
     * Needs currPoi and location to be set. When the chosen row is the user's own position (title
     * equals the curr_poi string), the place name is taken, in order, from the fix's POI name,
     * then from the cached location's address, then from the first search result. For example,
     * with poiItems [me, A, B] and both earlier sources empty, the name becomes A's title.
     */
    private void goToNextStep() {
        postModel = new EventDetailModel();
        // Region ids come from static fields on ServerUrls, not from the chosen POI.
        postModel.setProvinceId(ServerUrls.provinceId);
        postModel.setCityId(ServerUrls.cityId);
        postModel.setDistrictId(ServerUrls.districtId);
        postModel.setPosPlace(currPoi.getTitle());
        if (getString(R.string.curr_poi).equals(postModel.getPosPlace())) {
            postModel.setPosPlace(location.getPoiName());
            if (StringUtils.isEmpty(postModel.getPosPlace())) {
                String locationStr = SharedPreferencesManager.getInstance(this.getApplicationContext())
                        .getValue("location_object", "");
                Location location = new Gson().fromJson(locationStr, Location.class);
                // Nothing cached gives a null location.
                if (location != null) {
                    postModel.setPosPlace(location.getAddress());
                }
                if (StringUtils.isEmpty(postModel.getPosPlace())) {
                    // Index 0 holds the user's own entry, so index 1 is the first real search
                    // result; with one entry or fewer, the name stays empty.
                    if (poiItems != null && poiItems.size() > 1) {
                        postModel.setPosPlace(poiItems.get(1).getTitle());
                    }
                }
            }
        }
        postModel.setPosPlaceDetail(currPoi.getSnippet());
        LatLng latLng = AMapUtil.convertToLatLng(currPoi.getLatLonPoint());
        // posX holds latitude and posY holds longitude.
        postModel.setPosX(latLng.latitude);
        postModel.setPosY(latLng.longitude);
        postModel.setPosType(1);
        Intent postTypeIntent = new Intent(this, PostEventTypeActivity.class);
        postTypeIntent.putExtra("event", postModel);
        postTypeIntent.putExtra("imageFile", locationBitMapPath);
        startActivity(postTypeIntent);
    }

    /**
     * Maps one PoiItem to a list row model; the snippet becomes the address and the point becomes
     * lat/lng.
     */
    private PoiModel copyFromPoiItem(PoiItem poiItem) {
        PoiModel model = new PoiModel();
        model.setTitle(poiItem.getTitle());
        model.setAddress(poiItem.getSnippet());
        LatLng position = AMapUtil.convertToLatLng(poiItem.getLatLonPoint());
        model.setLat(position.latitude);
        model.setLng(position.longitude);
        return model;
    }

    /**
     * Does nothing before the first successful fix, which sets eventMarker, myLocation and location.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        if (myLocation == null) {
            return;
        }
        // eventMarker is sure to exist here, because the myLocation check above passes only after
        // the first fix has created it.
        eventMarker.setPosition(latLng);
        // Frames both the tapped point and the user's position so that both stay in view.
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(latLng).include(myLocation).build();
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding));
        LatLonPoint point = AMapUtil.convertToLatLonPoint(latLng);
        // Searches with an empty keyword, limited to the city of the last fix, around the tapped
        // point; the results replace the list in onPoiSearched.
        doSearchQuery("", location.getCity(), point);
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Only code 1000 is treated as a result; any other code appears in the failure toast.
        if (rCode == 1000) {
            poiItems = result.getPois();
            // Puts the user's own position first, which moves every search result down one place;
            // for example, the third result ends up at index 3.
            poiItems.add(0, myPoiItem);

            if (poiItems != null && poiItems.size() > 0) {
                // The rows are replaced completely rather than appended, so the list always
                // matches the latest search.
                poiModels.clear();
                for (int i = 0; i < poiItems.size(); i++) {
                    PoiItem item = poiItems.get(i);
                    poiModels.add(copyFromPoiItem(item));
                }
                adapter.clearData();
                adapter.addData(poiModels);
            }
        } else {
            ToastUtils.show(this, getString(R.string.search_poi_fail, rCode));
        }
    }

    /**
     * POI信息查询
     */
    protected void doSearchQuery(String keyWord, String cityCode, LatLonPoint lp) {
        // Searches three POI categories separated by "|" within the given city, up to 30 items per
        // page.
        query = new PoiSearch.Query(keyWord, "餐饮服务|商务住宅|生活服务", cityCode);
        query.setPageSize(30);// 设置每页最多返回多少条poiitem
        // Without a centre point no search starts, and the list keeps its previous contents.
        if (lp != null) {
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            // Limits results to a 1000 m radius around lp.
            poiSearch.setBound(new PoiSearch.SearchBound(lp, 1000, false));
            // Results arrive later in onPoiSearched.
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int rCode) {

    }

    /**
     * 开始进行定位
     */
    public void startLocation() {
        // The loading view stays up until onLocationChanged dismisses it.
        showLoadingFragment();
        //初始化client
        if (null == mlocationClient) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位一次
            mLocationOption.setOnceLocation(true);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
        }
        // Because of setOnceLocation(true), each call delivers a single fix to onLocationChanged.
        mlocationClient.startLocation();
    }

    /**
     * 定位的接口方法
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Dismissed on every callback, including failed ones, so the loading view never stays up.
        dismissLoadingFragment();
        // Error code 0 means success; a failed or null fix changes nothing else, and no message is
        // shown.
        if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
            location = aMapLocation;
            LatLng myNewLocation = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            myLocation = myNewLocation;
            //设置我的位置
            myPoiItem = new PoiItem(String.valueOf(System.currentTimeMillis()),
                    AMapUtil.convertToLatLonPoint(myLocation),
                    getString(R.string.curr_poi), aMapLocation.getAddress());
            // Overlays are created on the first fix only; later fixes move them.
            if (isFirstLocation) {
                addMarker(myLocation);
                addEventMarker(myLocation);
                addCircle(myLocation, aMapLocation.getAccuracy());//添加定位精度圆
                // Flips to false, so later fixes take the else branch and move the existing
                // overlays.
                isFirstLocation = !isFirstLocation;
            } else {
                locationMarker.setPosition(myNewLocation);
                eventMarker.setPosition(myNewLocation);
                locationCircle.setCenter(myNewLocation);
            }
            try {
                // Bounds made from a single point centre the camera on the fix; if the camera
                // update throws AMapException, the error is printed and skipped.
                LatLngBounds bounds = new LatLngBounds(myLocation, myLocation);
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding));
            } catch (AMapException e) {
                e.printStackTrace();
            }
            // Clears the selection because the list is about to be replaced, so next asks the user
            // to pick again.
            currPoi = null;
            doSearchQuery("", aMapLocation.getCity(), new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
        }
    }

    /**
     * 添加定位图标
     */
    private void addMarker(LatLng latLng) {
        // A null position adds nothing and keeps any existing marker.
        if (null == latLng) {
            return;
        }
        // Removes the old marker so only one location marker is ever on the map.
        if (null != locationMarker) {
            locationMarker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        // The icon is a bitmap of markerView as it looks now, anchored near its bottom centre
        // (0.5, 0.9).
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));
        options.anchor(0.5f, 0.9f);
        options.position(latLng);
        locationMarker = map.addMarker(options);
    }

    private void addEventMarker(LatLng latLng) {
        if (null != eventMarker) {
            eventMarker.remove();
        }
        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.poi_tag));
        // Bottom-centre anchor, so the tip of the pin sits exactly on the point.
        options.anchor(0.5f, 1f);
        options.position(latLng);
        eventMarker = map.addMarker(options);
    }

    /**
     * Adds a new circle without removing an earlier one, so it is called only from the first-fix
     * branch.
     */
    private void addCircle(LatLng latlng, double radius) {
        CircleOptions options = new CircleOptions();
        options.strokeWidth(2f);
        options.fillColor(FILL_COLOR);
        options.strokeColor(STROKE_COLOR);
        options.center(latlng);
        // The radius is the fix accuracy, in metres.
        options.radius(radius);
        locationCircle = map.addCircle(options);
    }

    /**
     * Clears every selected row, then selects the row at position. Because poiModels and poiItems
     * share indexes, currPoi becomes the matching PoiItem.
     */
    @Override
    public void onPoiSelected(int position) {
        if (poiModels != null && poiModels.size() > 0) {
            for (int i = 0; i < poiModels.size(); i++) {
                PoiModel model = poiModels.get(i);
                if (model.isSelected()) {
                    model.setSelected(false);
                    adapter.notifyItemChanged(i);
                }
            }
            poiModels.get(position).setSelected(true);
            currPoi = poiItems.get(position);
            adapter.notifyItemChanged(position);
            LatLng latLng = AMapUtil.convertToLatLng(currPoi.getLatLonPoint());
            eventMarker.setPosition(latLng);
            // Frames both the user's position and the chosen place.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(myLocation).include(latLng).build();
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, boundsPadding));
        }
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // A null bitmap ends the flow here, and the user stays on this screen.
        if (bitmap == null) {
            return;
        }
        // Always writes to the same path, so each screenshot overwrites the one before.
        File file = FileUtils.createFile(FileUtils.getExternalStorageDirectoryPath() +
                File.separator + "screenshot" + File.separator + "location.png");
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The path is set and the flow moves on once the file is written.
        locationBitMapPath = file.getAbsolutePath();
        goToNextStep();
    }
}
