package com.garsavo.zheshian.utils;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * 定位一次: starts a location request at once and hands the first location (null when none) to
 * addressImpl on the main thread.
 */
public class GetLocationUtil {

    public GetLocationUtil(Context context, final AddressImpl addressImpl) {
        final LocationClient client = new LocationClient(context.getApplicationContext());
        client.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                client.stop();
                addressImpl.getAddress(location);
            }
        });
        client.start();
    }

    public interface AddressImpl {
        void getAddress(BDLocation location);
    }
}
