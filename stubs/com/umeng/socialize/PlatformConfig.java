// Stand-in for the Umeng share SDK's PlatformConfig (not served; a service with no use here):
// the WeChat keys are taken and kept nowhere.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }
}
