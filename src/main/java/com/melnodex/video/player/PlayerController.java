package com.melnodex.video.player;

import model.PlayOptions;

/**
 * PlayerController
 */
public interface PlayerController {

  /**
   * Set auto play.
   * @param autoPlay true = auto play, false = auto pause.
   */
  void setAutoPlay(boolean autoPlay);

  /**
   * Prepare video.
   */
  void prepare();

  /**
   * Play or pause video.
   */
  void play();

  /**
   * Pause video.
   */
  void pause();

  /**
   * Play next video.
   */
  void next();

  /**
   * Release the player.
   */
  void release();

  /**
   * Seek to the timeline point.
   * @param msec to the point
   */
  void seekTo(int msec);

  /**
   * Update current playing video progress.
   * @param progress changed value
   * @param fromUser is change from user
   */
  void updateProgress(int progress, boolean fromUser);

  /**
   * Create playerView with video player.
   * @param player a video player
   * @param options play settings
   * @return PlayerView
   */
  PlayerView createPlayerView(VideoPlayer player, PlayOptions options);
}
