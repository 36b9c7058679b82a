// Stand-in for the Tuya SDK's ITuyaDevice (not served; the cloud that commands a device): publishDps
// writes the sent datapoint values into the device bean that TuyaHomeSdk.getDataInstance() holds and
// answers onSuccess; an unknown device answers onError.
package com.tuya.smart.sdk.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.Map;

public class ITuyaDevice {

    private final String devId;

    public ITuyaDevice(String devId) {
        this.devId = devId;
    }

    public void publishDps(String dps, IResultCallback callback) {
        DeviceBean bean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) {
            callback.onError("11001", "设备不在线");
            return;
        }
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(dps).getAsJsonObject().entrySet()) {
            JsonPrimitive v = e.getValue().getAsJsonPrimitive();
            bean.getDps().put(e.getKey(), v.isBoolean() ? (Object) v.getAsBoolean() : (Object) v.getAsInt());
        }
        callback.onSuccess();
    }

    public void onDestroy() {
    }
}
