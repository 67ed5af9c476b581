// Stand-in for the YouTube Android Player API (a renderer, not rebuilt).
package com.google.android.youtube.player;

import java.util.List;

/**
 * Lacks the real interface's play, pause and cue methods.
 */
public interface YouTubePlayer {
    void setFullscreen(boolean fullscreen);

    void loadVideo(String videoId);

    void loadVideos(List<String> videoIds);

    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorResult);
    }
}
