// Stand-in for the Tuya smart-home SDK's TuyaHomeSdk (not served; a cloud service): the user
// calls succeed at once, no app upgrade is offered, and getDeviceBean returns the beans tests
// or the driver put in with putDeviceBean (else null); newDeviceInstance commands one of them.
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TuyaHomeSdk {

    private static final UserInstance USER = new UserInstance();
    private static final DataInstance DATA = new DataInstance();

    public static void init(Application application) {
    }

    public static UserInstance getUserInstance() {
        return USER;
    }

    public static DataInstance getDataInstance() {
        return DATA;
    }

    public static void onDestroy() {
    }

    /** The device's command channel (see ITuyaDevice). */
    public static ITuyaDevice newDeviceInstance(String devId) {
        return new ITuyaDevice(devId);
    }

    public static class UserInstance {

        public void logout(ILogoutCallback callback) {
            callback.onSuccess();
        }

        public void registerAccountWithUid(String countryCode, String uid, String password, IRegisterCallback callback) {
            callback.onSuccess(new User());
        }

        public void loginWithUid(String countryCode, String uid, String password, ILoginCallback callback) {
            callback.onSuccess(new User());
        }

        public boolean checkVersionUpgrade() {
            return false;
        }

        public void upgradeVersion(IResultCallback callback) {
            callback.onSuccess();
        }
    }

    public static class DataInstance {

        private final Map<String, DeviceBean> devices = new ConcurrentHashMap<>();

        public DeviceBean getDeviceBean(String devId) {
            return devId == null ? null : devices.get(devId);
        }

        /** Test and driver hook: the device getDeviceBean(bean.getDevId()) returns from now on. */
        public void putDeviceBean(DeviceBean bean) {
            devices.put(bean.getDevId(), bean);
        }
    }
}
