/*
 * Sets up the process-wide Application. Attaching the base context installs MultiDex and picks an
 * AutoSize design width. onCreate then stores a static instance, configures the shared OkHttp
 * client and, only when the stored "isAutoLogin" flag is true, runs each helper's init and starts
 * push setup. The flag is read once in onCreate into a private field, and the OkHttp setup and the
 * QbSdk call run whatever its value. RetryIntercepter repeats requests whose responses are not
 * successful for that shared client.
 */
package com.garsavo.zheshian;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.tencent.smtt.sdk.QbSdk;
import com.umeng.socialize.PlatformConfig;
import com.garsavo.zheshian.utils.ScreenUtil;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.helper.BaiduHelper;
import com.garsavo.zheshian.utils.helper.DHHelper;
import com.garsavo.zheshian.utils.helper.HKHelper;
import com.garsavo.zheshian.utils.helper.PushHelper;
import com.garsavo.zheshian.utils.helper.TbsHelper;
import com.garsavo.zheshian.utils.helper.TuyaHelper;
import com.garsavo.zheshian.utils.helper.XMHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class MyApplication extends Application {

    public final static String UPDATE_STATUS_ACTION = "com.umeng.message.example.action.UPDATE_STATUS";
    /**
     * Set in onCreate, so getInstance returns null for any code that runs earlier, such as the
     * constructor or attachBaseContext.
     */
    private static MyApplication instance;

    /**
     * Runs when the framework constructs the application object, before attachBaseContext and
     * onCreate, so the PlatformConfig.setWeixin values are registered before anything else in this
     * class runs.
     */
    public MyApplication() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private boolean agreed = false;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed straight after the base context is attached so classes in secondary dex files
        // can load before onCreate uses them.
        MultiDex.install(this);
        // Tablets get a 640 dp design width and other devices 375 dp. This is set before any
        // activity exists, so every screen is scaled against the chosen width.
        if (ScreenUtil.isTabletDevice(base)){
            AutoSizeConfig.getInstance().setDesignWidthInDp(640);
        }else{
            AutoSizeConfig.getInstance().setDesignWidthInDp(375);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.instance = this;
        agreed = SharedPrefUtils.getBooelan(MyApplication.this, "isAutoLogin", false);
        initOkHttpUtil();
        QbSdk.disableSensitiveApi();//关闭x5敏感接口

        // Each init below runs only for an agreed user. With the flag false, none of the helper
        // SDKs is started in this process.
        if(agreed){
            initUMeng();
            initTuya();
            initBaiduLibs();
            initTbs();
            initHKAV();
            loadLibrary();
            initXM();
        }
    }

    private void initXM() {
        XMHelper.init(this);
    }

    private void loadLibrary() {
        DHHelper.init(this);
    }

    private void initHKAV(){
        HKHelper.init(this);
    }

    private void initTbs() {
        TbsHelper.init(getApplicationContext());
    }

    private void initBaiduLibs() {
        BaiduHelper.init(getApplicationContext());
    }

    private void initTuya(){
        TuyaHelper.init(this);
    }

    private void initUMeng(){
        PushHelper.preInit(this);
        initPushSDK();
    }


    //初始化推送
    private void initPushSDK() {
        // This repeats the caller's check, so the method stays gated even if it is called from
        // somewhere that skips onCreate's check. The push init runs on a new background thread,
        // and only when PushHelper.isMainProcess returns true.
        if (agreed) {//已经同意才初始化
            if (PushHelper.isMainProcess(this)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PushHelper.init(getApplicationContext());
                    }
                }).start();
            }
        }
    }


    private void initOkHttpUtil() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 设置 zheshian.server（如 http://127.0.0.1:8123）时，所有请求改发到该地址，路径与参数不变
        String server = System.getProperty("zheshian.server");
        if (server != null) {
            // HttpUrl.get throws IllegalArgumentException for a malformed value, which would abort
            // onCreate. Only the scheme, host and port are taken from it.
            okhttp3.HttpUrl to = okhttp3.HttpUrl.get(server);
            // Added before the interceptors below. OkHttp runs application interceptors in the
            // order they were added, so logging and retry see the already rewritten URL.
            builder.addInterceptor(chain -> chain.proceed(chain.request().newBuilder().url(chain.request().url()
                    .newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build()));
        }
        OkHttpClient okHttpClient = builder
                .connectTimeout(60, TimeUnit.SECONDS)//设置连接超时时间
                .readTimeout(60, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(60, TimeUnit.SECONDS)//设置写入超时时间
                .retryOnConnectionFailure(true)//是否自动重连
                .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                .addInterceptor(new RetryIntercepter(2))
                .build();
        //OKHTTP配置
        OkHttpUtils.initClient(okHttpClient);
    }

    /**
     * Application interceptor that repeats a request while its response is not successful, that
     * is, while the status is outside 200 to 299. With maxRetry 2, a request that keeps failing is
     * sent at most 3 times and the last response is returned. Because it is an inner class, each
     * instance holds a reference to the enclosing MyApplication.
     */
    public class RetryIntercepter implements Interceptor {
        public int maxRetry;//最大重试次数

        public RetryIntercepter(int maxRetry) {
            this.maxRetry = maxRetry;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // try the request
            Request request = chain.request();
            Response response = chain.proceed(request);
            // retries are counted per request
            int retryNum = 0;
            while (!response.isSuccessful() && retryNum < maxRetry) {
                retryNum++;
                // Closing the discarded response releases its body and connection before the
                // request is sent again.
                response.close();
                response = chain.proceed(request);
            }
            if (response == null){
                throw new IOException();
            }
            return response;
        }
    }

}
