/*
 * start packs the video url into the intent under EXTRA_URL, and onCreate reads it back to feed a
 * VideoView fitted with the stock MediaController, whose completion listener calls finish.
 */
package com.solvetec.gululu.modules.other;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.solvetec.gululu.R;

/**
 * Plays one tutorial video, given by its url, full screen, and closes when it ends.
 */
public class PlayVideoActivity extends Activity {

    private static final String EXTRA_URL = "url";

    public static void start(String videoUrl, Activity activity) {
        Intent intent = new Intent(activity, PlayVideoActivity.class);
        intent.putExtra(EXTRA_URL, videoUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        // The stock controller gives the user play, pause and seek controls over the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        // The url is read only from EXTRA_URL, so this screen expects to be opened through start
        // or by an intent that carries that extra.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra(EXTRA_URL)));
        videoView.start();
    }
}
