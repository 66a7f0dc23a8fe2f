/*
 * Plays one video on a test screen. launch puts the video index into the intent and starts this
 * activity for a result. onCreate reads the index back, looks up the matching binding in
 * VideoListManager and hands it to the player view.
 */
package com.renvozo.nortadex.home.content.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;
import com.renvozo.nortadex.video.MpVideoBinding;

public class TestVideoActivity extends Activity {

    private NortaDexVideoPlayer player;

    /**
     * 启动视频测试页
     * @param videoIndex 需要播放的视频的 索引
     */
    public static void launch(Activity from, int requestCode, int videoIndex) {
        Intent intent = new Intent(from, TestVideoActivity.class);
        intent.putExtra("videoIndex", videoIndex);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_video);

        // A missing "videoIndex" extra falls back to 0, so the first entry is played; the key must
        // match the one written in launch.
        int videoIndex = getIntent().getIntExtra("videoIndex", 0);
        MpVideoBinding videoItem = VideoListManager.getInstance().getState(videoIndex);

        player = (NortaDexVideoPlayer) findViewById(R.id.test_video_player);
        // The height is computed from the video itself, with 1.2f passed as the limiting factor.
        player.setDynamicHeightByVideo(1.2f);// 动态设置 视频的高度
        player.attachPlayerSnapshot(videoItem);
    }
}
