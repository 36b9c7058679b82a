// Stand-in for the Baidu location SDK's LocationClient (not served; no positioning here): start()
// posts one location to the main looper for each registered listener. The location comes from the
// system property zheshian.location = "lng,lat[,district[,street[,streetNumber]]]" (the address is
// those parts joined), or "none" for no location (listeners get null); unset, a fixed default.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private static final String DEFAULT_LOCATION = "120.130663,30.272933,西湖区,文三路,90号";

    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The user's consent to location; nothing here depends on it. */
    public static void setAgreePrivacy(boolean agree) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!started) {
                return;
            }
            for (BDAbstractLocationListener listener : listeners) {
                listener.onReceiveLocation(currentLocation());
            }
        });
    }

    public void stop() {
        started = false;
    }

    private static BDLocation currentLocation() {
        String value = System.getProperty("zheshian.location", DEFAULT_LOCATION).trim();
        if (value.isEmpty() || "none".equalsIgnoreCase(value)) {
            return null;
        }
        String[] parts = value.split(",", 5);
        BDLocation location = new BDLocation();
        try {
            location.setLongitude(Double.parseDouble(parts[0].trim()));
            location.setLatitude(parts.length > 1 ? Double.parseDouble(parts[1].trim()) : 0);
        } catch (NumberFormatException e) {
            return null;
        }
        StringBuilder address = new StringBuilder();
        if (parts.length > 2) {
            location.setDistrict(parts[2].trim());
            address.append(parts[2].trim());
        }
        if (parts.length > 3) {
            location.setStreet(parts[3].trim());
            address.append(parts[3].trim());
        }
        if (parts.length > 4) {
            location.setStreetNumber(parts[4].trim());
            address.append(parts[4].trim());
        }
        location.setAddrStr(address.toString());
        return location;
    }
}
