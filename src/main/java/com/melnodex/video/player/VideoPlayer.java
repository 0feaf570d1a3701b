/*
 * Declares what a video engine must offer: seeking, start, pause and stop, state and progress
 * queries, its view, original margins and release.
 */
package com.melnodex.video.player;

import android.view.View;

/**
 * VideoPlayer
 */
public interface VideoPlayer {
  boolean seekTo(int time);

  void start();

  boolean isPlaying();

  void pausePlayback();

  void stop();

  boolean isReady();

  boolean isCompleted();

  int getDuration();

  int getPlayProgress();

  View getVideoView();

  int getOriLeftMargin();

  int getOriTopMargin();

  void releasePlayer();
}
