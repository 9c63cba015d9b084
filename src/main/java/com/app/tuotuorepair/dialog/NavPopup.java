/*
 * Bottom sheet that offers to open a navigation address in the Baidu map app, the Gaode map app or
 * a web map, showing only the choices that fit the installed apps. On creation it binds its views,
 * sets button visibility from the install checks, passes the address to CommonUtil.copy and reads
 * cached coordinates stored under an MD5 key of the address. If nothing is cached, it geocodes the
 * address through BdGeoCoderApi and keeps the result in the location field and in SpUtil. A click
 * opens the chosen map with coordinates when location is set, otherwise with the plain address,
 * and then dismisses.
 */
package com.app.tuotuorepair.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.util.CommonUtil;
import com.app.tuotuorepair.util.MD5Util;
import com.app.tuotuorepair.util.MapUtil;
import com.app.tuotuorepair.util.SpUtil;
import com.lxj.xpopup.core.BottomPopupView;
import com.orhanobut.logger.Logger;
import com.dortania.netdata.Api.RxAppCompatActivity;
import com.dortania.netdata.data.BaiduGeoCoderResponseData;
import com.dortania.netdata.data.BaiduGeoCoderResponseData.GcLocation;
import com.dortania.netdata.data.BaiduGeoCoderResponseData.GeoCoderResult;
import com.dortania.netdata.http.HttpManager;
import com.dortania.netdata.listener.HttpOnNextListener;
import com.dortania.netdata.postapi.BdGeoCoderApi;
import com.dortania.netdata.utils.GsonTool;

public class NavPopup extends BottomPopupView {
    @BindView(R.id.bdBtn)
    Button bdBtn;
    @BindView(R.id.gdBtn)
    Button gdBtn;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.webBtn)
    Button webBtn;

    private Context context;
    private String orderId;
    /**
     * Text to navigate to; it is also the source of the cache key, so a null address reaches
     * MD5Util.md5Decode32 unchecked.
     */
    private String address;//导航地址
    /**
     * Coordinates from the cache or from a finished geocode request; null until one of them
     * supplies a value, and click handling checks it each time.
     */
    GcLocation location;

    public NavPopup(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Address and orderId are set only by this constructor; with the one-argument constructor,
     * address stays null.
     */
    public NavPopup(@NonNull Context context, String address, String orderId) {
        this(context);
        this.address = address;
        this.orderId = orderId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this, getRootView());
        // Example: if only Baidu is installed, bdBtn shows, while gdBtn, the divider and webBtn
        // are hidden; if neither app is installed, only webBtn shows.
        boolean bdInstalled = MapUtil.isBaiduMapInstalled();
        boolean gdInstalled = MapUtil.isGdMapInstalled();
        // The divider appears only when both app buttons are shown, so it always sits between two
        // visible buttons.
        line.setVisibility(bdInstalled && gdInstalled ? View.VISIBLE : View.GONE);
        bdBtn.setVisibility(bdInstalled ? View.VISIBLE : View.GONE);
        gdBtn.setVisibility(gdInstalled ? View.VISIBLE : View.GONE);
        webBtn.setVisibility(!bdInstalled && !gdInstalled ? View.VISIBLE : View.GONE);
        CommonUtil.copy(context, address);
        //判断缓存
        location = getLocation();
        if (location == null) {
            // No progress indicator is shown for this background lookup; if it has not finished
            // before a click, the map is opened with the address text instead.
            geoCoder(false);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_nav;
    }

    /**
     * Clicks arrive here for all four buttons; cancelBtn matches no case, so it only reaches the
     * dismiss below.
     */
    @OnClick({R.id.bdBtn, R.id.gdBtn, R.id.webBtn, R.id.cancelBtn})
    void onViewClicked(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.bdBtn:
                // The same choice is made in every branch: coordinates plus the address as label
                // when location is known, otherwise the address alone with the matching map type.
                if (location != null) {
                    MapUtil.openMapMarker(context, location.getLng(), location.getLat(), MapUtil.MAP_TYPE.BAI_DU, address);
                } else {
                    MapUtil.openMapMarker(context, address, MapUtil.MAP_TYPE.BAI_DU);
                }
                break;
            case R.id.gdBtn:
                if (location != null) {
                    MapUtil.openMapMarker(context, location.getLng(), location.getLat(), MapUtil.MAP_TYPE.GAO_DE, address);
                } else {
                    MapUtil.openMapMarker(context, address, MapUtil.MAP_TYPE.GAO_DE);
                }
                break;
            case R.id.webBtn:
                if (location != null) {
                    MapUtil.openMapMarker(context, location.getLng(), location.getLat(), MapUtil.MAP_TYPE.WEB, address);
                } else {
                    MapUtil.openMapMarker(context, address, MapUtil.MAP_TYPE.WEB);
                }
                break;
        }
        // Every click, including cancel, closes the sheet after any map has been opened.
        dismiss();
    }

    /**
     * 地址解析
     */
    void geoCoder(boolean showProgress) {
        BdGeoCoderApi api = new BdGeoCoderApi(new HttpOnNextListener<BaiduGeoCoderResponseData>() {
            @Override
            public void onNext(BaiduGeoCoderResponseData response) {
                GeoCoderResult result = response.getResult();
                Logger.e("BaiduGeoCoderResponseData" + GsonTool.getGson().toJson(response));
                if (result != null) {
                    GcLocation location = result.getLocation();
                    Logger.e("lng->" + location.getLng() + "lat->" + location.getLat());
                    // The result is written to the outer field, not to the local variable of the
                    // same name, so later clicks in this popup use the coordinates.
                    NavPopup.this.location = location;
                    // The result is also saved under the address key, so a new popup for the same
                    // address skips the request.
                    saveLocation(location);
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                // A failed lookup is only logged; location stays null and clicks fall back to
                // address-based opening.
                Logger.e("BaiduGeoCoderResponseData->" + e.getMessage());
            }
        }, (RxAppCompatActivity) context);
        api.setShowProgress(showProgress);
        api.setAddress(address);
        api.setBaseUrl("http://api.map.baidu.com/");
        HttpManager.getInstance().doHttpForSts(api);
    }

    /**
     * 保存到sp
     */
    void saveLocation(GcLocation location) {
        // The location is stored as JSON, and getLocation parses it back with the same Gson
        // instance.
        SpUtil.putString(getKey(), GsonTool.getGson().toJson(location));
    }

    /**
     * 获取缓存
     */
    GcLocation getLocation() {
        String json = SpUtil.getString(getKey(), "");
        // An empty or missing entry means no cache, so null is returned instead of parsing an
        // empty string.
        if (TextUtils.isEmpty(json)) return null;
        return GsonTool.getGson().fromJson(json, GcLocation.class);
    }

    /**
     * 获取缓存唯一key
     */
    String getKey() {
        // The MD5 of the address is the key, so equal address strings share one cached location.
        return MD5Util.md5Decode32(address);
    }
}
