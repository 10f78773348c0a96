/*
 * Lets the user search for a place near their last known position and returns the chosen one to
 * the caller. Each non-blank edit of the search box stores the keyword, resets paging and
 * reverse-geocodes the last known location with Tencent's search service. The resulting address
 * info is kept in searPoiItem, and its city and coordinates feed a paged keyword suggestion query.
 * Results are mapped into PoiItem objects and handed to the presenter's load-more helper, which
 * shares its list with the adapter and requests further pages when the footer asks. Tapping a row
 * sends that item back as the activity result and closes the screen.
 */
package com.open.face2facemanager.business.sign;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.face2facelibrary.common.view.ClearEditText;
import com.face2facelibrary.common.view.DividerLine;
import com.face2facelibrary.common.view.recyclerview.BaseQuickAdapter;
import com.face2facelibrary.common.view.recyclerview.BaseViewHolder;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreContainer;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreDefaultFooterRecyclerView;
import com.face2facelibrary.common.view.recyclerview.loadmore.LoadMoreHandler;
import com.face2facelibrary.presenter.RequiresPresenter;
import com.face2facelibrary.utils.OpenLoadMoreDefault;
import com.face2facelibrary.utils.ToastUtils;
import com.open.face2facemanager.R;
import com.open.face2facemanager.business.adapter.PoiResultAdapter;
import com.open.face2facemanager.business.baseandcommon.BaseActivity;
import com.open.face2facemanager.factory.bean.PoiItem;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.tencent.lbssearch.TencentSearch;
import com.tencent.lbssearch.httpresponse.AdInfo;
import com.tencent.lbssearch.httpresponse.BaseObject;
import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SuggestionParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

@RequiresPresenter(SearchLocationPresenter.class)
public class SearchLocationActivity extends BaseActivity<SearchLocationPresenter> implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    protected SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ClearEditText mSearchEdt;
    private TencentLocationManager mLocationManager;
    private PoiResultAdapter<PoiItem> mAdapter;
    private List<PoiItem> mResultList;
    private TencentSearch mTencentSearch;
    /**
     * Filled by each successful reverse geocode. doSearchQuery reads its city and latLng, so a
     * suggestion query can only run after a geocode has succeeded. Load-more pages reuse whatever
     * value was stored last.
     */
    private AdInfo searPoiItem;
    /**
     * Page index sent with the latest suggestion request, one past the helper's page number at
     * that moment.
     */
    private int currentPage = 0;
    private String searchType = "010000|020000|030000|040000|050000|060100|070000|080000|090000|100100|110000|120000|130000|140000|150000|160000|170000|180000|190000|200000|220000|220100|220200|970000|990000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_location_layout);
        initView();
    }

    private void initView() {

        // The location manager supplies the cached fix used by geoAddress. mTencentSearch serves
        // the suggestion queries, while geoAddress builds its own TencentSearch for each geocode.
        this.mLocationManager = TencentLocationManager.getInstance(this);
        this.mTencentSearch = new TencentSearch(this);

        TextView mCancelTv = findViewById(R.id.search_loc_cancel_tv);
        mCancelTv.setOnClickListener(this);

        mSearchEdt = findViewById(R.id.search_loc_edt);

        mRefreshLayout = findViewById(R.id.search_location_refreshLayout);
        mRecyclerView = findViewById(R.id.search_location_recyclerView);
        mResultList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerLine divider = new DividerLine(1);// 默认分割线
        divider.setSize(1);
        divider.setColor(mContext.getResources().getColor(R.color.decoration_line_color));
        mRecyclerView.addItemDecoration(divider);

        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trimmed text decides whether to search. Typing only spaces or clearing the
                // box leaves the previous keyword and results untouched.
                String key = s.toString().trim();

                if (key.length() > 0) {
                    searchKey = key;
                    showDialog();
                    //先对Arraylist进行清空
                    if (getPresenter().loadMoreDefault != null) {
                        // Runs before geoAddress, so the page number that doSearchQuery reads
                        // comes from the helper's reset state for the new keyword.
                        getPresenter().loadMoreDefault.refresh();
                    }
                    // Every qualifying keystroke starts a fresh geocode, and only its success
                    // starts the keyword query.
                    geoAddress();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAdapter = new PoiResultAdapter<PoiItem>(R.layout.poi_result_item, mResultList) {

            @Override
            protected void convert(BaseViewHolder helper, PoiItem item) {
                super.convert(helper, item);

                TextView titleTv = helper.getView(R.id.poi_title_tv);
                TextView subTitleTv = helper.getView(R.id.poi_title_sub_tv);

                titleTv.setText(item.getName());
                // An empty address or the literal text "null" hides the subtitle. INVISIBLE rather
                // than GONE keeps every row the same height.
                if (TextUtils.isEmpty(item.getAddress()) || item.getAddress().equals("null")) {
                    subTitleTv.setVisibility(View.INVISIBLE);
                } else {
                    subTitleTv.setVisibility(View.VISIBLE);
                    subTitleTv.setText(item.getAddress());
                }
            }
        };
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Reads the item at the tapped position from the adapter's data and returns it
                // through doBack.
                PoiItem item = mAdapter.getData().get(pos);
                doBack(item);
            }
        });

        // The helper lives on the presenter and receives mResultList, the same list given to the
        // adapter, so pages passed to the helper in updateListview end up in what the adapter
        // draws.
        getPresenter().loadMoreDefault = new OpenLoadMoreDefault<PoiItem>(getApplicationContext(), mResultList);
        getPresenter().loadMoreDefault.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Reaching the footer requests the next page with the keyword and geocode result
                // already stored, without geocoding again.
                doSearchQuery();
            }
        });
        mAdapter.setLoadMoreContainer(getPresenter().loadMoreDefault);
        LoadMoreDefaultFooterRecyclerView footerView = (LoadMoreDefaultFooterRecyclerView) getPresenter().loadMoreDefault.getFooterView();
        footerView.setEmptyMessage("搜索结果为空");
        mAdapter.openLoadAnimation();
        mRecyclerView.setAdapter(mAdapter);

        // SmartRefreshLayout's own refresh is off and its footer has zero height. Its load-more
        // callback only closes itself at once, so paging is left to the helper's footer inside the
        // adapter.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setFooterHeight(0);
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
            }
        });
    }

    private String searchKey = "";
    private ProgressDialog progDialog = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_loc_cancel_tv:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 逆地理编码
     */
    protected void geoAddress() {

        // Uses only the cached fix. If there is none, the method returns quietly: no query runs
        // and no error is shown.
        TencentLocation location = mLocationManager.getLastKnownLocation();
        if (location == null) {
            return;
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());

        // The request asks for surrounding POIs with a radius of 200 and policy 2. Only the
        // address info of the reply is used afterwards.
        TencentSearch tencentSearch = new TencentSearch(this);
        //创建搜索参数
        Geo2AddressParam param = new Geo2AddressParam(latLng)
                //返回周边POI
                .getPoi(true)
                //周边POI搜索半径与排序方式
                .setPoiOptions(new Geo2AddressParam.PoiOptions().setRadius(200).setPolicy(2));
        //发起检索请求
        tencentSearch.geo2address(param, new HttpResponseListener<BaseObject>() {

            @Override
            public void onSuccess(int statusCode, BaseObject object) {
                if (object == null) {
                    return;
                }
                // The cast relies on geo2address delivering a Geo2AddressResultObject as its
                // BaseObject.
                Geo2AddressResultObject obj = (Geo2AddressResultObject) object;
                // Stored before doSearchQuery, which reads it immediately. A later keystroke's
                // geocode overwrites it.
                searPoiItem = obj.result.ad_info;
                doSearchQuery();
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // A geocode failure closes the whole screen after a toast, rather than leaving an
                // empty list.
                Log.e("test", "error code:" + statusCode + ", msg:" + responseString);

                dismissDialog();
                ToastUtils.show(SearchLocationActivity.this, "逆编码失败:" + throwable.getMessage());
                finish();
            }
        });
    }

    /**
     * 关键字+城市检索
     */
    protected void doSearchQuery() {

        // The page to request is one past the helper's page number; for example, a page number of
        // 0 sends pageIndex 1.
        currentPage = getPresenter().loadMoreDefault.getPageNum() + 1;

        SuggestionParam param = new SuggestionParam();
        // The query is limited to the geocoded city and biased toward its coordinates, with 20
        // results per page.
        param.keyword(searchKey)
                .region(searPoiItem.city)
                .location(searPoiItem.latLng)
                .pageIndex(currentPage)
                .pageSize(20);

        mTencentSearch.suggestion(param, new HttpResponseListener<SuggestionResultObject>() {
            @Override
            public void onSuccess(int statusCode, SuggestionResultObject object) {

                if (object != null) {
                    Log.i("TAG", "onScuess()////");
                    mRecyclerView.setVisibility(View.VISIBLE);
                    List<PoiItem> tempList = new ArrayList<>();
                    // An empty reply still reaches updateListview as an empty list, so the helper
                    // is told the page finished.
                    if (!object.data.isEmpty()) {
                        for (SuggestionResultObject.SuggestionData item : object.data) {
                            PoiItem poiItem = new PoiItem();
                            poiItem.id = item.id;
                            poiItem.setName(item.title);
                            poiItem.setAddress(item.address);
                            poiItem.setLatLng(item.latLng);

                            tempList.add(poiItem);
                        }
                    }
                    updateListview(tempList);
                }
            }

            @Override
            public void onFailure(int statusCode, String responseString, Throwable throwable) {
                // On failure the list is hidden and the helper is told the load failed, instead of
                // receiving a page.
                mRecyclerView.setVisibility(View.INVISIBLE);
                Log.e("tencent-map-samples", responseString, throwable);
                getPresenter().loadMoreDefault.loadMoreError();
            }
        });
    }

    private void updateListview(List<PoiItem> poiItems) {

        // Every successful page, empty ones included, goes through the helper here before the
        // adapter is told to redraw.
        getPresenter().loadMoreDefault.fixNumAndClear();
        getPresenter().loadMoreDefault.loadMoreFinish(poiItems);
        mRefreshLayout.finishRefresh();
        // doSearchQuery always passes a newly built list, so on that path the redraw always
        // happens.
        if (poiItems != null) {
            mAdapter.notifyDataSetChanged();
        }
        dismissDialog();
    }


    /**
     * 隐藏软键盘
     */
    private void hideSoftKey(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // 显示或者隐藏输入法
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Returns the chosen item under the extra key "params2" with result code 41 and closes the
     * screen. PoiItem must be Serializable or Parcelable for this putExtra call to compile.
     */
    public void doBack(PoiItem item) {
        Intent i = new Intent();
        i.putExtra("params2", item);
        setResult(41, i);
        finish();
    }

    public void dismissDialog() {
    }

    public void showDialog() {
    }


}
