package com.garsavo.zheshian.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * 定位监听: each getMyLocation() asks for one location and hands it (null when none) to the
 * listener on the main thread.
 */
public class MyLocationListener extends BDAbstractLocationListener {

    private final LocationClient client;
    private final GetLocationListener listener;

    public MyLocationListener(Context context, GetLocationListener listener) {
        this.client = new LocationClient(context.getApplicationContext());
        this.listener = listener;
        client.registerLocationListener(this);
    }

    public void getMyLocation() {
        client.start();
    }

    /** Stops asking (the screen is going away). */
    public void destroyLocation() {
        client.stop();
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        client.stop();
        listener.onGetLocationSuccess(location);
    }

    public interface GetLocationListener {
        void onGetLocationSuccess(BDLocation location);

        void onGetLocationFail(String error);
    }
}
