/*
 * Shows a Google map with the user's last saved location as a marker and circle, markers for
 * events, clustered volunteer avatars and a walking route from the user to an event. onCreateView
 * asks for the map asynchronously. onMapReady stores the map and runs init, which reads the
 * arguments, locates the user, draws event markers (including any handed in before the map
 * existed), registers a broadcast receiver and sets up clustering. Later broadcasts drive updates:
 * location changes re-run startLocation, login, logout and avatar changes redraw the user's
 * marker, and volunteer updates feed addVolunteerMarker. The user's marker icon is a snapshot of a
 * layout view taken when it is drawn.
 */
package com.dravavex.android.fragment.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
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

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.dravavex.android.R;
import com.dravavex.android.constants.EventType;
import com.dravavex.android.dialog.FaceGalleyDialog;
import com.dravavex.android.location.Location;
import com.dravavex.android.manager.google.GoogleMapManager;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.EventModel;
import com.dravavex.android.model.UserModel;
import com.dravavex.android.model.VolunteerModel;
import com.dravavex.android.model.base.BaseMarkerClusterItem;
import com.dravavex.android.model.google.location.DirectionRespModel;
import com.dravavex.android.model.google.makercluster.MarkerClusterItem;
import com.dravavex.android.utils.GoogleMapUtil;
import com.dravavex.android.view.GoogleMarkerRender;
import com.zero.commonlibrary.image.ImageLoader;
import com.zero.commonlibrary.manager.SharedPreferencesManager;
import com.zero.commonlibrary.util.BitmapUtil;
import com.zero.commonlibrary.util.StringSerializableUtil;
import com.zero.commonlibrary.view.CommonBaseImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * google map fragment
 */

public class GoogleMapFragment extends MapFragment implements OnMapReadyCallback, ClusterManager.OnClusterClickListener<MarkerClusterItem>{

    private final String TAG = getClass().getSimpleName();

    private GoogleMapManager googleMapManager;

    // google map
    private GoogleMap map;

    // default zoom map
    private final int ZOOM = 17;

    // event marker list
    private List<Marker> eventMarkers = new ArrayList<>();

    // cluster manager
    private ClusterManager<MarkerClusterItem> clusterManager;

    // stroke color of location circle
    private static final int STROKE_COLOR = Color.argb(180, 240, 69, 143);
    // fill color of location circle
    private static final int FILL_COLOR = Color.argb(50, 240, 69, 143);

    // walk path line color
    private static final int WALK_LINE_COLOR = Color.argb(180, 26, 174, 150);

    // user position circle
    private Circle myCircle;
    // user position marker
    private Marker myMarker;

    // my head view
    @BindView(R.id.head_pic)
    CommonBaseImageView headPic;
    // my marker view
    @BindView(R.id.marker)
    View markerView;
    // volunteer marker view
    @BindView(R.id.volunteer_marker)
    View volunteerMarkerView;

    /**
     * Each volunteer avatar is loaded into this view in addVolunteerMarker, and the load callback
     * then builds that volunteer's cluster item.
     */
    @BindView(R.id.volunteer_head_pic)
    CommonBaseImageView volunteerHeadPic;
    @BindView(R.id.volunteer_nickname)
    TextView volunteerNickname;

    // event detail model
    private EventDetailModel eventDetailModel;

    // current location
    private LatLng myLocation;

    // start point ,end point
    private LatLng mStartPoint, mEndPoint;

    // need search route
    private boolean needSearchRoute;

    // need show volunteer list
    private boolean needShowVolunteer;

    // receiver
    private GoogleMapFragmentReceiver receiver;

    // cluster item
    private Map<Integer, MarkerClusterItem> volunteerMarkerItems = new HashMap<>();

    // walk path line
    private List<Polyline> polylines = new ArrayList<>();

    // first fix
    private boolean firstFix = true;

    // location is null
    private boolean isLocationNull;

    // event markers that came before the map was ready
    private EventModel[] pendingEventModels;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_google_map, container, false);
        // Views are bound before the map is requested, because init and the marker helpers read
        // headPic and markerView as soon as the map is ready.
        ButterKnife.bind(this, view);
        // init google map fragment
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // get map ready call back
        mapFragment.getMapAsync(this);
        return view;
    }

    /**
     * init data
     */
    private void init() {

        // Runs only from onMapReady, so map is set for all code below. Without arguments both
        // flags stay false and no event is drawn.
        Bundle bundle = getArguments();
        if(bundle != null) {
            // if need search route
            needSearchRoute = bundle.getBoolean("need_search_route");
            // if need show volunteer info
            needShowVolunteer = bundle.getBoolean("need_show_volunteer");
            // event info
            eventDetailModel = (EventDetailModel) bundle.getSerializable("event");
        }

        // google map manager
        googleMapManager = new GoogleMapManager(getActivity());

        // start location
        if(userManager.hasLogin() && !TextUtils.isEmpty(userManager.getLoginUser().getUser().getHeadPicUrl())){
            // With an avatar URL, locating waits until the avatar has loaded into headPic, so the
            // marker snapshot taken by startLocation is made after the picture is set. isAdded
            // stops the callback from touching a fragment that has been removed in the meantime.
            ImageLoader.displayImage(headPic, userManager.getLoginUser().getUser().getHeadPicUrl(), ()->{
                // 头像加载完成时页面可能已经关闭
                if (isAdded()) {
                    startLocation();
                }
            });
        }else{
            // With no login or no avatar URL, the marker is drawn at once with whatever headPic
            // shows.
            startLocation();
        }

        // add event marker
        if(eventDetailModel != null){
            // Either order finds the route: with no avatar, startLocation has already set the
            // start point and this call sets the end and asks for the route; with an avatar,
            // searchRouteResult returns early here and startLocation asks again once the avatar
            // loads.
            addEventMarker(eventDetailModel.getPosX(), eventDetailModel.getPosY(), eventDetailModel.getType());
        }
        // Markers handed to addEventMarkers before the map existed are drawn now, and the buffer
        // is cleared so a later init does not draw them twice.
        if(pendingEventModels != null){
            addEventMarkers(pendingEventModels);
            pendingEventModels = null;
        }

        // register receiver
        if(receiver == null) {
            // The receiver is made once per fragment instance. If a recreated view brings a new
            // map, init runs again and reuses the existing receiver.
            receiver = new GoogleMapFragmentReceiver();
            // register broadcast receiver
            IntentFilter filter = new IntentFilter();
            // filter volunteer
            filter.addAction("com_dravavex_android_volunteer_update_action");
            // location change action
            filter.addAction("com_dravavex_android_action_location_change");
            // user login action
            filter.addAction("com_dravavex_android_action_user_login");
            // user head pic update action
            filter.addAction("com_dravavex_android_user_head_pic_update_action");
            // user logout action
            filter.addAction("com_dravavex_android_action_user_logout");
            // register receiver
            getActivity().registerReceiver(receiver, filter);
        }

        /***init cluster***/
        clusterManager = new ClusterManager<>(getActivity(), map);
        clusterManager.setRenderer(new GoogleMarkerRender(getActivity(), map, clusterManager));
        // A new cluster manager is made for each map and becomes its camera-idle and marker-click
        // listener, so it can recluster when the camera stops and pass cluster taps to
        // onClusterClick.
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        clusterManager.setOnClusterClickListener(this);
    }

    /**
     * start location
     */
    private void startLocation(){
        // Reads the last location saved as a string under location_object. An empty value sets
        // isLocationNull, so the next location-change broadcast tries again.
        String locationJson = SharedPreferencesManager.getInstance(getActivity().getApplicationContext()).getValue("location_object", "");
        if(TextUtils.isEmpty(locationJson)){
            Log.e(TAG, "LOCATION IS NULL");
            isLocationNull = true;
            return;
        }
        // If the string converts to null, nothing is drawn and the camera does not move.
        Location location = StringSerializableUtil.toObject(locationJson, Location.class);
        if(location != null){
            // get current location
            myLocation = new LatLng(location.getLatitude(), location.getLongitude());

            // record start point
            mStartPoint = myLocation;

            // The first fix for a map adds the marker and circle, and later fixes move the
            // existing ones. onMapReady resets firstFix so that a new map gets its own marker and
            // circle.
            if(firstFix) {
                firstFix = false;
                addMarker(myLocation);
                addCircle(myLocation);
            }else{
                // update location
                myCircle.setCenter(myLocation);
                myMarker.setPosition(myLocation);
            }
            // move camera
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(myLocation, ZOOM));

            // With need_search_route, each new fix asks for the route again from the new start
            // point; the request only goes out once the event end point is set.
            if(needSearchRoute) {
                // search route result
                searchRouteResult();
            }
        }
    }

    /***
     * add marker
     * @param myLocation
     */
    private void addMarker(LatLng myLocation) {
        if(myLocation == null){
            return;
        }
        // The old marker is removed first, so repeated avatar updates leave a single user marker.
        if(myMarker != null){
            myMarker.remove();
        }
        // The icon is a snapshot of markerView taken now. Anchor (0.5, 0.9) puts the location at
        // the horizontal centre of the icon, near its bottom edge.
        MarkerOptions markerOptions = new MarkerOptions();
        // set icon
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.convertViewToBitmap(markerView)));
        // set anchor
        markerOptions.anchor(0.5f, 0.9f);
        // set position
        markerOptions.position(myLocation);
        // add marker
        myMarker = map.addMarker(markerOptions);
    }

    /**
     * add circle on map
     * @param myLocation
     */
    private void addCircle(LatLng myLocation) {
        // Draws a circle with a fixed radius of 100 metres (Circle radius is in metres) and a
        // 3-pixel outline, replacing any previous circle.
        if(myCircle != null){
            myCircle.remove();
        }
        CircleOptions circleOptions = new CircleOptions();
        // set fill color
        circleOptions.fillColor(FILL_COLOR);
        // set stroke color
        circleOptions.strokeColor(STROKE_COLOR);
        // set stroke width
        circleOptions.strokeWidth(3);
        // set radius
        circleOptions.radius(100);
        // set center
        circleOptions.center(myLocation);
        // add circle
        myCircle = map.addCircle(circleOptions);
    }


    /**
     * add event markers
     * @param eventModels
     */
    @Override
    public void addEventMarkers(EventModel[] eventModels) {
        // map not ready yet: added in init
        if(map == null){
            // Only the latest array is kept, because a second call before the map exists
            // overwrites the first.
            pendingEventModels = eventModels;
            return;
        }
        // add markers one by one
        for(EventModel eventModel : eventModels){
            // getPosX is used as latitude and getPosY as longitude, the same order as for the
            // event detail and for volunteers.
            addEventMarker(new LatLng(eventModel.getPosX(), eventModel.getPosY()), eventModel.getType());
        }
    }

    /**
     * add event marker
     * @param posX
     * @param posY
     * @param type
     */
    @Override
    public void addEventMarker(double posX, double posY, int type) {
        addEventMarker(new LatLng(posX, posY), type);
    }

    /**
     * add event marker
     * @param eventMarkerLocation
     * @param type
     */
    public void addEventMarker(LatLng eventMarkerLocation, int type){
        // Unlike addEventMarkers, a single marker requested before the map exists is dropped, not
        // buffered.
        if(map == null){
            return;
        }
        // A type that matches none of the four branches gets the default map marker icon.
        MarkerOptions options = new MarkerOptions();
        // set icon by event type
        if(type == EventType.FIRE){
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.fire_tag));
        }else if(type == EventType.SHOOT){
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.shoot_tag));
        }else if(type == EventType.POLICE){
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.police_tag));
        }else if(type == EventType.LIVEPLAY){
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.liveplay_tag));
        }
        // set anchor
        options.anchor(0.5f, 0.9f);
        // set position
        options.position(eventMarkerLocation);
        // add marker
        Marker marker = map.addMarker(options);
        // Event markers go straight onto the map and into eventMarkers, not into the cluster
        // manager, so they are never clustered.
        eventMarkers.add(marker);
        // Each event marker added becomes the route end point, so the last one wins and each one
        // starts a new route request.
        if(needSearchRoute){
            // set end point
            mEndPoint = eventMarkerLocation;
            searchRouteResult();
        }
    }

    /***
     * update my map marker
     */
    private void updateMyMapMarker() {
        // Reloads headPic with the user's avatar, or with a fixed default image when logged out or
        // without an avatar URL. The marker is redrawn only in the load callback, so the snapshot
        // shows the new picture; addMarker ignores a null myLocation.
        if(userManager.hasLogin() && !TextUtils.isEmpty(userManager.getLoginUser().getUser().getHeadPicUrl())){
            ImageLoader.displayImage(headPic, userManager.getLoginUser().getUser().getHeadPicUrl(), ()->{
                addMarker(myLocation);
            });
        }else{
            ImageLoader.displayImage(headPic, "http://images.example/4D54099940763AF6343894976329246B.jpg", ()->{
                addMarker(myLocation);
            });
        }
    }

    /**
     * True while one volunteer avatar is loading. addVolunteerMarker builds new items one at a
     * time and stops if a load is already running.
     */
    private boolean isDisplayVolunteerView;

    /**
     * add volunteer markers
     *
     * @param volunteers
     */
    private void addVolunteerMarker(List<UserModel> volunteers, int index) {
        // Walks the list from index: known volunteers only get a new position, while the first
        // unknown one starts an avatar load and ends the call. The load callback adds the item and
        // resumes from the same index. Example with three volunteers where only the second is new:
        // index 0 is moved, index 1 starts a load and returns, and the callback resumes at 1,
        // which is now known, then moves the third and calls refreshCluster at index 2.
        if(volunteers == null || volunteers.size() <= 0){
            return;
        }
        if(index >= volunteers.size()){
            return;
        }

        for(int i = index; i < volunteers.size(); i++) {
            UserModel userModel = volunteers.get(i);
            // The logged-in user's own entry is skipped, which requires getLoginUser to be
            // non-null for every entry; if that entry is last, it still triggers refreshCluster.
            if(userModel.getUserId() == userManager.getLoginUser().getUser().getUserId()){
                if(i == volunteers.size() -1) {
                    refreshCluster();
                }
                continue;
            }
            LatLng location = new LatLng(userModel.getPosX(), userModel.getPosY());
            if(volunteerMarkerItems.get(userModel.getUserId()) == null){
                // Another avatar load is already running, so this call stops here and leaves the
                // rest of the list unchanged.
                if(isDisplayVolunteerView){
                    return;
                }
                // display view
                isDisplayVolunteerView =true;
                int finalI = i;
                ImageLoader.displayImage(volunteerHeadPic, userModel.getHeadPic(), ()->{
                    // The photo bitmap for the same avatar URI is taken once the load into
                    // volunteerHeadPic has finished.
                    Bitmap bitmap = BitmapUtil.copyBitmap(BitmapUtil.returnBitmapFromSimpleDraweeView(Uri.parse(userModel.getHeadPic())));
                    // create cluster item
                    MarkerClusterItem item = new MarkerClusterItem();
                    // set position
                    item.setPosition(location);
                    // set title
                    item.setTitle(userModel.getNickname());
                    // set photo
                    item.setPhoto(bitmap);
                    // set user id
                    item.setUserId(userModel.getUserId());
                    // set pic url
                    item.setPicUrl(userModel.getHeadPic());

                    // The item is stored and the flag cleared before the call below, so the
                    // resumed walk sees this volunteer as known and is not blocked.
                    volunteerMarkerItems.put(userModel.getUserId(), item);
                    isDisplayVolunteerView = false;

                    // refresh view
                    if(finalI == volunteers.size() -1) {
                        refreshCluster();
                        return;
                    }
                    addVolunteerMarker(volunteers, finalI);
                });
                return;
            }else{
                // update location
                volunteerMarkerItems.get(userModel.getUserId()).setPosition(location);
                if(i == volunteers.size() -1) {
                    refreshCluster();
                }
            }
        }
    }

    private void refreshCluster() {
        // All items are replaced with the current contents of volunteerMarkerItems and then
        // reclustered. Nothing is ever removed from that map, so a volunteer absent from a later
        // list still stays on the map.
        clusterManager.clearItems();
        clusterManager.addItems(volunteerMarkerItems.values());

        // refresh view
        clusterManager.cluster();
    }

    /**
     * do search route action
     */
    public void searchRouteResult() {
        // Both ends are needed: the start comes from startLocation and the end from
        // addEventMarker, so whichever arrives second sends the request.
        if(mStartPoint == null){
            return;
        }
        if(mEndPoint == null){
            return;
        }
        // get walk direction
        String startLocation = mStartPoint.latitude + "," + mStartPoint.longitude;
        // Each point is sent as "latitude,longitude" text, for example 22.5 and 114.1 become
        // "22.5,114.1".
        String endLocation = mEndPoint.latitude + "," + mEndPoint.longitude;
        googleMapManager.getWalkingDirections(startLocation, endLocation, (DirectionRespModel respModel)->{
            // A status other than OK, or an empty routes array, leaves the existing line on the
            // map.
            if("OK".equals(respModel.getStatus())) {
                if (respModel.getRoutes().length > 0) {
                    // remove old line
                    for(Polyline polyline : polylines){
                        // Old lines are taken off the map but stay in the polylines list.
                        polyline.remove();
                    }
                    // Only the first route's overview polyline is drawn. The exact start and end
                    // points are added at the ends of the decoded list so the line meets both
                    // markers, which requires decodePath to return a list that can be changed.
                    List<LatLng> locations = GoogleMapUtil.decodePath(respModel.getRoutes()[0].getOverview_polyline().getPoints());
                    if (locations != null && locations.size() > 0) {
                        // add walking route on map
                        PolylineOptions rectOptions = new PolylineOptions();
                        // set color
                        rectOptions.color(WALK_LINE_COLOR);
                        // add start point
                        locations.add(0, mStartPoint);
                        // add end point
                        locations.add(mEndPoint);
                        // add points
                        for (LatLng latLng : locations) {
                            rectOptions.add(latLng);
                        }
                        Polyline polyline = map.addPolyline(rectOptions);
                        polylines.add(polyline);
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is non-null only if init ran, that is, after the map became ready; it is
        // unregistered from the activity it was registered with.
        if(receiver != null) {
            // unregister broadcast receiver
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Re-reads the saved location and centres the map on it; it does not request a new fix.
     */
    @OnClick(R.id.locate)
    public void onClick(View view){
        // before the map is ready there is nothing to locate on; onMapReady locates
        if(view.getId() == R.id.locate && map != null){
            // retry to get location
            startLocation();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Can run again for a new map after the view is recreated; init then builds markers and a
        // cluster manager for that map.
        this.map = googleMap;
        // a new map (the view was made again) gets its own marker and circle
        firstFix = true;
        this.map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        // enable zoom ges
        this.map.getUiSettings().setZoomGesturesEnabled(true);
        init();
    }

    @Override
    public boolean onClusterClick(Cluster<MarkerClusterItem> cluster) {
        // Opens a gallery dialog with every item in the tapped cluster. Returning true tells the
        // cluster manager the click has been handled.
        FaceGalleyDialog faceGalleyDialog = new FaceGalleyDialog();
        ArrayList<BaseMarkerClusterItem> data = new ArrayList<>();
        data.addAll(cluster.getItems());
        faceGalleyDialog.setData(data);
        faceGalleyDialog.show(getActivity().getSupportFragmentManager(), "map_dialog");
        return true;
    }

    /**
     * Handles the five actions registered in init, dispatched on the action string.
     */
    private class GoogleMapFragmentReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null){
                return;
            }
            // on login, logout or head pic change, refresh my marker
            String action = intent.getAction();
            // Login, logout and avatar changes all reload headPic and redraw the user's marker.
            if("com_dravavex_android_action_user_login".equals(action) ||
                    "com_dravavex_android_action_user_logout".equals(action) ||
                    "com_dravavex_android_user_head_pic_update_action".equals(action)){
                updateMyMapMarker();
                return;
            }
            // if is volunteer update action
            if("com_dravavex_android_volunteer_update_action".equals(action)){
                // check if need show volunteer info
                if(!needShowVolunteer){
                    return;
                }
                // get list
                VolunteerModel volunteerModel = (VolunteerModel) intent.getSerializableExtra("volunteer_info");
                if(volunteerModel == null){
                    return;
                }
                List<UserModel> volunteers = volunteerModel.getList();
                if(volunteers == null || volunteers.size() <=0){
                    return;
                }
                // add markers
                addVolunteerMarker(volunteers, 0);
                return;
            }
            // if location change action
            if("com_dravavex_android_action_location_change".equals(action)){
                // After an empty saved location, the next change tries again at once. Otherwise
                // changes are ignored while firstFix is still true, which covers the wait for the
                // avatar before startLocation first draws the marker. Later changes move the
                // marker and circle.
                if(isLocationNull){
                    isLocationNull = false;
                    startLocation();
                    return;
                }
                if(firstFix){
                    return;
                }
                startLocation();
                return;
            }
        }
    }
}
