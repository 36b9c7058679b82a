/*
 * Plays a video stream from the address passed in the launching intent, using the standard
 * GSYVideoPlayer with IJK options for RTSP over TCP and no packet buffering. When starting fails,
 * playback errors, or the user resumes after a pause, the player callback asks a backend for a
 * fresh stream address and restarts playback with it. The "type" extra picks the endpoint: 5010
 * posts indexCode, while 7906 and 5041 post branchId. OrientationUtils drives fullscreen by
 * rotating the screen, and back press leaves landscape before closing. The lifecycle overrides
 * pause, resume and release the player, so they rely on initData having assigned videoPlayer and
 * orientationUtils.
 */
package com.garsavo.zheshian.video.eut;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.BaseActivity;
import com.garsavo.zheshian.bean.YytBean;
import com.garsavo.zheshian.network.DealCallBacks;
import com.garsavo.zheshian.network.MyStringCallback;
import com.garsavo.zheshian.network.NetWorkUtil;
import com.garsavo.zheshian.utils.SampleListener;
import com.garsavo.zheshian.utils.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

//实现类：StandardGSYVideoPlayer 标准播放器布局
public class YytVideoPlayerActivity extends BaseActivity {

    /**
     * Found in the layout during initData; the pause, resume and back handlers dereference it.
     */
    StandardGSYVideoPlayer videoPlayer;

    /**
     * Filled from intent extras; type chooses the refresh endpoint, indexCode is sent only for
     * 5010 and branchId only for 7906 and 5041.
     */
    private String url, title, type, branchId, indexCode;
    private int count = 1;
    /**
     * Created in initData after the player is set up; onDestroy releases its listener.
     */
    OrientationUtils orientationUtils;//实现横屏视频布局

    @Override
    protected int setContentViewId() {
        // The layout must contain a StandardGSYVideoPlayer with id video_player, which initData
        // looks up.
        return R.layout.activity_ijk_video_player;
    }

    @Override
    public void initView() {

    }


    @Override
    public void initData() {
        // This first address is played directly; the backend endpoints are consulted only from the
        // callbacks below.
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        indexCode = getIntent().getStringExtra("indexCode");
        type = getIntent().getStringExtra("type");
        branchId = getIntent().getStringExtra("branchId");

        //ijk添加RTSP
        VideoOptionModel videoOptionModel = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "rtsp_transport", "tcp");

        // Both options go to the shared GSYVideoManager instance before startPlayLogic, so they
        // are in place when this playback opens.
        VideoOptionModel videoOptionModel2 = new VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(videoOptionModel);
        list.add(videoOptionModel2);
        GSYVideoManager.instance().setOptionModelList(list);

        videoPlayer = findViewById(R.id.video_player);
        // The title passed here is reused by every later setUp, so refreshed streams keep the same
        // caption.
        videoPlayer.setUp(url, true, title);
        // The standard layout hides title and back button outside fullscreen, so they are shown
        // explicitly.
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);
        // Replaces the default fullscreen handling with a screen rotation through
        // orientationUtils.
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });
        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so a landscape screen is turned back before the
                // activity closes.
                onBackPressed();
            }
        });

        videoPlayer.startPlayLogic();


        // All four overrides dispatch the same way: type "5010" calls getYytRtspUrl, "7906" calls
        // getDsRtsp, "5041" calls getDsHlsRtsp, and any other type only runs the superclass
        // handler. For example, with type "7906" a play error posts branchId and, on a non-empty
        // reply, restarts with the returned address.
        videoPlayer.setVideoAllCallBack(new SampleListener() {

            // 开始播放出错时重新获取播放源
            @Override
            public void onClickStartError(String url2, Object... objects) {
                super.onClickStartError(url2, objects);
                // type.equals needs a non-null type, so the launching intent must supply the
                // "type" extra.
                if (type.equals("5010")) {
                    getYytRtspUrl();
                } else if (type.equals("7906")) {
                    getDsRtsp();
                } else if (type.equals("5041")) {
                    getDsHlsRtsp();
                }
            }
            //全屏状态下暂停后再继续播放 调用此函数

            @Override
            public void onClickResumeFullscreen(String url3, Object... objects) {
                super.onClickResumeFullscreen(url3, objects);
                if (type.equals("5010")) {
                    getYytRtspUrl();
                } else if (type.equals("7906")) {
                    getDsRtsp();
                } else if (type.equals("5041")) {
                    getDsHlsRtsp();
                }
            }
            //暂停后再继续播放 调用此函数

            @Override
            public void onClickResume(String url4, Object... objects) {
                // A resume does not just continue: once the request succeeds, setUp and
                // startPlayLogic replace the stream with the newly fetched address.
                super.onClickResume(url4, objects);
                if (type.equals("5010")) {
                    getYytRtspUrl();
                } else if (type.equals("7906")) {
                    getDsRtsp();
                } else if (type.equals("5041")) {
                    getDsHlsRtsp();
                }
            }

            //播放错误，播放失败抛出错误
            @Override
            public void onPlayError(String url5, Object... objects) {
                // If the fetched address also fails, this fires again and issues another request.
                super.onPlayError(url5, objects);
                if (type.equals("5010")) {
                    getYytRtspUrl();
                } else if (type.equals("7906")) {
                    getDsRtsp();
                } else if (type.equals("5041")) {
                    getDsHlsRtsp();
                }
            }
        });
    }

    /**
     * Posts indexCode, parses the reply body into YytBean, and plays its content as the new
     * address; null or empty content shows a toast and leaves the player unchanged.
     */
    private void getYytRtspUrl() {
        Map<String,String> paraMap=new HashMap<>();

        paraMap.put("indexCode",indexCode);
        //获取视频流播放地址
        NetWorkUtil.loadDataPost(nowActivity, "https://www.video-service.example/zsaop/hikmessMonitor/queryMonitor5010Rtsp", paraMap, new MyStringCallback(nowActivity,new DealCallBacks(){

            @Override
            public void onSuccess(String strObj, int total, String msg, int status) {

                YytBean yytBean=new Gson().fromJson(strObj,new TypeToken<YytBean>(){}.getType());

                // The null test comes first so Util.isEmpty is only given a present value.
                if (yytBean.getContent()==null|| Util.isEmpty(yytBean.getContent())){
                    Toast.makeText(nowActivity,"暂无播放源",Toast.LENGTH_SHORT).show();
                }else {
                    videoPlayer.setUp(yytBean.getContent(), true, title);
                    videoPlayer.startPlayLogic();
                }

            }
            @Override
            public void onFailure(String strObj, int total, String msg, int status) {
                // On failure only the message is shown; the current player source stays as it was.
                Toast.makeText(nowActivity,msg,Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Unlike the 5010 path, the reply body itself is taken as the stream address, with no JSON
     * parsing.
     */
    private void getDsRtsp() {
        Map<String,String> paraMap=new HashMap<>();

        paraMap.put("branchId",branchId);
        //获取视频流播放地址
        NetWorkUtil.loadDataPost(nowActivity, "https://www.video-service.example/zsacom/app/taishun7906/getUrlByBranchId", paraMap, new MyStringCallback(nowActivity,new DealCallBacks(){

            @Override
            public void onSuccess(String strObj, int total, String msg, int status) {
                if (!Util.isEmpty(strObj)){
                    videoPlayer.setUp(strObj, true, title);
                    videoPlayer.startPlayLogic();
                }else {
                    Toast.makeText(nowActivity,"暂无播放源",Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(String strObj, int total, String msg, int status) {
                Toast.makeText(nowActivity,msg,Toast.LENGTH_SHORT).show();
            }
        }));

    }
    /**
     * @description: 获取hls播放地址
     */
    private void getDsHlsRtsp() {
        // Same flow as getDsRtsp against the HLS endpoint; used when type is "5041".
        Map<String,String> paraMap=new HashMap<>();

        paraMap.put("branchId",branchId);
        //获取视频流播放地址
        NetWorkUtil.loadDataPost(nowActivity, "https://www.video-service.example/zsacom/app/taishun7906/getUrlByBranchIdHls", paraMap, new MyStringCallback(nowActivity,new DealCallBacks(){

            @Override
            public void onSuccess(String strObj, int total, String msg, int status) {
                if (!Util.isEmpty(strObj)){
                    videoPlayer.setUp(strObj, true, title);
                    videoPlayer.startPlayLogic();
                }else {
                    Toast.makeText(nowActivity,"暂无播放源",Toast.LENGTH_SHORT).show();
                }

            }
            @Override
            public void onFailure(String strObj, int total, String msg, int status) {
                Toast.makeText(nowActivity,msg,Toast.LENGTH_SHORT).show();
            }
        }));

    }

    @Override
    public void setOnListener() {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the player together with the activity.
        videoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the players held by the shared manager; the null check on orientationUtils
        // covers teardown before initData created it.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back acts as the fullscreen button to return to portrait and is consumed
        // without closing.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clearing the callback first keeps the error and resume handlers from starting new
        // requests while the activity closes.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

}
