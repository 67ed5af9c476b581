// Stand-in for the YouTube Android Player API (a renderer, not rebuilt): plays nothing; the view
// shows the ids of the videos it was told to load.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        // Ignores the developer key and always reports success with wasRestored false, whereas the
        // real view can fail; setFullscreen here does nothing.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubePlayerView.this, new YouTubePlayer() {
                    @Override
                    public void setFullscreen(boolean fullscreen) {
                    }

                    @Override
                    public void loadVideo(String videoId) {
                        loadVideos(Collections.singletonList(videoId));
                    }

                    @Override
                    public void loadVideos(List<String> videoIds) {
                        setText(TextUtils.join("\n", videoIds));
                    }
                }, false);
            }
        });
    }
}
