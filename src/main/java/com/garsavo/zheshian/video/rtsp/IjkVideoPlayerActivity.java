/*
 * Plays a live stream in a StandardGSYVideoPlayer. The player view is looked up from the layout,
 * given the intent's address and title, and started. Its back button finishes the activity.
 */
package com.garsavo.zheshian.video.rtsp;

import android.view.View;

import com.garsavo.zheshian.R;
import com.garsavo.zheshian.activity.BaseActivity;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 监控直播：播放 url（RTSP/RTMP），标题为 title。
 */
public class IjkVideoPlayerActivity extends BaseActivity {
    private StandardGSYVideoPlayer videoPlayer;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_ijk_video_player;
    }

    @Override
    public void initView() {
        videoPlayer = (StandardGSYVideoPlayer) findViewById(R.id.video_player);
    }

    @Override
    public void initData() {
        // The stream address and title come from the "url" and "title" intent extras. videoPlayer
        // is assigned in initView, so that call has to come first.
        videoPlayer.setUp(getIntent().getStringExtra("url"), true, getIntent().getStringExtra("title"));
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.startPlayLogic();
    }

    @Override
    public void setOnListener() {
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases GSYVideoManager's shared player so the stream stops when this screen goes away.
        GSYVideoManager.releaseAllVideos();
    }
}
