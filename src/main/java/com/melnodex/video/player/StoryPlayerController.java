/*
 * Drives playback of a StoryItem playlist, and createPlayerView must come first: it stores the
 * player, playlist, start index and auto-play flag, and builds the view whose controls call back
 * into this controller. prepare loads the item at index. start and pause switch a 500 ms
 * main-thread tick that pushes the play position to the seek bar. onCompletion, fed by the player,
 * moves to the next item or pauses.
 */
package com.melnodex.video.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.VideoView;

import model.ItemList;
import model.PlayOptions;
import model.StoryItem;

/** Plays a playlist through a VideoPlayer and shows it in a StoryPlayerView. */
public class StoryPlayerController implements PlayerController, MediaPlayer.OnCompletionListener {
	private static final int TICK_MS = 500;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			// Reports the position with fromUser false, so the tick only redraws and never seeks.
			updateProgress(player.getPlayProgress(), false);
			handler.postDelayed(this, TICK_MS);
		}
	};
	private VideoPlayer player;
	private PlayerView view;
	private ItemList<StoryItem> items;
	private int index;
	private boolean autoPlay;

	@Override
	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	/** Loads the current item, shows it, and plays it when auto play is on. */
	@Override
	public void prepare() {
		StoryItem item = items.get(index);
		// Stopping first drops the old video and clears the player's ready flag before the new
		// path loads.
		player.stop();
		((VideoView) player.getVideoView()).setVideoPath(item.url);
		view.setTitle(item.title);
		view.selectItem(index);
		if (autoPlay) {
			start();
		} else {
			pause();
		}
	}

	private void start() {
		player.start();
		view.setPlayState(StoryPlayerView.STATE_PLAYING);
		// Removing before posting keeps a single tick chain when start runs while already ticking.
		handler.removeCallbacks(tick);
		handler.post(tick);
	}

	@Override
	public void play() {
		if (player.isPlaying()) {
			pause();
		} else {
			start();
		}
	}

	@Override
	public void pause() {
		player.pausePlayback();
		view.setPlayState(StoryPlayerView.STATE_PAUSED);
		handler.removeCallbacks(tick);
	}

	/** Plays the next item; after the last, nothing. */
	@Override
	public void next() {
		if (index + 1 < items.size()) {
			index++;
			prepare();
		}
	}

	@Override
	public void release() {
		handler.removeCallbacks(tick);
		player.releasePlayer();
		view.onDestroy();
	}

	@Override
	public void seekTo(int msec) {
		updateProgress(msec, true);
	}

	@Override
	public void updateProgress(int progress, boolean fromUser) {
		if (fromUser) {
			// The player ignores a seek before the video is prepared, yet the seek bar still shows
			// the requested position.
			player.seekTo(progress);
		}
		view.updateProgress(progress, player.getDuration());
	}

	@Override
	public PlayerView createPlayerView(VideoPlayer player, PlayOptions options) {
		this.player = player;
		items = options.items;
		index = options.playIndex;
		autoPlay = options.autoPlay;
		view = new StoryPlayerView(player.getVideoView().getContext(), this);
		view.attachVideoPlayer(player);
		// A limit of 0 shows the whole playlist.
		view.setItems(items, 0, false);
		view.setOnResultCallback(item -> {
			// The tapped item is located by its list index, then loaded.
			index = items.indexOf(item);
			prepare();
		});
		return view;
	}

	/** At the end of a video: the next one when auto play is on, else paused. */
	@Override
	public void onCompletion(MediaPlayer mp) {
		if (autoPlay) {
			next();
		} else {
			pause();
		}
	}
}
