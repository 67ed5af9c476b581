/*
 * Plays YouTube content full screen inside a YouTubeBaseActivity. onCreate reads the launching
 * intent and starts player initialization with the API key. When the CMD_CODE extra is "all", it
 * also flattens the lists of the passed VideoItem's set into list_video. Once the player reports
 * success, it either queues that list, reduced to video ids, as a playlist, or loads the single id
 * from the key extra. On an initialization failure it shows either the library's recovery dialog
 * or a formatted toast.
 */
package com.elnonix.gametv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.elnonix.gametv.R;
import com.elnonix.gametv.contraints.Constraint;
import com.elnonix.gametv.model.VideoItem;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;

public class LDLMVideoPlayerActivity extends YouTubeBaseActivity implements
		YouTubePlayer.OnInitializedListener {

	private static final int RECOVERY_REQUEST = 1;
	private YouTubePlayerView youTubeView;

	private String src = "";
	private String id = "";

	private ArrayList<String> list_video = new ArrayList<String>();
	private ArrayList<String> list_data = new ArrayList<String>();
	private VideoItem selectedItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_video_player_ldlm1);

		id = getIntent().getStringExtra("key");

		youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
		youTubeView.initialize(Constraint.YOUTUBE_API_KEY, this);
		src = getIntent().getStringExtra("CMD_CODE");
		
		// The CMD_CODE extra is required: without it getStringExtra returns null and this equals
		// call throws.
		if(src.equals("all")){
			selectedItem = (VideoItem) getIntent().getSerializableExtra("item");
			getListVideo();
		}
	}
	
	/**
	 * Appends the list of each entry in selectedItem.set, in order, to list_video. For example,
	 * two entries holding 3 and 2 URLs give 5 URLs. A null item or an empty set leaves the list
	 * empty.
	 */
	private void getListVideo(){
		if(selectedItem != null && selectedItem.set != null && selectedItem.set.size() > 0){
			for(int i = 0; i < selectedItem.set.size(); i++){
				list_video.addAll(selectedItem.set.get(i).list);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	protected YouTubePlayer.Provider getYouTubePlayerProvider() {
		return youTubeView;
	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player,
			boolean wasRestored) {
		// Videos are queued only on a fresh initialization, so a restored player keeps what it
		// already had.
		if (!wasRestored) {
			try {
				player.setFullscreen(true);
				if(src.equals("all")){
					if(list_video != null && list_video.size() > 0){
						// strip the watch URL prefix to keep only the video id
						for(int i = 0; i < list_video.size(); i++){
							list_data.add(list_video.get(i).replace("https://www.youtube.com/watch?v=", ""));
						}
						// The ids are handed over as one playlist, so playback starts with the
						// first URL of the first set entry.
						player.loadVideos(list_data);
					}
				}else{
					player.loadVideo(id);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider,
			YouTubeInitializationResult errorReason) {
		// A recoverable error shows the library's dialog with RECOVERY_REQUEST as its request
		// code. onActivityResult ignores that result, so initialization is not retried.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
		} else {
			String error = String.format(getString(R.string.player_error),
					errorReason.toString());
			Toast.makeText(this, error, Toast.LENGTH_LONG).show();
		}
	}
}
