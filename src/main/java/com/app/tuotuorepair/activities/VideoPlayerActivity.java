/*
 * play checks the url and starts the screen, adding NEW_TASK when the caller is not an activity.
 * onCreate loads the cover with Glide and attaches a MediaController. It sets the source last,
 * after every listener is in place, so no preparation callback is missed. Playback begins in the
 * prepared callback; pausing the screen pauses the video, and destroying it stops playback.
 */
package com.app.tuotuorepair.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.tuotuorepair.R;
import com.app.tuotuorepair.base.BaseActivity;
import com.app.tuotuorepair.util.ToastUtil;
import com.bumptech.glide.Glide;

/**
 * Plays a video (local path or URL) full screen with Android's VideoView; the cover shows until
 * playback starts.
 */
public class VideoPlayerActivity extends BaseActivity {

    VideoView videoV;
    ImageView coverIv;
    View loadingPb;

    public static void play(Context context, String cover, String url) {
        // A null or empty url never starts the screen; only the toast is shown.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(context, "视频地址无效");
            return;
        }
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("cover", cover);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoV = findViewById(R.id.videoV);
        coverIv = findViewById(R.id.coverIv);
        loadingPb = findViewById(R.id.loadingPb);
        findViewById(R.id.closeTv).setOnClickListener(v -> finish());

        String cover = getIntent().getStringExtra("cover");
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(cover)) {
            Glide.with(this).load(cover).into(coverIv);
        }

        MediaController controller = new MediaController(this);
        controller.setAnchorView(videoV);
        videoV.setMediaController(controller);
        // The cover and loading view stay up until the media is prepared; then playback starts on
        // its own.
        videoV.setOnPreparedListener(mp -> {
            loadingPb.setVisibility(View.GONE);
            coverIv.setVisibility(View.GONE);
            videoV.start();
        });
        videoV.setOnErrorListener((mp, what, extra) -> {
            loadingPb.setVisibility(View.GONE);
            ToastUtil.showToast(this, "视频播放失败");
            // Returning true marks the error as handled, so VideoView shows no dialog of its own
            // and the completion listener is not called.
            return true;
        });
        videoV.setOnCompletionListener(mp -> coverIv.setVisibility(View.GONE));
        // A leading slash is read as a local file path and turned into a file URI; anything else,
        // such as an https link, is parsed as a URI.
        videoV.setVideoURI(url.startsWith("/") ? Uri.fromFile(new java.io.File(url)) : Uri.parse(url));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoV.isPlaying()) {
            videoV.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player before the superclass tears the activity down.
        videoV.stopPlayback();
        super.onDestroy();
    }
}
