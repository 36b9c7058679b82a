// Stand-in for Umeng analytics' MobclickAgent (a vendor service; not run here): sign-ins are not
// reported anywhere.
package com.umeng.analytics;

public class MobclickAgent {

    public static void onProfileSignIn(String userId) {
    }
}
