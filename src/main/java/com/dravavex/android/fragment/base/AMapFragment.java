/*
 * Shows a 2D AMap map with the user's own position, event markers, an optional walking route to an
 * event and clustered volunteer head-picture markers. onCreateView binds the views and calls init,
 * which reads the fragment arguments, takes the map, starts a single-shot location request and
 * registers a broadcast receiver. Each fix reaching onLocationChanged places or moves the own
 * marker and accuracy circle and, when route search is on, asks RouteSearch for a walk route that
 * onWalkRouteSearched draws as a polyline. Broadcasts redraw the own marker, refresh the location
 * or feed volunteers into the ClusterOverlay, and tapping a cluster opens a dialog listing its
 * items.
 */
package com.dravavex.android.fragment.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.CircleOptions;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;
import com.amap.apis.cluster.ClusterClickListener;
import com.amap.apis.cluster.ClusterItem;
import com.amap.apis.cluster.ClusterOverlay;
import com.dravavex.android.R;
import com.dravavex.android.constants.EventType;
import com.dravavex.android.dialog.FaceGalleyDialog;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.EventModel;
import com.dravavex.android.model.UserModel;
import com.dravavex.android.model.VolunteerModel;
import com.dravavex.android.model.amap.cluster.MarkerClusterItem;
import com.dravavex.android.model.base.BaseMarkerClusterItem;
import com.dravavex.android.utils.AMapUtil;
import com.dravavex.android.view.AmapMarkerRender;
import com.zero.commonlibrary.image.ImageLoader;
import com.zero.commonlibrary.util.BitmapUtil;
import com.zero.commonlibrary.util.DeviceUtils;
import com.zero.commonlibrary.view.CommonBaseImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AMapFragment extends MapFragment implements AMapLocationListener,
        RouteSearch.OnRouteSearchListener, ClusterClickListener{

    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.head_pic)
    CommonBaseImageView headPic;
    @BindView(R.id.volunteer_head_pic)
    CommonBaseImageView volunteerHeadPic;
    @BindView(R.id.marker)
    View markerView;
    @BindView(R.id.volunteer_nickname)
    TextView volunteerNickname;
    @BindView(R.id.volunteer_marker)
    View volunteerMarkerView;

    /**
     * Last successful fix; stays null until the first one, so addMarker and the location-change
     * broadcast do nothing before then.
     */
    private LatLng myLocation;
    private Marker marker;
    private Circle circle;
    private AMap map;
    /**
     * When true, the next fix creates a fresh marker and circle; once false, later fixes only move
     * them, so both must already exist.
     */
    private boolean firstFix = true;
    private AMapLocationClient mlocationClient;
    private AMapFragmentReceiver receiver;
    private boolean needSearchRoute;
    private boolean needShowVolunteer;
    private RouteSearch mRouteSearch;
    /**
     * Route endpoints: the start comes from each fix and the end from the latest event marker, and
     * searchRouteResult runs only when both are set.
     */
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private EventDetailModel eventDetailModel;
    private List<Marker> eventMarkerList = new ArrayList<>();
    private List<Polyline> polylines = new ArrayList<>();
    private Map<Integer, Marker> volunteerMarkers = new HashMap<>();
    /**
     * Colors for the accuracy circle and the walk polyline, given as alpha, red, green, blue.
     */
    private final int STROKE_COLOR = Color.argb(180, 240, 69, 143);
    private final int FILL_COLOR = Color.argb(50, 240, 69, 143);
    private final int WALK_LINE_COLOR = Color.argb(180, 26, 174, 150);
    private final int ROUTE_TYPE_WALK = 1;
    /**
     * True while one volunteer head picture is loading; it keeps volunteer loads strictly one at a
     * time.
     */
    private boolean isDisplayVolunteerView;
    private ClusterOverlay clusterOverlay;
    /**
     * Volunteer cluster items keyed by user id, so a later broadcast for the same user moves the
     * existing item instead of adding a second one.
     */
    private Map<Integer, MarkerClusterItem> volunteerMarkerItems = new HashMap<>();
    // Event markers that came before the map view was made; init adds them.
    private EventModel[] pendingEventModels;

    /**
     * Must run after ButterKnife binding and mapView.onCreate, because it reads mapView.getMap and
     * the bound headPic view.
     */
    private void init() {

        Bundle bundle = getArguments();

        if (bundle != null) {
            needSearchRoute = bundle.getBoolean("need_search_route");
            needShowVolunteer = bundle.getBoolean("need_show_volunteer");
            eventDetailModel =
                    (EventDetailModel) bundle.getSerializable("event");
        }

        // A view made again brings a new map view: its map gets its own marker and circle at the
        // next fix.
        if (map != mapView.getMap()) {
            map = mapView.getMap();
            firstFix = true;
        }

        map.getUiSettings().setZoomControlsEnabled(false);
        map.getUiSettings().setZoomGesturesEnabled(true);
        map.getUiSettings().setScrollGesturesEnabled(true);
        mRouteSearch = new RouteSearch(getContext());
        mRouteSearch.setRouteSearchListener(this);

        // Location starts only after the head picture has loaded, so the first fix draws the
        // marker with the picture already in place; without a logged-in picture it starts at once.
        if (userManager.hasLogin() && !TextUtils.isEmpty(userManager.getLoginUser().getUser().getHeadPicUrl())) {
            ImageLoader.displayImage(headPic, userManager.getLoginUser().getUser().getHeadPicUrl(), () -> {
                startLocation();
            });
        } else {
            startLocation();
        }

        if (eventDetailModel != null) {
            addEventMarker(eventDetailModel.getPosX(), eventDetailModel.getPosY(), eventDetailModel.getType());
        }
        // Markers passed in before the map existed are added now, and the field is cleared so they
        // are not added twice.
        if (pendingEventModels != null) {
            addEventMarkers(pendingEventModels);
            pendingEventModels = null;
        }

        // The receiver is registered once per fragment instance, even if the view is made again,
        // and onDestroy unregisters it.
        if (receiver == null) {
            receiver = new AMapFragmentReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com_dravavex_android_volunteer_update_action");
            intentFilter.addAction("com_dravavex_android_action_location_change");
            intentFilter.addAction("com_dravavex_android_action_user_login");
            intentFilter.addAction("com_dravavex_android_user_head_pic_update_action");
            intentFilter.addAction("com_dravavex_android_action_user_logout");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(receiver, intentFilter);
            }
        }

        // The 50 dp value is passed to the cluster overlay as a pixel count, so the grouping
        // distance scales with screen density. An overlay of an earlier view is released first.
        if (clusterOverlay != null) {
            clusterOverlay.onDestroy();
        }
        clusterOverlay = new ClusterOverlay(map, null,
                DeviceUtils.dp2px(50), getActivity().getApplicationContext());
        clusterOverlay.setClusterRenderer(new AmapMarkerRender(getActivity()));
        clusterOverlay.setOnClusterClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_amap, container, false);
        ButterKnife.bind(this, view);
        // The map view must get onCreate before init calls getMap on it.
        mapView.onCreate(savedInstanceState);
        init();
        return view;
    }

    /**
     * Builds the client once in one-shot mode, so each call yields a single fix. The locate
     * button, the head-picture callback and the location-change broadcast all call it again to
     * refresh the position.
     */
    public void startLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this.getContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            option.setOnceLocation(true);
            mlocationClient.setLocationOption(option);
        }
        mlocationClient.startLocation();    // 启动定位
    }

    /**
     * The icon is a bitmap snapshot of markerView taken at call time, so later changes to that
     * view do not reach the marker until it is added again. The anchor puts the point at the
     * horizontal middle and 90% of the way down the icon.
     */
    private void addMarker(LatLng latLng) {

        if (latLng == null) {
            return;
        }

        // Only one own-position marker is kept; the old one is removed first.
        if (marker != null) {
            marker.remove();
        }

        MarkerOptions options = new MarkerOptions();
        options.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));

        options.anchor(0.5f, 0.9f);
        options.position(latLng);
        marker = map.addMarker(options);
    }

    /**
     * Replaces any earlier circle with one of radius 100 around the fix.
     */
    private void addCircle(LatLng latLng) {
        if (circle != null) {
            circle.remove();
        }

        CircleOptions cOption = new CircleOptions();
        cOption.fillColor(FILL_COLOR);
        cOption.strokeColor(STROKE_COLOR);
        cOption.strokeWidth(3);
        cOption.radius(100);
        cOption.center(latLng);
        circle = map.addCircle(cOption);
    }

    /**
     * If the map does not exist yet, the array is kept and init adds it later; a second early call
     * replaces the first array rather than adding to it.
     */
    @Override
    public void addEventMarkers(EventModel[] list) {
        if (map == null) {
            pendingEventModels = list;
            return;
        }
        for (EventModel model : list) {
            addEventMarker(new LatLng(model.getPosX(), model.getPosY()), model.getType());
        }
    }

    @Override
    public void addEventMarker(double posX, double posY, int type) {
        addEventMarker(new LatLng(posX, posY), type);
    }

    /**
     * A type that matches none of the four branches gets the default marker icon. Each added
     * marker is kept in eventMarkerList.
     */
    private void addEventMarker(LatLng latLng, int type) {
        if (map == null) {
            return;
        }

        MarkerOptions options = new MarkerOptions();
        if (type == EventType.FIRE) {
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.fire_tag));
        } else if (type == EventType.SHOOT) {
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.shoot_tag));
        } else if (type == EventType.POLICE) {
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.police_tag));
        } else if (type == EventType.LIVEPLAY) {
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.liveplay_tag));
        }

        options.anchor(0.5f, 0.9f);
        options.position(latLng);
        Marker marker = map.addMarker(options);
        eventMarkerList.add(marker);

        // In route mode each event marker becomes the new destination, so with several events the
        // route goes to the last one added.
        if (needSearchRoute) {
            mEndPoint = AMapUtil.convertToLatLonPoint(latLng);
            searchRouteResult(ROUTE_TYPE_WALK, 0);
        }
    }

    /**
     * Resetting firstFix makes the next fix rebuild the marker and circle. Here the marker is
     * redrawn right away from the last position once the new picture has loaded; addMarker returns
     * early if there is no fix yet.
     */
    private void updateMyMapMarker () {
        firstFix = true;
        if (userManager.hasLogin() && !TextUtils.isEmpty(userManager.getLoginUser().getUser().getHeadPicUrl())) {
            ImageLoader.displayImage(headPic, userManager.getLoginUser().getUser().getHeadPicUrl(), () -> {
                addMarker(myLocation);
            });
        } else {
            // Without a logged-in picture, a fixed image address is loaded instead.
            ImageLoader.displayImage(headPic, "http://images.example/4D54099940763AF6343894976329246B.jpg", () -> {
                addMarker(myLocation);
            });
        }
    }

    /**
     * Walks the list from index, skipping the logged-in user. A known user only has its position
     * updated. A new user starts an asynchronous head-picture load, and the loop stops there; the
     * load callback adds the cluster item and calls again from the same index. The item now
     * exists, so that index only gets a position update and the walk moves on. For three new
     * volunteers, three loads run one after another.
     */
    private void addVolunteerMarker(List<UserModel> list, int index) {
        if (list == null || list.size() <= 0) {
            return;
        }

        if (index >= list.size()) {
            return;
        }

        for (int i = index; i < list.size(); i++) {
            UserModel model = list.get(i);
            if (model.getUserId() == userManager.getLoginUser().getUser().getUserId()) {
                continue;
            }
            LatLng latLng = new LatLng(model.getPosX(), model.getPosY());

            MarkerClusterItem markerClusterItem = volunteerMarkerItems.get(model.getUserId());
            if (markerClusterItem == null) {

                // A load is already running, so this call returns and the remaining entries are
                // not processed.
                if (isDisplayVolunteerView) {
                    return;
                }

                isDisplayVolunteerView = true;

                final int current = i;
                ImageLoader.displayImage(volunteerHeadPic, model.getHeadPic(), () -> {

                    Bitmap bitmap = BitmapUtil.returnBitmapFromSimpleDraweeView(Uri.parse(model.getHeadPic()));

                    MarkerClusterItem clusterItem = new MarkerClusterItem();
                    clusterItem.setPosition(latLng);
                    clusterItem.setTitle(model.getNickname());
                    clusterItem.setPhoto(bitmap);
                    clusterItem.setUserId(model.getUserId());
                    clusterItem.setPicUrl(model.getHeadPic());
                    volunteerMarkerItems.put(model.getUserId(), clusterItem);
                    isDisplayVolunteerView = false;
                    clusterOverlay.addClusterItem(clusterItem);

                    // The last entry ends the chain without another call.
                    if (current == list.size() - 1) {
                        return;
                    }

                    // continue with the remaining volunteers once this head picture has loaded
                    addVolunteerMarker(list, current);

                });

                return;
            }

            markerClusterItem.setPosition(latLng);
        }
    }

    /**
     * Only the walk type is handled; any other routeType returns without searching. The result
     * arrives asynchronously in onWalkRouteSearched.
     */
    public void searchRouteResult(int routeType, int mode) {
        if (mStartPoint == null) {
            return;
        }

        if (mEndPoint == null) {
            return;
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);

        if (routeType == ROUTE_TYPE_WALK) {// 步行路径规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo,
                    mode);
            mRouteSearch.calculateWalkRouteAsyn(query);// 异步路径规划步行模式查询
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            //定位成功
            if(amapLocation != null && amapLocation.getErrorCode() == 0){
                LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                myLocation = latLng;
                mStartPoint = AMapUtil.convertToLatLonPoint(latLng);
                // The first fix creates the circle and marker; later fixes move them and recenter
                // the camera at zoom 20.
                if (firstFix) {
                    firstFix = false;
                    addCircle(latLng);//添加定位精度圆
                    addMarker(latLng);//添加定位图标
                } else {
                    marker.setPosition(latLng);
                    circle.setCenter(latLng);
                }
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 20));

                // Each fix reissues the walk search, so the route follows the user as they move.
                if (needSearchRoute) {
                    mStartPoint = AMapUtil.convertToLatLonPoint(latLng);
                    searchRouteResult(ROUTE_TYPE_WALK, 0);
                }
            } else {
                //定位失败
                Log.e("20180411", "定位失败," + amapLocation.getErrorCode()+ ": " + amapLocation.getErrorInfo());
            }
        }
    }

    @OnClick({R.id.locate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.locate:
                startLocation();
                break;
            default:
                break;
        }
    }

    private class AMapFragmentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if ("com_dravavex_android_action_user_login".equals(action)
                    || "com_dravavex_android_action_user_logout".equals(action)
                    || "com_dravavex_android_user_head_pic_update_action".equals(action)) {   // 登录或退出登录更新头像
                updateMyMapMarker();
            } else if ("com_dravavex_android_volunteer_update_action".equals(action)) {
                // Volunteer updates count only when the argument asked to show volunteers.
                if (!needShowVolunteer) {
                    return;
                }
                VolunteerModel volunteerModel = (VolunteerModel) intent
                        .getSerializableExtra("volunteer_info");
                if (volunteerModel == null) {
                    return;
                }
                List<UserModel> list = volunteerModel.getList();
                if (list == null || list.size() <= 0) {
                    return;
                }
                addVolunteerMarker(list, 0);
            } else if ("com_dravavex_android_action_location_change".equals(action)) {   // 位置更新
                // Location-change broadcasts are ignored until the first fix.
                if (myLocation == null) {
                    return;
                }
                startLocation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * Stops and releases the location client and the cluster overlay, and unregisters the receiver
     * that init registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();

        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;

        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }

        if (clusterOverlay != null) {
            clusterOverlay.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    /**
     * Only result code 1000 is drawn. Earlier polylines are removed from the map first. The line
     * runs from the start position through the first and last point of each step of the first path
     * to the target. For two steps that gives six points: start, two per step, and target.
     */
    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int errorCode) {
        if (errorCode == 1000) {
            if (!polylines.isEmpty()) {
                for (Polyline polyline : polylines) {
                    polyline.remove();
                }
            }
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (walkRouteResult.getPaths().size() > 0) {
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    List<WalkStep> steps = walkPath.getSteps();
                    List<LatLng> points = new ArrayList<>();
                    points.add(AMapUtil.convertToLatLng(walkRouteResult.getStartPos()));
                    for (int j = 0; j < steps.size(); j++) {
                        WalkStep step = steps.get(j);
                        int count = step.getPolyline().size();
                        LatLng firstLatLng = AMapUtil.convertToLatLng(step.getPolyline().get(0));
                        LatLng lastLatLng = AMapUtil.convertToLatLng(step.getPolyline().get(count - 1));
                        points.add(firstLatLng);
                        points.add(lastLatLng);
                    }
                    points.add(AMapUtil.convertToLatLng(walkRouteResult.getTargetPos()));
                    Polyline polyline = map.addPolyline(new PolylineOptions().
                            addAll(points).color(WALK_LINE_COLOR));
                    polylines.add(polyline);
                }
            }
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Each item is cast to MarkerClusterItem, which holds because addVolunteerMarker is the only
     * code here that adds cluster items.
     */
    @Override
    public void onClick(Marker marker, List<ClusterItem> list) {
        FaceGalleyDialog dialog = new FaceGalleyDialog();
        ArrayList<BaseMarkerClusterItem> itemList = new ArrayList<>();
        for (ClusterItem item : list) {
            itemList.add((MarkerClusterItem) item);
        }
        dialog.setData(itemList);
        dialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "map_dialog");
    }
}
