/*
 * Shows a web page in an X5WebView and lets the page's JavaScript close the screen or ask the app
 * to open a camera stream. initView reads the intent extras, sets up the WebView (which also
 * starts the loadDX request and loads the page) and then logs in to the device account. The wait
 * dialog shown in initData is cancelled in onPageFinished and shown again when onActivityResult
 * reloads the page. A stream request arrives as JSON through the "Android" bridge and is parsed
 * into an AvBean. AvTypeUtils.avType turns its monitor type into a code, and the code picks a
 * handler. Most handlers post to the server for a stream URL and then start a player activity,
 * while goToRtmp and jump2XMDeviceCamera start one directly.
 */
package com.garsavo.zheshian.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lib.MsgContent;
import com.manager.account.AccountManager;
import com.manager.account.BaseAccountManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.bean.AvBean;
import com.garsavo.zheshian.bean.YytBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.AvTypeUtils;
import com.garsavo.zheshian.utils.IPUtils;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.ToastUtil;
import com.garsavo.zheshian.utils.Util;
import com.garsavo.zheshian.video.eut.YytVideoPlayerActivity;
import com.garsavo.zheshian.video.rtsp.IjkVideoPlayerActivity;
import com.garsavo.zheshian.video.xm.XMDeviceCameraActivity;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.garsavo.zheshian.widgets.X5WebView.WebViewJavaScriptFunction;
import com.garsavo.zheshian.widgets.X5WebView.X5WebView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebSPViewActivity extends BaseActivity {
    private X5WebView webView;
    private boolean isShowBtn;
    private boolean isHidTitle;
    private String title;
    private String url;
    /**
     * These four are null until loadDX's success callback fills them, and that happens only for
     * the monitor types it accepts.
     */
    private String extranetIp;
    private String extranetProt;
    private String monitorUser;
    private String monitorPwd;
    /**
     * Both are overwritten from the AvBean on every stream request that comes from the page.
     */
    private String nodeNum;
    private String monitorName;
    private boolean fLogined;
    /**
     * Created in initData and used later by onPageFinished and onActivityResult, so those
     * callbacks rely on initData having run.
     */
    private LoadingDialog progressDialog;
    private TextView btnSure;
    private RelativeLayout rltitle;
    private TextView tvSave;
    private boolean isShowRightBtn;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_web_sp_view;
    }

    @Override
    public void initView() {
        // The boolean extras default to false when absent, while title and url are null if the
        // caller did not supply them.
        isShowBtn = getIntent().getBooleanExtra("isShowBtn", false);
        isHidTitle = getIntent().getBooleanExtra("isHidTitle", false);
        title = getIntent().getStringExtra("title_text");
        url = getIntent().getStringExtra("url");
        webView = (X5WebView) findViewById(R.id.webView);
        btnSure = (TextView) findViewById(R.id.btnSure);
        // This code only ever makes the button visible and never hides it, so when the extra is
        // false the layout's own visibility applies.
        if (isShowBtn) {
            btnSure.setVisibility(View.VISIBLE);
        }
        //是否显示右上角按钮
        isShowRightBtn = getIntent().getBooleanExtra("isShowRightBtn", false);
        // tvSave is looked up and given its click listener only inside this branch, so it stays
        // null otherwise and the tv_save case in onClick cannot fire.
        if (isShowRightBtn) {
            tvSave = (TextView) findViewById(R.id.tv_save);
            tvSave.setVisibility(View.VISIBLE);
            tvSave.setText(getIntent().getStringExtra("rightBtnText"));
            tvSave.setOnClickListener(this);
        }

        rltitle = (RelativeLayout) findViewById(R.id.rltitle);
        if (isHidTitle) {
            rltitle.setVisibility(View.GONE);
        }


        // initWebView runs first: it fires the loadDX request and starts loading url before the
        // account login begins.
        initWebView();
        loginXm();
    }


    /**
     * Builds the account id from the stored "jydId" int, which defaults to -1 when missing. For
     * example, jydId 42 gives "hzyq-zsa-42", and the same string is passed as both user name and
     * password. The failure and SDK-result callbacks do nothing, so a failed login shows no
     * message.
     */
    private void loginXm() {
        String id = "hzyq-zsa-" + SharedPrefUtils.getInt(nowActivity, "jydId", -1);
        AccountManager.getInstance().xmLogin(id, id, 1, new BaseAccountManager.OnAccountManagerListener() {
            @Override
            public void onSuccess(final int i) {
                // A device refresh starts only after a successful login.
                updateAllDev();
            }

            @Override
            public void onFailed(int i, int i1) {

            }

            @Override
            public void onFunSDKResult(Message message, MsgContent msgContent) {

            }
        });
    }

    /**
     * Asks the server for the state of every device in AccountManager's current list. Both the
     * per-device and completion callbacks are empty, so the refreshed states are not read here.
     */
    private void updateAllDev() {
        AccountManager.getInstance().updateAllDevStateFromServer(AccountManager.getInstance().getDevList(), new BaseAccountManager.OnDevStateListener() {
            @Override
            public void onUpdateDevState(String s) {
            }

            @Override
            public void onUpdateCompleted() {
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btnSure runs the page's own setButton() function through a javascript: URL. tv_save
        // opens FeedbackActivity with request code 1 and forwards the caller's resultId; its
        // result comes back in onActivityResult.
        switch (v.getId()) {
            case R.id.btnSure:
                webView.loadUrl("javascript:setButton()");
                break;
            case R.id.tv_save:
                startActivityForResult(
                        new Intent(nowActivity, FeedbackActivity.class).putExtra("resultId", getIntent().getStringExtra("resultId"))
                        , 1);
                break;
        }
    }

    @Override
    public void initData() {
        // The dialog stays up until the first page finishes loading.
        progressDialog = ShowDialog(R.string.please_wait);
        progressDialog.show();
        tvTitle.setText(title);
    }

    @Override
    public void setOnListener() {
        btnSure.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // The WebView is destroyed before super.onDestroy so its resources are released while the
        // activity still exists.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        loadDX();
        //设置资源加载
        //阻止图片的自动加载
        webView.getSettings().setBlockNetworkImage(true);

        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setAppCacheEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        // With no cache mode and the app cache off, every load goes to the network, so the reload
        // in onActivityResult fetches fresh content.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Lets page media start playing without a user tap.
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);
        //设置自适应屏幕，两者合用（将图片调整到适合webView的大小）
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        //移除searchBoxJavaBridge_、accessibility和accessibilityTraversal这些注入的接口，以缩小攻击面
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setSavePassword(false);
        // Registers the bridge under the name "Android", so page script calls methods such as
        // window.Android.actionGoBack(). Only the methods marked @JavascriptInterface are exposed
        // to the page.
        webView.addJavascriptInterface(new WebViewJavaScriptFunction() {
            @Override
            public void onJsFunctionCalled(String tag) {
            }

            // Bridge calls do not arrive on the UI thread, so this work is posted with
            // runOnUiThread. Only the exact string "true" sets result code 3 and closes the
            // screen; any other value is ignored.
            @JavascriptInterface
            public void actionFromJsWithParam(final String flag) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if ("true".equals(flag)) {
                            setResult(3);
                            finish();
                        }
                    }
                });
            }

            @JavascriptInterface
            public void actionGoBack() {
                // Closes the screen without setting a result, so the caller gets its default
                // result.
                finish();
            }

            @JavascriptInterface
            public void actionFromJsWithParamToApp(final String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        // The JSON fields are mapped onto AvBean by Gson, and any field missing
                        // from the JSON stays null in the bean.
                        AvBean avBean = gson.fromJson(json, AvBean.class);
                        String monitorType = avBean.getMonitorType();
                        String nodeNumber = avBean.getNodeNumber();
                        String organizationId = avBean.getOrganizationId();
                        String rtmpUrl = avBean.getRtmpUrl();
                        nodeNum = avBean.getNodeNumber();
                        monitorName = avBean.getMonitorName();
                        // Codes -4, -5, -6, -7, -8, -9 and -11 each select a handler. Any other
                        // code, including an unknown monitor type, starts nothing.
                        int avType = AvTypeUtils.avType(monitorType);
                        if (-4 == avType) {
                            LoadData(avBean);
                        } else if (-5 == avType) {
                            getRtspUrl(avBean);
                        } else if (-6 == avType) {
                            getDaxunInfo(avBean);
                        } else if (-7 == avType) {
                            goToRtmp(avBean);
                        } else if (-8 == avType) {
                            getYytRtsp(avBean);
                        } else if (-9 == avType) {
                            getDsRtsp(avBean);
                        } else if (-11 == avType) {
                            jump2XMDeviceCamera(avBean);
                        }
                    }
                });
            }
        }, "Android");
        webView.requestFocus();
        webView.loadUrl(url);
        // The client only cancels the wait dialog when a page finishes. URL overriding and
        // resource loading fall through to the default behaviour.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView arg0, String arg1, Bitmap arg2) {

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs on every page finish, redirects included. Cancelling a dialog that is
                // already gone has no further effect.
                progressDialog.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }
        });

    }

    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://登入回调
                    progressDialog.cancel();
                    boolean fsLogined = (Boolean) msg.obj;
                    break;
                case 1:
                    Toast.makeText(nowActivity, "食安云登录授权失败", Toast.LENGTH_SHORT).show();

                    break;
            }
        }
    };

    public class LoginTask extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... arg0) {
            if (null == extranetIp || null == extranetProt
                    || null == monitorUser || null == monitorPwd) {
                return false;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                fLogined = true;
            }
        }
    }

    /**
     * The channel number defaults to 0 when it is empty. Otherwise it is parsed with
     * Integer.valueOf, so "3" gives 3, and a non-numeric string throws NumberFormatException.
     */
    private void jump2XMDeviceCamera(AvBean avBean) {
        String channelNumber = avBean.getChannelNumber();
        int chnId = 0;
        if (!Util.isEmpty(channelNumber)) {
            chnId = Integer.valueOf(channelNumber);
        }
        // FLAG_ACTIVITY_NEW_TASK starts the camera screen in a new task.
        startActivity(new Intent(nowActivity, XMDeviceCameraActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("devId", avBean.getDeviceSn())
                .putExtra("devPwd", avBean.getVcrPassword())
                .putExtra("chnId", chnId)
                .putExtra("deviceName", avBean.getMonitorName()));
    }

    private void getDsHlsRtsp(AvBean avBean) {
        Map<String, String> map = new HashMap<>();
        map.put("branchId", avBean.getMonitorBranchId());
        NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsacom/app/taishun7906/getUrlByBranchIdHls", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String message, int status) {
                if (!Util.isEmpty(result)) {
                    Intent intent = new Intent(WebSPViewActivity.this, YytVideoPlayerActivity.class);
                    intent.putExtra("title", avBean.getMonitorName());
                    intent.putExtra("url", result);
                    intent.putExtra("branchId", avBean.getMonitorBranchId());
                    intent.putExtra("type", "5041");
                    startActivity(intent);
                } else {
                    Toast.makeText(nowActivity, "暂无播放源", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String result, int total, String message, int status) {
                Toast.makeText(nowActivity, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Posts the bean's camera index code and parses the response as a YytBean, whose content
     * becomes the player URL with type "5010". If the content is null or empty, a "no play source"
     * toast appears instead.
     */
    private void getYytRtsp(AvBean avBean) {
        Map<String, String> map = new HashMap<>();
        map.put("indexCode", avBean.getCDeviceIndexCode());
        NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsaop/hikmessMonitor/queryMonitor5010Rtsp", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String message, int status) {
                YytBean yytBean = new Gson().fromJson(result, new TypeToken<YytBean>() {
                }.getType());
                if (yytBean.getContent() != null && !Util.isEmpty(yytBean.getContent())) {
                    Intent intent = new Intent(WebSPViewActivity.this, YytVideoPlayerActivity.class);
                    intent.putExtra("title", avBean.getMonitorName());
                    intent.putExtra("url", yytBean.getContent());
                    intent.putExtra("indexCode", avBean.getCDeviceIndexCode());
                    intent.putExtra("type", "5010");
                    startActivity(intent);
                } else {
                    Toast.makeText(nowActivity, "暂无播放源", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String result, int total, String message, int status) {
                Toast.makeText(nowActivity, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Posts the monitor branch id and treats the raw response string itself as the stream URL,
     * with type "7906". An empty response shows the "no play source" toast.
     */
    private void getDsRtsp(AvBean avBean) {
        Map<String, String> map = new HashMap<>();
        map.put("branchId", avBean.getMonitorBranchId());
        NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsacom/app/taishun7906/getUrlByBranchId", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String message, int status) {
                if (!Util.isEmpty(result)) {
                    Intent intent = new Intent(WebSPViewActivity.this, YytVideoPlayerActivity.class);
                    intent.putExtra("title", avBean.getMonitorName());
                    intent.putExtra("url", result);
                    intent.putExtra("branchId", avBean.getMonitorBranchId());
                    intent.putExtra("type", "7906");
                    startActivity(intent);
                } else {
                    Toast.makeText(nowActivity, "暂无播放源", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String result, int total, String message, int status) {
                Toast.makeText(nowActivity, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Posts the organization id taken from the stored "jydId". If the response JSON has one of the
     * four listed monitor types, the credentials are copied into the fields and LoginTask is
     * started. A missing key makes getString throw JSONException, which is caught and logged,
     * leaving the fields unchanged. Request failures are ignored.
     */
    private void loadDX() {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", SharedPrefUtils.getInt(nowActivity, "jydId", -1) + "");
        NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsaop/monitor/selectMonitorUserByOrganizationId", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String message, int status) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String monitorType = jsonObject.getString("monitorType");
                    if (monitorType.equals("3215") || monitorType.equals("5047")
                            || monitorType.equals("5048") || monitorType.equals("5")) {
                        extranetIp = jsonObject.getString("extranetIp");
                        extranetProt = jsonObject.getString("extranetProt");
                        monitorPwd = jsonObject.getString("monitorPwd");
                        monitorUser = jsonObject.getString("monitorUser");
                        new LoginTask().execute();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String result, int total, String message, int status) {
            }
        }));
    }

    /**
     * No network call is made here; the rtmpUrl from the page goes straight to the player together
     * with the bean's ids and monitor type.
     */
    private void goToRtmp(AvBean avBean) {
        Intent intent = new Intent(nowActivity, IjkVideoPlayerActivity.class);
        intent.putExtra("title", avBean.getMonitorName());
        intent.putExtra("url", avBean.getRtmpUrl());
        intent.putExtra("organizationId", avBean.getOrganizationId());
        intent.putExtra("nodeNumber", avBean.getNodeNumber());
        intent.putExtra("monitorType", avBean.getMonitorType());
        startActivity(intent);
    }

    private void getDaxunInfo(AvBean avBean) {

    }

    /**
     * Posts the node number and expects both "rtspUrl" and "time" in the response. If either key
     * is missing, a JSONException is caught and an authorization-failed toast is shown. An empty
     * rtspUrl shows the same toast. On success the time value is passed to the player along with
     * the URL.
     */
    private void getRtspUrl(AvBean avBean) {
        Map<String, String> map = new HashMap<>();
        map.put("nodeNumber", avBean.getNodeNumber());
        NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsacom/app/applyTokenController/getRtspUrl", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String message, int status) {

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String rtspUrl = jsonObject.getString("rtspUrl");
                    String time = jsonObject.getString("time");
                    if (!Util.isEmpty(rtspUrl)) {
                        Intent intent = new Intent(WebSPViewActivity.this, IjkVideoPlayerActivity.class);
                        intent.putExtra("title", avBean.getMonitorName());
                        intent.putExtra("url", rtspUrl);
                        intent.putExtra("organizationId", avBean.getOrganizationId());
                        intent.putExtra("nodeNumber", avBean.getNodeNumber());
                        intent.putExtra("monitorType", avBean.getMonitorType());
                        intent.putExtra("time", time);
                        startActivity(intent);
                    } else {
                        Toast.makeText(nowActivity, "食安云登录授权失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "食安云登录授权失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String result, int total, String message, int status) {
                Toast.makeText(nowActivity, message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Like getRtspUrl, but it sends the organization id, monitor type and this device's IP address
     * along with the node number, and needs only "rtspUrl" in the response. Request failures are
     * reported through ToastUtil instead of Toast.
     */
    private void LoadData(AvBean avBean) {
        Map<String, String> map = new HashMap<>();
        map.put("organizationId", avBean.getOrganizationId());
        map.put("nodeNumber", avBean.getNodeNumber());
        map.put("monitorType", avBean.getMonitorType());
        map.put("clientip", IPUtils.getIPAddress(this));
        NetWorkUtil.loadDataPost(nowActivity, "https://www.app-host.example/zsacom/app/applyTokenController/getToken", map, new MyStringCallback(nowActivity, new DealCallBacks() {
            @Override
            public void onSuccess(String result, int total, String message, int status) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String rtspUrl = jsonObject.getString("rtspUrl");
                    if (!Util.isEmpty(rtspUrl)) {

                        Intent intent = new Intent(nowActivity, IjkVideoPlayerActivity.class);
                        intent.putExtra("title", avBean.getMonitorName());
                        intent.putExtra("url", rtspUrl);
                        intent.putExtra("organizationId", avBean.getOrganizationId());
                        intent.putExtra("nodeNumber", avBean.getNodeNumber());
                        intent.putExtra("monitorType", avBean.getMonitorType());
                        startActivity(intent);
                    } else {
                        Toast.makeText(nowActivity, "食安云登录授权失败，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(nowActivity, "食安云登录授权失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String result, int total, String message, int status) {
                ToastUtil.showToast(nowActivity, message);
            }

        }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so result code 1 from any child started here reshows
        // the dialog and reloads the original url.
        if (resultCode == 1) {
            progressDialog.show();
            webView.loadUrl(url);
        }
    }


}
