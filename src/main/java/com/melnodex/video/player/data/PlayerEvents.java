/*
 * Gathers the player's shared vocabulary: string actions for control commands and status reports,
 * integer codes carried by notify and error reports, and callback interfaces for results,
 * lifecycle, visibility, toggling, item changes and playback. Nothing here holds state or logic;
 * the nested classes hold only constants and the interfaces only signatures.
 */
package com.melnodex.video.player.data;

import model.StoryItem;

/**
 * Player events, actions and constants.
 */
public class PlayerEvents {

  /**
   * Use to control player.
   */
  public static class ControlActions {
    /**
     * Play when paused.
     */
    public static final String PLAY = "melnodex.child.story.play";
    /**
     * Pause when playing.
     */
    public static final String PAUSE = "melnodex.child.story.pause";
    /**
     * Notify to stop the player.
     */
    public static final String STOP = "melnodex.child.story.stop";
    /**
     * Notify to exit.
     */
    public static final String EXIT = "melnodex.child.story.exit";
    /**
     * Notify to change the progress.
     */
    public static final String SEEK = "melnodex.child.story.seek";
    /**
     * Switch to next/prev item.
     */
    public static final String NEXT = "melnodex.child.story.next";
    /**
     * A separate string from NEXT and FORCE_NEXT, so a handler that matches only NEXT does not
     * react to it.
     */
    public static final String PREV = "melnodex.child.story.prev";
    /**
     * Force switch to next item.
     */
    public static final String FORCE_NEXT = "melnodex.child.story.forcenext";
  }

  /**
   * Status actions of the player.
   */
  public static class StatusActions {
    /**
     * notify status changed, described in {@link PlayerConstants}
     */
    public static final String NOTIFY = "melnodex.child.story.notify";
    /**
     * notify error
     */
    public static final String ERROR = "melnodex.child.story.error";
    /**
     * notify progress
     */
    public static final String PROGRESS = "melnodex.child.story.progress";
    /**
     * notify bufferring
     */
    public static final String BUFFERRING = "melnodex.child.story.bufferring";
  }

  /**
   * The integer groups below reuse the same small numbers, so a code means something only together
   * with the group or argument it is read from; EXIT_KILL is the one string.
   */
  public static class PlayerConstants {
    public static final String EXIT_KILL = "kill_process";

    public static final int NOTIFY_PREPARING = 0x00;
    public static final int NOTIFY_PREPARED = 0x01;
    public static final int NOTIFY_STATUS_CHANGED = 0x02;

    /**
     * Error types and error values share numbers, for example ERROR_TYPE_ASL and
     * ERROR_VALUE_UNKNOWN are both 1, so the two can only be told apart by which argument carries
     * them.
     */
    public static final int ERROR_TYPE_MUSIC = 0x00;
    public static final int ERROR_VALUE_UNKNOWN = 0x01;
    public static final int ERROR_VALUE_FILE_DELETED = 0x02;
    public static final int ERROR_VALUE_CANNOT_DECODE = 0x03;
    public static final int ERROR_TYPE_ASL = 0x01;
    /**
     * Each ERROR_VALUE constant is a distinct number from 1 to 9, listed out of numeric order
     * under the type it follows.
     */
    public static final int ERROR_VALUE_ASL = 8;
    public static final int ERROR_VALUE_NO_MUSIC = 5;
    public static final int ERROR_TYPE_NETWORK = 0x02;
    public static final int ERROR_VALUE_NO_RESOURCE = 4;
    public static final int ERROR_VALUE_NO_LOAD = 6;
    public static final int ERROR_VALUE_NO_SPACE = 7;
    public static final int ERROR_TYPE_IO = 0x03;
    public static final int ERROR_TYPE_UNKNOWN = 4;
    public static final int ERROR_TYPE_EXIT_UNKNOWN = 5;
    public static final int ERROR_VALUE_LOADER = 9;
  }

  /**
   * Reports an outcome as a success flag together with a StoryItem.
   */
  public interface ResultListener {
    void onResult(boolean success, StoryItem searchResult);
  }

  public interface LifecycleListener {
    void onStart();

    void onStop();
  }

  public interface VisibilityListener {
    void onOpen();

    void onClose();
  }

  public interface ToggleListener {
    void onToggle(boolean isOpen);
  }

  public interface ItemListener {
    void onItemAdded(StoryItem item);

    void onItemRemoved(StoryItem item);

    /**
     * Passes both the old and new index and the item at the destination in one call.
     */
    void onItemChanged(int fromIndex, int toIndex, StoryItem toItem);
  }

  /**
   * Eight of the eleven callbacks take an isUser flag; onBuffering, onReady and onStateChanged do
   * not. Times arrive as long here, while VideoPlayer reports them as int.
   */
  public interface PlaybackListener {

    void onProgressUpdate(boolean isUser, long progress);

    void onBuffering(boolean bufferring);

    void onReady();

    void onPrepared(boolean isUser);

    /**
     * Delivers a whole snapshot in one call: item, play state, current, buffered and total
     * progress, plus the playWhenReady and forceUpdate flags.
     */
    void onStateChanged(StoryItem storyItem, long playState, long currProgress, long bufProgress, long durProgress, boolean playWhenReady, boolean forceUpdate);

    void onSeek(boolean isUser, long msec);

    void onPlayItem(boolean isUser, StoryItem item);

    void onDurationChanged(boolean isUser, long msec);

    void onSwitchItem(boolean isUser, StoryItem item);

    /**
     * The type and value parameters line up with the ERROR_TYPE and ERROR_VALUE groups of
     * PlayerConstants.
     */
    void onError(boolean isUser, int type, int value, int arg);

    void onTimeUpdate(boolean isUser, long msec);
  }

  /**
   * Each body is empty, so a subclass overrides only the events it needs and any event it leaves
   * alone is ignored.
   */
  public static class PlaybackAdapter implements PlaybackListener {

    @Override
    public void onProgressUpdate(boolean isUser, long progress) {

    }

    @Override
    public void onBuffering(boolean bufferring) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onPrepared(boolean isUser) {

    }

    @Override
    public void onStateChanged(StoryItem storyItem, long playState, long currProgress, long bufProgress, long durProgress, boolean playWhenReady, boolean forceUpdate) {

    }

    @Override
    public void onSeek(boolean isUser, long msec) {

    }

    @Override
    public void onPlayItem(boolean isUser, StoryItem item) {

    }

    @Override
    public void onDurationChanged(boolean isUser, long msec) {

    }

    @Override
    public void onSwitchItem(boolean isUser, StoryItem item) {

    }

    @Override
    public void onError(boolean isUser, int type, int value, int arg) {

    }

    @Override
    public void onTimeUpdate(boolean isUser, long msec) {

    }
  }
}
