/*
 * Sets up the application process. It installs a default pull-to-refresh header, starts crash
 * reporting and configures FastApp with the server address. It then restores the saved user and
 * its token, registers the login screen and requests one location fix. The static context, user
 * and citys fields are shared process-wide, and citys stays empty until the first location
 * callback arrives.
 */
package com.pelredor.six.demo;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pelredor.six.demo.activity.login.IdentityActivity;
import com.pelredor.six.demo.base.BaseApplication;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.utils.SharedPreferencesUtils;
import com.mob.MobSDK;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.bugly.crashreport.CrashReport;

public class App extends BaseApplication {

    // 全局默认下拉刷新头
    static {
        // Runs once when the class loads, before onCreate, so every SmartRefreshLayout created
        // later gets this header and color unless it sets its own.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            layout.setPrimaryColorsId(R.color.colorPrimary, android.R.color.white);
            return new ClassicsHeader(context);
        });
    }

    private static App context;

    public static String citys = "";

    public static App getContext() {
        return context;
    }

    public static String token;

    public static Users user;
    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before dingwei, which builds the location client from getContext(); until this
        // line that returns null.
        context = this;

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        FastApp.initialize(this, Apis.BASE_URL, true);
        // Replaces the URL just passed to initialize: the six.baseUrl system property wins when
        // set, otherwise BASE_URL stays.
        FastApp.setBaseUrl(System.getProperty("six.baseUrl", Apis.BASE_URL));

        SharedPreferencesUtils sharedPreferencesUtils=new SharedPreferencesUtils(this,"six");
        // Restores the user saved under usersData in the six preferences file, so a returning
        // user's token reaches FastApp without a new login.
        if(sharedPreferencesUtils.getObject("usersData",Users.class)!=null){
            user=sharedPreferencesUtils.getObject("usersData",Users.class);

        }
        if(user!=null){
            FastApp.setToken(user.getToken());
        }



        FastApp.setLoginClass(IdentityActivity.class);
        MobSDK.init(this);
        dingwei();

    }
    public AMapLocationClient mLocationClient = null;

    public AMapLocationClientOption mLocationOption = null;


    private static final int BAIDU_READ_PHONE_STATE = 100;
    //声明定位回调监听器
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            citys=aMapLocation.getCity();


        }
    };
    private void dingwei() {
        mLocationClient = new AMapLocationClient(getContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 单次定位
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    public static String getToken(){
        return FastApp.getToken();
    }



}
