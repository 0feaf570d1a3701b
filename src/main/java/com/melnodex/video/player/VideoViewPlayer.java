/*
 * Adapts a VideoView to the VideoPlayer calls and keeps two flags from its events. ready is set
 * once the video is prepared. completed is set once it ends, and that event is also forwarded to
 * the given completion listener. start and stop reset completed, stop also resets ready, and
 * releasePlayer unhooks both listeners.
 */
package com.melnodex.video.player;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

/** The VideoPlayer over the platform's VideoView. */
public class VideoViewPlayer implements VideoPlayer {
	private final VideoView videoView;
	private boolean ready;
	private boolean completed;

	public VideoViewPlayer(VideoView videoView, MediaPlayer.OnCompletionListener onCompletion) {
		this.videoView = videoView;
		videoView.setOnPreparedListener(mp -> ready = true);
		videoView.setOnCompletionListener(mp -> {
			completed = true;
			onCompletion.onCompletion(mp);
		});
	}

	/** Seeks only once the video is ready. */
	@Override
	public boolean seekTo(int time) {
		// Before preparation the seek is dropped, and false tells the caller.
		if (!ready) {
			return false;
		}
		videoView.seekTo(time);
		return true;
	}

	@Override
	public void start() {
		completed = false;
		videoView.start();
	}

	@Override
	public boolean isPlaying() {
		return videoView.isPlaying();
	}

	@Override
	public void pausePlayback() {
		videoView.pause();
	}

	/** Stops and drops the current video, so that another can be loaded. */
	@Override
	public void stop() {
		videoView.stopPlayback();
		// Cleared so that seeks wait until the next video is prepared.
		ready = false;
		completed = false;
	}

	@Override
	public boolean isReady() {
		return ready;
	}

	@Override
	public boolean isCompleted() {
		return completed;
	}

	@Override
	public int getDuration() {
		return videoView.getDuration();
	}

	@Override
	public int getPlayProgress() {
		return videoView.getCurrentPosition();
	}

	@Override
	public View getVideoView() {
		return videoView;
	}

	@Override
	public int getOriLeftMargin() {
		ViewGroup.LayoutParams params = videoView.getLayoutParams();
		// Gives the left margin of margin-aware layout params, else 0, including when no params
		// are set.
		return params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).leftMargin : 0;
	}

	@Override
	public int getOriTopMargin() {
		ViewGroup.LayoutParams params = videoView.getLayoutParams();
		return params instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) params).topMargin : 0;
	}

	/** Stops, and lets no further event through. */
	@Override
	public void releasePlayer() {
		stop();
		// Nulling the listeners stops late events from setting flags or calling the controller.
		videoView.setOnPreparedListener(null);
		videoView.setOnCompletionListener(null);
	}
}
