// Stand-in for the Tuya smart-home SDK's TuyaHomeSdk (not served; a cloud service): the user
// calls succeed at once, no app upgrade is offered, and getDeviceBean returns the cloud's devices:
// those of its data file devices.json (beside this file; read when the app first asks) and those
// tests put in with putDeviceBean (else null); newDeviceInstance commands one of them.
package com.tuya.smart.home.sdk;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tuya.smart.android.user.api.ILoginCallback;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.api.IRegisterCallback;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.List;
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

        private Map<String, DeviceBean> devices;

        public DeviceBean getDeviceBean(String devId) {
            return devId == null ? null : devices().get(devId);
        }

        /** Test hook: the device getDeviceBean(bean.getDevId()) returns from now on. */
        public void putDeviceBean(DeviceBean bean) {
            devices().put(bean.getDevId(), bean);
        }

        private synchronized Map<String, DeviceBean> devices() {
            if (devices == null) {
                devices = new ConcurrentHashMap<>();
                for (DeviceBean bean : load()) {
                    devices.put(bean.getDevId(), bean);
                }
            }
            return devices;
        }

        /** The devices of devices.json, their whole-number data points as Integer (as the SDK gives them). */
        private static List<DeviceBean> load() {
            try (InputStream in = TuyaHomeSdk.class.getResourceAsStream("devices.json")) {
                if (in == null) {
                    throw new IllegalStateException("devices.json not on the classpath beside " + TuyaHomeSdk.class.getName());
                }
                List<DeviceBean> beans = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                        new TypeToken<List<DeviceBean>>() {
                        }.getType());
                for (DeviceBean bean : beans) {
                    bean.getDps().replaceAll((id, value) -> value instanceof Number ? (Object) ((Number) value).intValue() : value);
                }
                return beans;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
