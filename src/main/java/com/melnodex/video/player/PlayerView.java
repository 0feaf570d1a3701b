package com.melnodex.video.player;

import android.view.View;

import com.melnodex.video.player.data.PlaylistAdapter;

import java.util.List;

import callback.ResultCallback;
import model.ItemList;
import model.StoryItem;

/**
 * PlayerView
 */
public interface PlayerView {

  boolean isInRange(int pageIndex, int fromPage);

  void onDestroy();

  boolean hasData();

  void attachVideoPlayer(VideoPlayer videoPlayer);

  View getView();

  boolean isShowing();

  void show();

  void hide();

  void setPlayIndex(int index);

  void setPlayState(int state);

  /**
   * Update the shown progress.
   * @param progress current progress
   * @param duration duration
   */
  void updateProgress(int progress, int duration);

  /**
   * Only setItems takes a limit; addItems and insertItems take none, so appended or inserted data
   * is not capped through this interface.
   */
  void setItems(ItemList<StoryItem> items, int limit, boolean auto);

  void addItems(ItemList<StoryItem> items, boolean auto);

  /**
   * Insert list data at the given position.
   * @param items list data
   * @param index insert into index
   */
  void insertItems(ItemList<StoryItem> items, int index);

  void setOnResultCallback(ResultCallback<Object> callback);

  void setPlaylistAdapter(PlaylistAdapter playlistAdapter);

  /**
   * Takes a plain List, while the set, add and insert methods take an ItemList.
   */
  void setDataList(List<StoryItem> dataList);

  void setTitle(String title);

  void setFullScreen(boolean full);

  boolean isFullScreen();

  void scrollToItem(int pos);

  void selectItem(int playIndex);

  void refresh();

  void clearItems();

  void setVisible(boolean visible);

}
