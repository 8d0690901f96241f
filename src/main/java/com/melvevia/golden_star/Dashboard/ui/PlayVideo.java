/*
 * Everything shown comes from ServiceFragment's static fields, not from the intent, so those
 * fields must be set before this screen starts.
 */
package com.melvevia.golden_star.Dashboard.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.widget.TextView;

import com.melvevia.golden_star.R;

/**
 * Shows the video that ServiceFragment left in its static fields when it was tapped.
 */
public class PlayVideo extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        ((TextView) findViewById(R.id.title)).setText(ServiceFragment.videoTitle);
        ((TextView) findViewById(R.id.description)).setText(ServiceFragment.Description);
        WebView video = (WebView) findViewById(R.id.video);
        // JavaScript is switched on for the page at videoId, which is loaded below as a URL.
        video.getSettings().setJavaScriptEnabled(true);
        video.loadUrl(ServiceFragment.videoId);
    }
}
