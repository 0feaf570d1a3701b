/*
 * Loads the catalogue, finds the item whose id matches the cid extra, and hands the list and that
 * index to a StoryPlayerController with auto play on; the controller is released when the activity
 * is destroyed.
 */
package com.melnodex.video.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.melnodex.base.utils.l_2;
import com.melnodex.child.story.R;
import com.melnodex.video.player.PlayerController;
import com.melnodex.video.player.StoryPlayerController;
import com.melnodex.video.player.VideoViewPlayer;

import model.ItemList;
import model.PlayOptions;
import model.StoryItem;

/** Plays the video of the "cid" extra, with the catalogue as its playlist. */
public class VideoPlayActivity extends Activity {
	private PlayerController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ItemList<StoryItem> items = VideoListActivity.loadCatalogue(this);
		int cid = getIntent().getIntExtra("cid", -1);
		int index = -1;
		// With duplicate ids the last match wins; with no match index stays -1.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).id == cid) {
				index = i;
			}
		}
		if (index < 0) {
			l_2.showToast(getString(R.string.video_not_found));
			// Finishing here leaves controller null, which onDestroy checks for.
			finish();
			return;
		}
		StoryPlayerController controller = new StoryPlayerController();
		this.controller = controller;
		VideoViewPlayer player = new VideoViewPlayer(new VideoView(this), controller);
		setContentView(controller.createPlayerView(player, new PlayOptions(items, index, true)).getView());
		// prepare depends on the fields that createPlayerView sets, so it comes after.
		controller.prepare();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (controller != null) {
			controller.release();
		}
	}
}
