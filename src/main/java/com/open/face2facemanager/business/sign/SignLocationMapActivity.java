/*
 * Lets the user pick a sign-in location on a half-screen map with a nearby-places list, and
 * returns the chosen place to the caller. After the location permission is granted, init() sets up
 * location and the map, and the map's location layer calls activate(), which requests one location
 * fix. Each camera stop, whether from a fix, a list tap or a search result, can trigger reverse
 * geocoding of the map centre. The places found refill the shared list, which the adapter and the
 * load-more helper both hold. The flags isPrePoi, isItemClickAction, isSearchResult and isReLoc
 * decide whether a camera stop reloads the list, shows the loading dialog, or puts a search result
 * first.
 */
package com.open.face2facemanager.business.sign;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.DividerLine;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.permission.GrantedListener;
import com.face2facelibrary.permission.Permission;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.Config;
import com.face2facelibrary.utils.DialogManager;
import com.face2facelibrary.utils.LogUtil;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facecommon.factory.sign.PoiBean;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.PoiResultAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.PoiItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.tencentmap.mapsdk.maps.CameraUpdateFactory;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.Animation;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.TranslateAnimation;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The presenter supplies the screen height and holds the load-more helper that wraps mResultList.
 * The activity is itself the map's location source, the camera listener and the locator's
 * callback.
 */
@RequiresPresenter(SignLocationMapPersenter.class)
public class SignLocationMapActivity extends BaseActivity<SignLocationMapPersenter> implements LocationSource,
        TencentMap.OnCameraChangeListener, TencentLocationListener, View.OnClickListener {

    private MapView mapView;//地图控件
    private TencentMap mTencentMap;//地图操作类
    private TencentSearch mTencentSearch;//地图搜索类-地址逆向解析

    /**
     * Alpha 180 of 255 gives a mostly opaque border for the accuracy circle of the location layer.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    /**
     * Alpha 10 keeps the accuracy circle's fill nearly transparent so the map shows through.
     */
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    /**
     * Holds either the centre pin from addMarkerInScreenCenter or the fix marker from addMarker,
     * whichever was set first; addMarker does nothing once this is set.
     */
    private Marker locationMarker;
    private TencentLocationRequest mLocationRequest;// 包含定位参数的对象
    private TencentLocationManager mLocationManager;//腾讯定位管理类
    private OnLocationChangedListener mListener;//定位改变监听器
    /**
     * Preset place passed in by the caller; the first camera stop moves the map to it.
     */
    private PoiBean mPrePoiItem;

    /**
     * SEARCH_REQUEST_CODE starts the search screen, and onActivityResult reads a result only when
     * SEARCH_RESULT_CODE comes back with it.
     */
    public static final int SEARCH_REQUEST_CODE = 40;
    public static final int SEARCH_RESULT_CODE = 41;
    private ImageView resetLocation;
    private ClearEditText seachEdt;

    /**
     * 布局控件
     */
    protected SmartRefreshLayout mRefreshLayout;//下来刷新控件
    protected ClassicsFooter mRefreshLayoutFooter;//下来刷新-脚布局
    private RecyclerView mRecyclerView;//兴趣点列表控件
    private PoiResultAdapter<PoiItem> mAdapter;//兴趣点列表控件的适配器、
    /**
     * Shared by the adapter and the load-more helper, so updateListview changes what both see.
     */
    private List<PoiItem> mResultList;//列表数据

    private String TAG = getClass().getSimpleName();
    /**
     * Set from the load-more page number in doSearchQuery; when it is 1, updateListview scrolls
     * the list back to the top.
     */
    private int currentPage = 0;
    private String searchType = "010000|020000|030000|040000|050000|060100|070000|080000|090000|100100|110000|120000|130000|140000|150000|160000|170000|180000|190000|200000|220000|220100|220200|970000|990000";
    private String searchKey = "";
    /**
     * Zoom level used for every camera move, both immediate and animated.
     */
    private float mZoom = 17;
    /**
     * True only until the first camera stop, which is spent moving to the preset place instead of
     * geocoding.
     */
    private boolean isPrePoi;
    /**
     * Set when a search result returns, so the next updateListview puts firstItem at the top;
     * cleared on every list update.
     */
    private boolean isSearchResult;
    private PoiItem firstItem;//搜索返回的结果
    /**
     * Point the next reverse geocode looks up: set by a location fix, by a camera stop or by a
     * search result.
     */
    private LatLng searchLatlonPoint;
    private boolean isInputKeySearch;
    /**
     * Set while a fix is pending so geoAddress does not open a second loading dialog over the one
     * already showing.
     */
    private boolean isReLoc;
    /**
     * Stays true until the first doSearchQuery success; while true, onLocationChanged never takes
     * its same-position branch.
     */
    private boolean isFirst = true;
    /**
     * Set by a list tap so the camera stop it causes keeps the current list instead of geocoding
     * again.
     */
    private boolean isItemClickAction;


    /**
     * The intent is read before the layout is inflated, so isPrePoi is already set when the first
     * camera stop arrives. The map and location setup in init waits for the location permission,
     * while the title bar and list are built at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getIntentData();
        setContentView(R.layout.activity_sign_location_map_layout);
        mapView = (MapView) findViewById(R.id.sign_map);
        requestPermissionDeniedFinish(Config.getPermissionHint(Manifest.permission.ACCESS_FINE_LOCATION, 2), new GrantedListener<List<String>>() {
            @Override
            public void permissionSuccess(List<String> grantedT) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread because map objects are created and touched
                        // there.
                        init();
                    }
                });
            }
        }, Permission.Group.LOCATION);
        initView();
    }

    //读取传入的预设签到地点
    private void getIntentData() {
        // A non-null parcelable under "params1" marks a preset place, and the first camera stop
        // will move the map to it.
        LogUtil.i(TAG, "SignLocationMapAct getIntentData()");
        mPrePoiItem = getIntent().getParcelableExtra("params1");
        if (mPrePoiItem != null) {
            isPrePoi = true;
            LogUtil.i(TAG, "SignLocationMapAct getIntentData() mPrePoiItem = " + mPrePoiItem.toString() + " isPrePoi = " + isPrePoi);
        } else {
            isPrePoi = false;
        }
        LogUtil.i(TAG, "SignLocationMapAct getIntentData() isPrePoi = " + isPrePoi);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The confirm action copies the checked row into a new PoiBean and returns it. If the list
        // is empty, the position check fails and nothing happens.
        initTitleText("创建签到");
        setTitleRightText("确定", new Action1<View>() {
            @Override
            public void call(View view) {
                if (mAdapter != null && mAdapter.getSelectedPosition() < mAdapter.getData().size()) {
                    PoiItem poiItem = mAdapter.getData().get(mAdapter.getSelectedPosition());
                    LogUtil.i(TAG, "确定 = " + poiItem.toString());
                    String title = poiItem.getName();
                    PoiBean poiBean = new PoiBean();
                    poiBean.setTitle(title);
                    poiBean.setAdress(poiItem.getAddress());
                    poiBean.setLatLonPoint(new LatLng(poiItem.getLatLng().getLatitude(), poiItem.getLatLng().getLongitude()));
                    doBack(poiBean);
                }
            }
        });
        resetLocation = findViewById(R.id.reset_location);
        seachEdt = findViewById(R.id.search_edt);
        seachEdt.setOnClickListener(this);
        resetLocation.setOnClickListener(this);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mapView.getLayoutParams();
        // The map takes half the screen height, for example 960 px on a 1920 px screen, and the
        // list fills the rest.
        int factHeight = getPresenter().getScreenHeight(this);
        params.height = factHeight / 2;
        mapView.setLayoutParams(params);
        mRefreshLayout = findViewById(R.id.location_refreshLayout);
        mRefreshLayoutFooter = findViewById(R.id.location_refreshLayout_footer);
        mRecyclerView = findViewById(R.id.location_recyclerView);
        mResultList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerLine dividerLine = new DividerLine(1);
        dividerLine.setSize(1);
        dividerLine.setColor(mContext.getResources().getColor(R.color.decoration_line_color));
        mRecyclerView.addItemDecoration(dividerLine);
        mAdapter = new PoiResultAdapter<PoiItem>(R.layout.poi_result_item, mResultList) {
            @Override
            protected void convert(BaseViewHolder helper, PoiItem item) {
                super.convert(helper, item);
                TextView title = helper.getView(R.id.poi_title_tv);
                TextView subtitle = helper.getView(R.id.poi_title_sub_tv);
                ImageView check = helper.getView(R.id.poi_check_img);
                // The layout position is compared with the adapter's selected position, so exactly
                // the selected row shows its check mark.
                final int position = helper.getLayoutPosition();
                title.setText(item.getName());
                subtitle.setText(item.getAddress());
                check.setVisibility(position == mAdapter.getSelectedPosition() ? View.VISIBLE : View.INVISIBLE);
            }
        };

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int viewType) {
                // Tapping the row that is already selected does nothing. Otherwise the flag is set
                // before the camera moves, so the camera stop skips reverse geocoding and the list
                // keeps its rows while only the check mark moves.
                if (viewType != mAdapter.getSelectedPosition()) {
                    PoiItem item = mAdapter.getData().get(viewType);
                    isItemClickAction = true;
                    mapMoveCamera(item.getLatLng().getLatitude(), item.getLatLng().getLongitude());
                    mAdapter.setSelectedPosition(viewType);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // The helper wraps the same mResultList the adapter displays, so paging calls edit the
        // list the user sees.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<>(getApplicationContext(), mResultList);
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh is off and the footer has zero height. Each load-more request ends at
        // once, so all rows come from updateListview.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setFooterHeight(0);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * 初始化变量、并设置部分监听器
     */
    private void init() {
        // The map and the locator are set up only once, even if the permission callback fires
        // again; the search client is recreated on each call.
        if (mTencentMap == null) {
            mTencentMap = mapView.getMap();
            initLocation();
            setUpMap();
        }
        mTencentSearch = new TencentSearch(this);
    }

    /**
     * 设置地图的属性
     */
    private void setUpMap() {
        // Setting this activity as location source and turning the location layer on makes the map
        // call activate, which starts the first fix.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.icon(BitmapDescriptorFactory.fromResource(R.mipmap.gps_point));//设置定位蓝点的Style
        myLocationStyle.strokeColor(STROKE_COLOR);// 设置圆形的边框颜色
        myLocationStyle.fillColor(FILL_COLOR);// 设置圆形的填充颜色
        if (mTencentMap == null) {
            mTencentMap = mapView.getMap();
        }
        mTencentMap.setOnCameraChangeListener(this);
        mTencentMap.setMyLocationStyle(myLocationStyle);
        mTencentMap.getUiSettings().setZoomControlsEnabled(false);
        mTencentMap.setLocationSource(this);// 设置定位监听
        mTencentMap.getUiSettings().setMyLocationButtonEnabled(false); // 设置默认定位按钮是否显示
        mTencentMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
        // Once the map has loaded, a pin is fixed at the screen centre and the zoom is set to
        // mZoom.
        mTencentMap.addOnMapLoadedCallback(new TencentMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                LogUtil.i(TAG, "SignLocationMapAct init() setOnMapLoadedListener onMapLoaded");
                addMarkerInScreenCenter(null);
                mTencentMap.moveCamera(CameraUpdateFactory.zoomTo(mZoom));
                LogUtil.i(TAG, "SignLocationMapAct init() setOnMapLoadedListener onMapLoaded zoom = " +mTencentMap.getCameraPosition().zoom);
            }
        });
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    /**
     * The camera target is the map centre, which sits under the fixed centre pin, so the place
     * under the pin is what gets geocoded.
     */
    @Override
    public void onCameraChangeFinished(CameraPosition cameraPosition) {
        //在 onCameraChangeFinished 中取当前地图的中心点坐标
        LatLng latLng = cameraPosition.target;
        LogUtil.i(TAG, "SignLocationMapAct init() setOnCameraChangeListener onCameraChangeFinish = " + latLng.latitude + " longitude = " + latLng.longitude);
        LogUtil.i(TAG, "SignLocationMapAct init() setOnCameraChangeListener onCameraChangeFinish = " + latLng.latitude + " longitude = " + latLng.longitude + " zoom = " + cameraPosition.zoom);
        // On the first stop with a preset place, the map waits 800 ms and then animates to the
        // preset over 1000 ms at mZoom. The flag is cleared at once, so the stop after that
        // animation geocodes the preset position.
        if (isPrePoi) {//如果是预设点
            if (mPrePoiItem != null) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LatLng mPrePoiItemLatLng = mPrePoiItem.getLatLonPoint();
                        LogUtil.i(TAG, "SignLocationMapAct mapMoveCamera() mPrePoiItem = "   + mPrePoiItemLatLng.getLatitude() + " longitude = "  + mPrePoiItemLatLng.getLongitude());
                        mTencentMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mPrePoiItemLatLng.getLatitude(), mPrePoiItemLatLng.getLongitude()), mZoom) , 1000, null);
                    }
                }, 800);

            }
            isPrePoi = false;
        } else {
            // The centre is always stored. It is geocoded unless a list tap moved the camera, and
            // then both flags reset so the next stop is treated normally.
            searchLatlonPoint = new LatLng(latLng.latitude, latLng.longitude);
            if (!isItemClickAction && !isInputKeySearch) {
                geoAddress();
            }
            isInputKeySearch = false;
            isItemClickAction = false;
        }
    }

    /*方法必须重写*/
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }
    /*方法必须重写*/
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /*方法必须重写*/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
         // Detaching the location source drops the listener and the locator before the map view is
         // destroyed.
         this.deactivate();
        mapView.onDestroy();
    }



    /**
     * 定位成功后地图中添加标记显示当前位置
     *
     * @param latLng
     */
    private void addMarker(LatLng latLng) {
        //如果已经添加了，则直接跳过
        if (locationMarker != null) {
            // Runs only once: an existing marker, including the centre pin, blocks adding another.
            return;
        }
        MarkerOptions markerOptions = new MarkerOptions(latLng);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.gps_point)));
        // Anchor (0.5, 0.5) centres the icon on the coordinate instead of placing its bottom edge
        // there.
        markerOptions.anchor(0.5f, 0.5f);//设置标记点在屏幕的位置
        locationMarker = mTencentMap.addMarker(markerOptions);
    }

    /**
     * 定位结果回调，i 为 0 表示定位成功
     */
    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // A fix arrives from the single request made by startContinueLocation. A non-zero code, or
        // no listener or no fix, shows a toast and closes the screen.
        LogUtil.i(TAG, "SignLocationMapAct onLocationChanged()");
        if (mListener != null && tencentLocation != null) {
            if (i == 0) {
                dismissDialog();
                // 定位成功回调信息，设置相关消息
                Location location = new Location(tencentLocation.getProvider());
                // The fix is copied into an android Location so the map's location layer can draw
                // the dot and accuracy circle.
                location.setLatitude(tencentLocation.getLatitude());
                location.setLongitude(tencentLocation.getLongitude());
                location.setAccuracy(tencentLocation.getAccuracy());// 设置精度信息
                mListener.onLocationChanged(location);
                searchLatlonPoint = new LatLng(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                // Read before the layer gets the new fix only if the map updates it
                // asynchronously. When the map's last position equals the new fix and isFirst is
                // false, the reload dialog is suppressed.
                Location preLocation = mTencentMap.getMyLocation();
                addMarker(searchLatlonPoint);
                if (preLocation != null && !isFirst && (preLocation.getLatitude() == tencentLocation.getLatitude() && preLocation.getLongitude()  == tencentLocation.getLongitude())) {
                    dismissDialog();
                    isReLoc = false;
                }
                // Moving the camera to the fix causes a camera stop, and that stop reverse
                // geocodes the new position.
                mapMoveCamera(tencentLocation.getLatitude(), tencentLocation.getLongitude());
                isInputKeySearch = false;
            } else {
                dismissDialog();
                String errText = "定位失败," + i + ": " + s;
                Log.e("AmapErr", errText);
                ToastUtils.show(this, "定位失败,请检查位置权限是否开启");
                System.out.println("-------" + errText);
                finish();
            }
        } else {
            dismissDialog();
            ToastUtils.show(this, "定位失败,请检查位置权限是否开启");
            finish();
        }
    }

    /**
     * To move camera.
     */
    private void mapMoveCamera(double latitude, double longitude) {
        LogUtil.i(TAG, "SignLocationMapAct mapMoveCamera() latitude = " + latitude + " longitude = " + longitude + " mZoom = " + mZoom);
        // Moves at once without animation; the resulting camera stop is what refreshes or keeps
        // the list.
        mTencentMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude,longitude), mZoom));
    }

    @Override
    public void onStatusUpdate(String s, int i, String s1) {

    }

    /**
     * Called by the map when the location layer is enabled. The listener kept here is what
     * onLocationChanged feeds fixes into.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        LogUtil.i(TAG, "SignLocationMapAct activate()");
        mListener = onLocationChangedListener;
        startContinueLocation();
    }

    /**
     * If the locator cannot be created, the screen closes and returns early, so the request
     * settings below are never applied to null objects.
     */
    public void initLocation() {
        if (mLocationManager == null) {
            try {
                mLocationManager = TencentLocationManager.getInstance(this);
                mLocationRequest = TencentLocationRequest.create();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("AmapErr", e.getMessage());
                ToastUtils.show(this, "获取定位失败,请重试");
                finish();
                return;
            }
        }
        // 设置坐标类型
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        // 3000 ms is the interval between fixes; the request is reused for single-shot fixes too.
        mLocationRequest.setInterval(3000);
        mLocationRequest.setRequestLevel(4);
        mLocationRequest.setAllowGPS(true);
        mLocationRequest.setIndoorLocationMode(true);
    }

    public void startContinueLocation() {
        showDialog("定位中...");
        // The flag is raised before the request so the geocode that follows the fix does not open
        // a second dialog over "定位中...".
        isReLoc = true;
        LogUtil.i(TAG, "SignLocationMapAct startContinueLocation()");
        // After deactivate has nulled the locator, the reset button only shows the dialog and sets
        // the flag.
        if (mLocationManager != null) {
            mLocationManager.requestSingleFreshLocation(mLocationRequest, this, Looper.getMainLooper());//获取单次定位结果
        }
    }

    /**
     * Clears both the listener and the locator, so any later fix is ignored and
     * startContinueLocation no longer requests one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(this);
        }
        mLocationManager = null;
    }
    /**
     * The loading dialog is skipped while a fix is pending, because startContinueLocation already
     * shows one. Nothing is requested if no point has been set.
     */
    protected void geoAddress() {
        if (!isReLoc) {// 重新定位不需要显示加载
            showDialog("加载中...");
        }
        if (searchLatlonPoint != null) {
            double latitude = this.searchLatlonPoint.latitude;
            double longitude = this.searchLatlonPoint.longitude;

            LatLng latLng = new LatLng(latitude, longitude);
            TencentSearch search = new TencentSearch(this);//创建查询对象
            Geo2AddressParam geo2AddressParam = new Geo2AddressParam(latLng).getPoi(true);//设置请求参数
            // Asks for nearby places within a 300 m radius of the point, together with the
            // address.
            geo2AddressParam.setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(300).setPolicy(2));//获取周边poi列表，radius为周边poi的范围
            search.geo2address(geo2AddressParam, new HttpResponseListener<BaseObject>() {
                @Override
                public void onSuccess(int i, BaseObject baseObject) {
                    // A null reply returns before the dialog is dismissed and leaves the list
                    // unchanged.
                    if (baseObject == null) {
                        return;
                    }
                    Geo2AddressResultObject obj = (Geo2AddressResultObject) baseObject;
                    dismissDialog();
                    List<PoiItem> iList = new ArrayList<>();
                    // Each place is copied into a PoiItem with its id, title, address and
                    // position. With no places, an empty list is passed on and the list is
                    // cleared.
                    if (!obj.result.pois.isEmpty()) {
                        for (Poi tencentPoi: obj.result.pois) {
                            PoiItem poiItem = new PoiItem();
                            poiItem.setId(tencentPoi.id);
                            poiItem.setName(tencentPoi.title);
                            poiItem.setAddress(tencentPoi.address);
                            poiItem.setLatLng(tencentPoi.latLng);
                            iList.add(poiItem);
                        }
                    }
                    updateListview(iList);
                    // Resets paging after the list has been replaced.
                    if (getPresenter().loadMoreDefault != null) {
                        getPresenter().loadMoreDefault.refresh();
                    }
                }

                @Override
                public void onFailure(int i, String s, Throwable throwable) {
                    Log.e("test", "error code:" + i + ", msg:" + s);
                    dismissDialog();
                    ToastUtils.show(SignLocationMapActivity.this, "逆编码失败:" + throwable.getMessage());
                    // A failed geocode shows the error message and closes the screen.
                    finish();
                }
            });
        }
    }


    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {
        LogUtil.i(TAG, "SignLocationMapAct doSearchQuery()");
        // The page is one past the helper's current page, so from page 0 the request counts as
        // page 1 and the list scrolls to the top afterwards.
        currentPage = getPresenter().loadMoreDefault.getPageNum() + 1;
        TencentLocation mLocation = mLocationManager.getLastKnownLocation();
        SearchParam param = new SearchParam();//创建请求参数对象
        // The search is limited to the city of the locator's last known fix.
        param.keyword("晋商").boundary(new SearchParam.Region(mLocation.getCity()));//设置请求参数
        mTencentSearch.search(param, new HttpResponseListener<SearchResultObject>() {
            @Override
            public void onSuccess(int i, SearchResultObject searchResultObject) {
                if (searchResultObject == null) {
                    return;
                }
                dismissDialog();
                // The first successful search clears isFirst, which lets onLocationChanged
                // suppress the dialog for an unchanged fix.
                isReLoc = false;
                isFirst = false;
                Log.i("TAG", "onScuess()////");
                mRecyclerView.setVisibility(View.VISIBLE);
                List<PoiItem> iList = new ArrayList<>();
                if (!searchResultObject.data.isEmpty()) {
                    for (SearchResultObject.SearchResultData tencentPoi: searchResultObject.data) {
                        PoiItem poiItem = new PoiItem();
                        poiItem.setId(tencentPoi.id);
                        poiItem.setName(tencentPoi.title);
                        poiItem.setAddress(tencentPoi.address);
                        poiItem.setLatLng(tencentPoi.latLng);
                        iList.add(poiItem);
                    }
                }
                updateListview(iList);
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // The list is hidden on failure and shown again by the next successful search.
                mRecyclerView.setVisibility(View.INVISIBLE);
                dismissDialog();
                Log.e("tencent-map-samples", s, throwable);
            }

        });
    }

    /**
     * To update listview.
     *
     * @param poiItems the pois
     */
    private void updateListview(List<PoiItem> poiItems) {
        LogUtil.i(TAG, "SignLocationMapAct updateListview()");
        // The helper is reset before new rows go in, so a search result added next lands at index
        // 0.
        getPresenter().loadMoreDefault.fixNumAndClear();
        int remSize = 0;
        //从搜索返回时，搜索结果放在列表首位
        if (isSearchResult && firstItem != null) {
            // A returned search result is put first. If the same id is also among the geocoded
            // places, that duplicate is dropped so it appears only once.
            mResultList.add(firstItem);
            if (poiItems != null && !poiItems.isEmpty()) {
                for (final PoiItem poiItem : poiItems) {
                    //逆推码获取到的poi包含了搜索返回的条目。将其从列表中移除
                    if (firstItem.id.equals(poiItem.getId())) {
                        poiItems.remove(poiItem);
                        remSize = 1;
                        LogUtil.i(TAG, "SignLocationMapAct updateListview  remove 相同数据 ");
                        // The loop breaks right after the removal, since removing from a list
                        // while iterating over it with for-each and then continuing would throw.
                        break;
                    }
                }
            }
        }
        // The search result is used only once; later refreshes list only geocoded places.
        firstItem = null;
        isSearchResult = false;
        // Index 0 is selected: the search result when there is one, otherwise the nearest place.
        mAdapter.setSelectedPosition(0);
        // The removed duplicate is added back into the count. For example, 10 places with one
        // duplicate leaves 9 rows plus firstItem, and the count stays 10.
        int loadMoreSize = poiItems != null ? poiItems.size() + remSize : 0;
        LogUtil.i(TAG, "SignLocationMapAct updateListview() remSize = " + remSize);
        getPresenter().loadMoreDefault.loadMoreFinish(poiItems, loadMoreSize);
        mRefreshLayout.finishRefresh();
        if (poiItems != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Only a first-page load that left the list scrolled down jumps back to the top.
        if (currentPage == 1 && mRecyclerView.canScrollVertically(-1)) {
            LogUtil.i(TAG, "SignLocationMapAct 回到顶部");
            mRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Show dialog.
     */
    public void showDialog(String msg) {
        DialogManager.getInstance().showNetLoadingView(this, msg);
    }

    /**
     * Dismiss dialog.
     */
    public void dismissDialog() {
        DialogManager.getInstance().dismissNetLoadingView();
    }


    /**
     * 在屏幕中心添加一个Marker
     */
    private void addMarkerInScreenCenter(LatLng locationLatLng) {
        LogUtil.i(TAG, "SignLocationMapAct addMarkerInScreenCenter()");
        // The pin is placed at the screen pixel of the current camera target, which is the map
        // centre.
        LatLng carLatlng = mTencentMap.getCameraPosition().target;
        Point screenPosition = mTencentMap.getProjection().toScreenLocation(carLatlng);
        locationMarker = mTencentMap.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.img_map_location)));
        //设置Marker在屏幕上,不跟随地图移动
        locationMarker.setFixingPoint(screenPosition.x, screenPosition.y);
        locationMarker.setZIndex(1);
    }

    /**
     * Lifts the marker 125 dp up the screen and back, using a screen-to-map projection to turn the
     * pixel offset into a target coordinate.
     */
    public void startJumpAnimation() {
        if (locationMarker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = locationMarker.getPosition();
            Point point = mTencentMap.getProjection().toScreenLocation(latLng);
            // Subtracting moves up the screen; for example, at density 3, 125 dp is 375 px.
            point.y -= dip2px(this, 125);
            LatLng target = mTencentMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            Animation animatioons = new TranslateAnimation(target);

            // Maps time to a rise and fall: at 0, 0.25, 0.5, 0.75 and 1 the values are 0, 0.375,
            // 0.5, 0.067 and 0, so the marker goes halfway toward the target and returns.
            Interpolator interpolator = new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        // On the first half, 0.5 − 2(0.5 − t)² rises quickly and slows as it
                        // reaches 0.5 at t = 0.5.
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        // On the second half, 0.5 − √((t − 0.5)(1.5 − t)) drops fast and then
                        // eases back to 0 at t = 1.
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            };
            animatioons.setInterpolator(interpolator);
            //整个移动所需要的时间
            animatioons.setDuration(600);
            //设置动画
            locationMarker.setAnimation(animatioons);
            //开始动画
            locationMarker.startAnimation();
        } else {
            // If no marker has been placed yet there is nothing to animate, so only an error is
            // logged.
            Log.e("ama", "screenMarker is null");
        }
    }

    private static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 125 dp at density 2.75 is 343.75
        // + 0.5, which becomes 344.
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The reset button requests a new fix. Its camera move then geocodes the new position
            // without a second dialog.
            case R.id.reset_location:
                startContinueLocation();
                break;
            case R.id.search_edt:
                // The search field does not take typing itself; it opens the search screen and
                // waits for SEARCH_RESULT_CODE.
                startActivityForResult(new Intent(this, SearchLocationActivity.class), SEARCH_REQUEST_CODE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "SignLocationMapAct onActivityResult() requestCode = " + requestCode + " resultCode = " + resultCode);
        // Only a reply from the search screen with SEARCH_RESULT_CODE is handled; a cancelled
        // search leaves the map and list as they were.
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == SEARCH_RESULT_CODE) {
            if (data != null && data != null) {
                firstItem = data.getParcelableExtra("params2");
                if (firstItem != null) {
                    // The flag is set before the camera moves, so the geocode from that camera
                    // stop puts this item at the top of the list.
                    isSearchResult = true;
                    searchLatlonPoint = new LatLng(firstItem.getLatLng().getLatitude(), firstItem.getLatLng().getLongitude());
                    mapMoveCamera(searchLatlonPoint.getLatitude(), searchLatlonPoint.getLongitude());
                    if (getPresenter().loadMoreDefault != null) {
                        getPresenter().loadMoreDefault.refresh();
                    }
                }
            }
        }
    }

    /**
    * 跳转到创建签到
    */
    public void doBack(PoiBean poiBean) {
        // Sends back the chosen place under "params1" with RESULT_OK. The caller's "groupIndex" is
        // returned unchanged, or -1 if none was given.
        LogUtil.i(TAG, "SignLocationMapAct doBack()");
        int groupIndex = getIntent().getIntExtra("groupIndex", -1);
        Intent intent = new Intent();
        intent.putExtra("params1", poiBean);
        intent.putExtra("groupIndex", groupIndex);
        setResult(RESULT_OK, intent);
        finish();
    }

}
