/*
 * Wraps OkHttpUtils requests for the app. Form posts either pass the caller's parameters through,
 * sign them with stored user data and an MD5 token, or carry the stored userId and token as
 * headers. Multipart calls upload images. Replies reach either a MyStringCallback, which filters
 * them and hands them to ResponseUtil, or a DoWhenUpImgOver as a raw string. Most upload addresses
 * are read from the static HttpUrl fields at call time. getUpLoadPicUrl overwrites those fields
 * when its request succeeds, so uploads started earlier use whatever the fields held then.
 */
package com.garsavo.zheshian.network;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.garsavo.zheshian.common.HttpUrl;
import com.garsavo.zheshian.utils.GetLocationUtil;
import com.garsavo.zheshian.utils.ImageCompressUtil;
import com.garsavo.zheshian.utils.MD5;
import com.garsavo.zheshian.utils.SharedPrefUtils;
import com.garsavo.zheshian.utils.TokenSortUtil;
import com.garsavo.zheshian.utils.UploadUtils;
import com.garsavo.zheshian.utils.WaterMarkUtil;
import com.garsavo.zheshian.widgets.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 联网请求的封装
 */
public class NetWorkUtil {

    /**
     * 用post请求的方法联网,
     * 请求参数中会加入签名token
     *
     * @param context       上下文对象
     * @param url           请求的地址
     * @param params        请求的参数，
     * @param myStringCallback  请求返回的封装的处理对象
     */
    public static void loadDataPost(Context context, String url, Map<String, String> params,
                                    MyStringCallback myStringCallback) {

        // This writes into the caller's map, so params must be mutable. node is forced to "1" even
        // if the caller set another value.
        params.put("node", "1");

        // Ids are sent shifted by 5000. With nothing stored, the default -1 is sent as "4999".
        params.put("logUserId", String.valueOf(SharedPrefUtils.getInt(context, "id", -1) + 5000));
        params.put("appUserId", String.valueOf(SharedPrefUtils.getInt(context, "id", -1) + 5000));
        params.put("logOrganizationId", String.valueOf(SharedPrefUtils.getInt(context, "jydId", -1) + 5000));
        // Keys are captured here, after node and the three id fields but before the underscore
        // fields below. So the signed list holds only the caller's keys plus these four.
        String[] paramArr = new String[params.size()];
        String[] str_index = params.keySet().toArray(paramArr);

        List<String> order_params = new ArrayList<>();
        for (String item : str_index) {
            // _ishtml5 is still sent but is left out of the signed list. Other keys are
            // lower-cased, so "logUserId" is signed as "loguserid".
            if (!"_ishtml5".equals(item)) {
                order_params.add(item.toLowerCase());
            }
        }

        // userOrId and the unshifted stored id are sent as _userorganizationid and _sysuserid, and
        // are not part of the signed key list.
        String userorganizationid = SharedPrefUtils.getString(context, "userOrId", "");
        String sysuserid = "" + SharedPrefUtils.getInt(context, "id", -1);

        // One millisecond timestamp is used both for _datetime and inside the signed string, so
        // the two always match.
        String times = String.valueOf(System.currentTimeMillis());

        params.put("_userorganizationid", userorganizationid);
        params.put("_sysuserid", sysuserid);
        params.put("_datetime", times);

        // Only key names are signed, never values. If sortStr yields R, the time is t and the
        // stored headToken is T, then the MD5 of "R|t|T" becomes _token.
        String temp = TokenSortUtil.sortStr(order_params) + "|" + times + "|"
                + SharedPrefUtils.getString(context, "headToken", "");
        String token = null;
        try {
            token = MD5.getMD5(temp);
            params.put("_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPrefUtils.getString(context, "headToken", "");
        // Connect and read timeouts are both 50000 ms, which is 50 s.
        OkHttpUtils//
                .post()//
                .url(url)//
                .params(params)//
                .build()//
                .connTimeOut(50000)
                .readTimeOut(50000)
                .execute(myStringCallback);

    }


    /**
     * 用post请求的方法
     * 不改变
     *
     * @param context       上下文对象
     * @param url           请求的地址
     * @param params        请求的参数，
     * @param myStringCallback  请求返回的封装的处理对象
     */
    public static void loadPublicUrl(Context context, String url, Map<String, String> params,
                                     MyStringCallback myStringCallback) {
        // params is sent exactly as given: no ids, timestamp or _token are added, unlike
        // loadDataPost.
        OkHttpUtils//
                .post()//
                .url(url)//
                .params(params)//
                .build()//
                .connTimeOut(50000)
                .readTimeOut(50000)
                .execute(myStringCallback);
    }

    /**
     * 联网
     *
     * @param url          联网请求的地址
     * @param params       联网请求要发送的参数
     * @param myStringCallback 返回数据的处理对象
     * @param context      上下文对象
     */
    public static void loadVersion(Context context, String url, Map<String, String> params,
                                   MyStringCallback myStringCallback) {

        // Adds the same fields and _token as loadDataPost. Only the position of the node put
        // differs, and that does not change the set of keys that gets signed.
        params.put("logUserId", String.valueOf(SharedPrefUtils.getInt(context, "id", -1) + 5000));
        params.put("appUserId", String.valueOf(SharedPrefUtils.getInt(context, "id", -1) + 5000));
        params.put("logOrganizationId", String.valueOf(SharedPrefUtils.getInt(context, "jydId", -1) + 5000));

        params.put("node", "1");

        String[] paramArr = new String[params.size()];
        String[] str_index = params.keySet().toArray(paramArr);

        List<String> order_params = new ArrayList<>();
        for (String item : str_index) {
            if (!"_ishtml5".equals(item)) {
                order_params.add(item.toLowerCase());
            }
        }

        String userorganizationid = SharedPrefUtils.getString(context, "userOrId", "");

        String sysuserid = "" + SharedPrefUtils.getInt(context, "id", -1);


        String times = String.valueOf(System.currentTimeMillis());

        params.put("_userorganizationid", userorganizationid);
        params.put("_sysuserid", sysuserid);
        params.put("_datetime", times);

        String temp = TokenSortUtil.sortStr(order_params) + "|" + times + "|"
                + SharedPrefUtils.getString(context, "headToken", "");

        String token = null;
        try {
            token = MD5.getMD5(temp);
            params.put("_token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils//
                .post()//
                .url(url)//
                .params(params)//
                .build()//
                .connTimeOut(50000)
                .readTimeOut(50000)
                .execute(myStringCallback);
    }

    /**
     * 联网
     *
     * @param context      上下文对象
     * @param url          联网请求的地址
     * @param params       联网请求要发送的参数
     * @param myStringCallback 返回数据的处理对象
     */
    public static void loadPostWfw(Context context, String url, Map<String, String> params, MyStringCallback myStringCallback) {
        // Authenticates with the stored userId and token as headers instead of a signature. Both
        // fall back to empty strings, and params is sent unchanged.
        String userId = SharedPrefUtils.getString(context, "userId", "");
        String token = SharedPrefUtils.getString(context, "token", "");
        OkHttpUtils//
                .post()//
                .url(url)//
                .params(params)//
                .addHeader("userId", userId)
                .addHeader("token", token)
                .build()//
                .connTimeOut(50000)
                .readTimeOut(50000)
                .execute(myStringCallback);

    }

    /**
     * This is an instance method, unlike the static helpers. It sends a GET with no signing and no
     * timeouts set here.
     */
    public void loadDataGet(String url, Map<String, String> params, MyStringCallback myStringCallback) {

        OkHttpUtils
                .get()
                .url(url)
                .params(params)
                .build()
                .execute(myStringCallback);

    }

    /**
     * 上传单张图片
     *
     * @param context           上下文对象
     * @param picPath           图片路径
     * @param progressDialog    进度框对象
     * @param mdoWhenUpImgOver  返回处理对象
     * @param addWatermark      是否添加水印
     * @param groupType         分组类型
     */
    public static void uploadPic(Context context, String picPath, final LoadingDialog progressDialog,
                                 final DoWhenUpImgOver mdoWhenUpImgOver, boolean addWatermark, String groupType) {
        // With a watermark, the mark is drawn on the device and the file goes to UPLOAD_FILE_NEW,
        // with title, address, user and organisation all empty. Without one, the path-based
        // uploadPicNew runs with addWatermark false, so isMark is "0".
        if (addWatermark) {
            uploadMarkFile(context, picPath, "", progressDialog, mdoWhenUpImgOver, true, groupType, "", "", "", "");
        } else {
            uploadPicNew(context, picPath, progressDialog, mdoWhenUpImgOver, false, groupType);
        }
    }

    /**
     * 上传单张图片
     *
     * @param context           上下文对象
     * @param picPath           图片路径
     * @param icoPath           图片图标路径
     * @param progressDialog    进度框对象
     * @param mdoWhenUpImgOver  返回处理对象
     * @param addWatermark      是否添加水印
     * @param groupType         分组类型
     * @param title             水印中的场景标题
     */
    public static void uploadPicCapture(final Context context, String picPath, final String icoPath,
                                        final LoadingDialog progressDialog, final DoWhenUpImgOver mdoWhenUpImgOver,
                                        final boolean addWatermark, final String groupType, final String title) {
        //定位
        new GetLocationUtil(context, (BDLocation location) -> {
            // The address stays empty when the location or its district is null. Otherwise
            // district, street and street number are joined with no separator, skipping any that
            // are null. For example, district D, no street and number N give "DN".
            String detailAddress = "";
            //区为空时不拼接地址
            if (null != location && null != location.getDistrict()) {
                //区
                detailAddress = detailAddress + location.getDistrict();
                //街道
                if (null != location.getStreet()) {
                    detailAddress = detailAddress + location.getStreet();
                }
                //门牌号
                if (null != location.getStreetNumber()) {
                    detailAddress = detailAddress + location.getStreetNumber();
                }
            }
            String userName = "";
            String orgName = "";
            // User and organisation names are looked up only when groupType is non-empty, and stay
            // empty otherwise.
            if (!TextUtils.isEmpty(groupType)) {
                userName = SharedPrefUtils.getString(context, "username", "");
                orgName = SharedPrefUtils.getString(context, "name", "");
            }
            // This runs inside the location callback, so the upload starts only after
            // GetLocationUtil reports a result.
            uploadMarkFile(context, picPath, icoPath, progressDialog, mdoWhenUpImgOver, addWatermark, groupType, title,
                    detailAddress, userName, orgName);
        });
    }

    /**
     * Optionally draws the watermark on the device, then posts the image and the watermark texts
     * as form fields.
     */
    private static void uploadMarkFile(final Context context, String picPath, String icoPath, final LoadingDialog progressDialog,
                                       final DoWhenUpImgOver mdoWhenUpImgOver, boolean addWatermark, final String groupType,
                                       String title, String detailAddress, String userName, String orgName) {
        //水印在本地添加
        String isMark = "0";

        // isMark stays "0" on this path, since any mark is already drawn into the file. f is
        // either the marked file from WaterMarkUtil or the original picture.
        File f = null;
        if (addWatermark) {
            try {
                f = WaterMarkUtil.addMark(context, picPath, icoPath, title, detailAddress, userName, orgName);
            } catch (IOException e) {
                // If the watermark step fails, the user is told, the dialog is closed and nothing
                // is uploaded.
                e.printStackTrace();
                Toast.makeText(context, "图片处理失败！", Toast.LENGTH_SHORT).show();
                progressDialog.cancel();
                return;
            }
        } else {
            f = new File(picPath);
        }
        String timestamp = UploadUtils.getTimeStamp(new Date());
        // The token is derived from this timestamp by UploadUtils, so both fields are taken
        // together.
        String token = UploadUtils.getToken(timestamp);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
        // The name comes from the current time to the millisecond, as in
        // "IMG_yyyyMMdd_HHmmssSSS.png". It ends in .png whatever the source format.
        String fileName = "IMG_" + df.format(new Date()) + ".png";

        // UPLOAD_FILE_NEW is read at call time, so it follows any value set by getUpLoadPicUrl.
        OkHttpUtils.post()//
                .addFile("file", fileName, f)//
                .url(HttpUrl.UPLOAD_FILE_NEW)
                .addParams("timestamp", timestamp)
                .addParams("token", token)
                .addParams("icon", icoPath)
                .addParams("userName", userName)
                .addParams("orgName", orgName)
                .addParams("scene", title)
                .addParams("phone", "")
                .addParams("isMark", isMark)
                .addParams("detailAddress", detailAddress)
                .addParams("groupType", groupType)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // On failure the dialog is closed here. On success it is left open, so
                        // closing it falls to the DoWhenUpImgOver.
                        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The raw response is passed on unparsed. Unlike MyStringCallback, there
                        // is no check that the Activity is still alive.
                        mdoWhenUpImgOver.toDo(response);
                    }
                });
    }

    /**
     * 单张图片上传
     *
     * @param context     上下文对象
     * @param picPath     图片的路径
     * @param progressDialog  进度框对象
     * @param mdoWhenUpImgOver 返回操作的接口对象
     * @param addWatermark    是否添加水印
     * @param groupType       分组类型
     */
    private static void uploadPicNew(final Context context, String picPath, final LoadingDialog progressDialog,
                                     final DoWhenUpImgOver mdoWhenUpImgOver, final boolean addWatermark, final String groupType) {
        // The file is taken from ImageCompressUtil.getFile rather than built straight from the
        // path.
        File f = ImageCompressUtil.getFile(picPath);

        String timestamp = UploadUtils.getTimeStamp(new Date());
        String token = UploadUtils.getToken(timestamp);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
        String fileName = "IMG_" + df.format(new Date()) + ".png";
        String isMark = "0";
        // addWatermark only sets isMark to "1" in the request. No mark is drawn on the device on
        // this path, and uploadPic calls it only with false.
        if (addWatermark) {
            isMark = "1";
        }

        // Goes to UPLOAD_FILE, the other field that getUpLoadPicUrl sets.
        OkHttpUtils.post()//
                .addFile("file", fileName, f)//
                .url(HttpUrl.UPLOAD_FILE)
                .addParams("timestamp", timestamp)
                .addParams("token", token)
                .addParams("isMark", isMark)
                .addParams("groupType", groupType)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mdoWhenUpImgOver.toDo(response);
                    }
                });
    }

    /**
     * 给请求上传人脸更新人脸
     * 用户单一人脸头像上传
     *
     * @param context          上下文对象
     * @param picPath          图片路径
     * @param aiId             ai设备id
     * @param userOrId         用户机构id
     * @param loadingDialog    进度框
     * @param mdoWhenUpImgOver 返回操作的接口对象
     */
    public static void upLoadAiFace(final Context context, String picPath, final String aiId, final String userOrId,
                                    final LoadingDialog loadingDialog, final DoWhenUpImgOver mdoWhenUpImgOver) {
        // The face image is sent as it is, named by upload time. The address is the stored wfwUrl
        // with a fixed path appended directly, so the stored value supplies any trailing slash.
        File f = new File(picPath);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
        String fileName = "IMG_" + df.format(new Date()) + ".png";
        String userId = SharedPrefUtils.getString(context, "userId", "");
        String token = SharedPrefUtils.getString(context, "token", "");
        String url = SharedPrefUtils.getString(context, "wfwUrl", "") + "zsaai/ai/person/image/add";

        // Organisation and creator ids are sent unshifted here, unlike the +5000 fields in
        // loadDataPost. Auth uses the same userId and token headers as loadPostWfw.
        OkHttpUtils.post()//
                .addFile("file", fileName, f)//
                .url(url)
                .addParams("organizationId", String.valueOf(SharedPrefUtils.getInt(context, "jydId", -1)))
                .addParams("userOrganizationId", userOrId)
                .addParams("aiDeviceId", aiId)
                .addParams("createUserId", String.valueOf(SharedPrefUtils.getInt(context, "id", -1)))
                .addHeader("userId", userId)
                .addHeader("token", token)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                        loadingDialog.cancel();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mdoWhenUpImgOver.toDo(response);
                    }
                });
    }

    /**
     * 上传单张图片
     *
     * @param context           上下文对象
     * @param f                 图片文件
     * @param progressDialog    进度框对象
     * @param mdoWhenUpImgOver  返回操作的接口对象
     * @param addWatermark      是否添加水印
     * @param groupType         分组类型
     */
    public static void uploadPicNew(final Context context, File f, final LoadingDialog progressDialog,
                                    final DoWhenUpImgOver mdoWhenUpImgOver, boolean addWatermark, String groupType) {

        // Same request as the path-based uploadPicNew, except that the caller supplies the File,
        // so no ImageCompressUtil step runs.
        String timestamp = UploadUtils.getTimeStamp(new Date());
        String token = UploadUtils.getToken(timestamp);
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
        String fileName = "IMG_" + df.format(new Date()) + ".png";
        String isMark = "0";
        if (addWatermark) {
            isMark = "1";
        }
        OkHttpUtils.post()//
                .addFile("file", fileName, f)//
                .url(HttpUrl.UPLOAD_FILE)
                .addParams("timestamp", timestamp)
                .addParams("token", token)
                .addParams("isMark", isMark)
                .addParams("groupType", groupType)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_SHORT).show();
                        progressDialog.cancel();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mdoWhenUpImgOver.toDo(response);
                    }
                });
    }

    /**
     * 调用上传工具类上传单张图片带有压缩的功能,
     *
     * @param context           上下文对象
     * @param picPath           图片路径
     * @param myStringCallback  返回操作的接口对象
     */
    public static void uploadPicWithCompress(final Context context, String picPath,
                                             final MyStringCallback myStringCallback) {
        // The compressed file is uploaded, and its own name supplies the extension.
        File file = ImageCompressUtil.compressImage(picPath, 480, 800);

        String timestamp = UploadUtils.getTimeStamp(new Date());
        String token = UploadUtils.getToken(timestamp);

        String name = file.getName();
        // The dot is kept, so "a.jpg" gives ".jpg". A name with no dot makes lastIndexOf return
        // -1, and substring then throws StringIndexOutOfBoundsException.
        String suffix = name.substring(name.lastIndexOf("."));

        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.CHINA);
        String fileName = "IMG_" + df.format(new Date()) + suffix;

        // This address is fixed rather than read from HttpUrl, so getUpLoadPicUrl never changes
        // it.
        String url = "https://www.vendor.example/zsacom/app/filesUp/aiUpload";

        // No timeouts are set, and the reply goes through MyStringCallback to ResponseUtil.
        OkHttpUtils//
                .post()//
                .addFile("file", fileName, file)//
                .url(url)
                .addParams("timestamp", timestamp)
                .addParams("token", token)
                .addParams("organizationId", String.valueOf(SharedPrefUtils.getInt(context,
                        "jydId", -1)))
                .addParams("userOrganizationId", SharedPrefUtils.getString(context,
                        "userOrId", ""))
                .build()//
                .execute(myStringCallback);
    }

    /**
     * 上传图片
     *
     * @param url           上传图片的地址
     * @param map           上传图片的参数
     * @param myStringCallback 返回处理的接口对象
     */
    public void uploadingFile(String url, Map<String, File> map, final MyStringCallback myStringCallback) {

        // All map entries are sent under the single field name "imgs".
        OkHttpUtils//
                .post()//
                .files("imgs", map)
                .url(url)
                .build()
                .execute(myStringCallback);
    }

    /**
     * Receives the raw upload response, but only on success; error paths toast and close the
     * dialog themselves.
     */
    public interface DoWhenUpImgOver {
        void toDo(String response);
    }


    /**
     * 通过联网请求获取到图片服务器的请求地址
     */
    public static void getUpLoadPicUrl(Activity context) {
        // This node value is overwritten with "1" by loadDataPost, which also adds the ids and
        // _token to the map.
        String node = SharedPrefUtils.getString(context, "node", "");
        Map<String, String> map = new HashMap<>();
        map.put("node", node);
        map.put("platformType", "1");
        map.put("chargeAreaCode", SharedPrefUtils.getString(context, "chargeAreaCode", ""));
        NetWorkUtil.loadDataPost(context, "https://cloud.vendor.example/pro-asian-api/file-upload/file/getUrl", map,
                new MyStringCallback(context, new DealCallBacks() {
            @Override
            public void onSuccess(String data, int total, String msg, int code) {
                // Empty data leaves both upload addresses unchanged, and failure replies are
                // ignored.
                if (TextUtils.isEmpty(data)) {
                    return;
                }

                // Both fields get the same address: data B becomes B + "/file/uploadImage/v1".
                HttpUrl.UPLOAD_FILE = data + "/file/uploadImage/v1";
                HttpUrl.UPLOAD_FILE_NEW = data + "/file/uploadImage/v1";
            }

            @Override
            public void onFailure(String data, int total, String msg, int code) {

            }
        }));
    }
}
