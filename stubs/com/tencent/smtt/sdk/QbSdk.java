// Stand-in for the Tencent X5 (TBS) QbSdk (a vendor core downloader; not run here): no core is
// fetched or loaded; the WebView stand-in renders with the platform WebView.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public static void disableSensitiveApi() {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
    }

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
