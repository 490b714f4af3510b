/*
 * Takes a path or URL, a title and an id from the starting intent, shows the title, and plays the
 * video in a VideoView with standard media controls anchored to it.
 */
package com.dalbetec.status.download;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

public class Player_activity extends AppCompatActivity {

    private String video_url, title, id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        video_url = getIntent().getStringExtra("video_url");
        // A missing extra gives null, and setText(null) then shows empty text.
        title = getIntent().getStringExtra("title");
        id = getIntent().getStringExtra("id");

        ((TextView) findViewById(R.id.player_title)).setText(title);
        VideoView videoView = (VideoView) findViewById(R.id.player_video);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Accepts a local file path (from Downloads_activity) or an http URL (as the tests pass).
        videoView.setVideoPath(video_url);
        // start may come before the media is prepared; VideoView remembers the request and begins
        // playback once preparation finishes.
        videoView.start();
    }
}
