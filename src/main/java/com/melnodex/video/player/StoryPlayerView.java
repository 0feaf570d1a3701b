/*
 * Builds the player screen from a layout and wires its controls to a PlayerController: the play
 * button toggles playback, user drags on the seek bar seek, and list taps go to the result
 * callback. The playlist lives in a PlaylistAdapter that tracks the playing row. setItems,
 * addItems and insertItems fill it, and onDestroy detaches the video and empties the list.
 */
package com.melnodex.video.player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnodex.child.story.R;
import com.melnodex.video.player.data.PlaylistAdapter;

import java.util.List;

import callback.ResultCallback;
import model.ItemList;
import model.StoryItem;

/** The player screen: the video, the title, play/pause, a seek bar and the playlist. */
public class StoryPlayerView implements PlayerView {
	public static final int STATE_PAUSED = 0;
	public static final int STATE_PLAYING = 1;
	private final View root;
	private final TextView title;
	private final ViewGroup videoBox;
	private final Button playButton;
	private final SeekBar seekBar;
	private final ListView list;
	private PlaylistAdapter adapter;
	private ResultCallback<Object> callback;
	private int limit;
	private boolean fullScreen;

	public StoryPlayerView(Context context, PlayerController controller) {
		// Inflated without a parent; the caller attaches what getView returns, as the play
		// activity does with setContentView.
		root = LayoutInflater.from(context).inflate(R.layout.player_view, null);
		title = root.findViewById(R.id.player_title);
		videoBox = root.findViewById(R.id.player_video);
		playButton = root.findViewById(R.id.player_play);
		seekBar = root.findViewById(R.id.player_seek);
		list = root.findViewById(R.id.player_list);
		playButton.setOnClickListener(v -> controller.play());
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				// updateProgress below also moves the bar and fires this with fromUser false, so
				// only real drags reach the controller and no seek loop forms.
				if (fromUser) {
					controller.updateProgress(progress, true);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar bar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
			}
		});
		list.setOnItemClickListener((parent, view, position, id) -> {
			// The callback is null before setOnResultCallback and after onDestroy, and then taps
			// do nothing.
			if (callback != null) {
				callback.onResult(adapter.getItem(position));
			}
		});
		setPlaylistAdapter(new PlaylistAdapter(context));
		setPlayState(STATE_PAUSED);
	}

	/** Whether page pageIndex, of the setItems limit a page, is among those shown from page fromPage on. */
	@Override
	public boolean isInRange(int pageIndex, int fromPage) {
		// Example: with limit 10, 25 items and fromPage 0, page 2 starts at 20, which is under 25,
		// so the result is true; page 3 starts at 30, so false. A limit of 0 counts one item a
		// page.
		return pageIndex >= fromPage && (pageIndex - fromPage) * Math.max(limit, 1) < adapter.getCount();
	}

	@Override
	public void onDestroy() {
		callback = null;
		videoBox.removeAllViews();
		adapter.clear();
	}

	@Override
	public boolean hasData() {
		return !adapter.isEmpty();
	}

	@Override
	public void attachVideoPlayer(VideoPlayer videoPlayer) {
		videoBox.removeAllViews();
		videoBox.addView(videoPlayer.getVideoView());
	}

	@Override
	public View getView() {
		return root;
	}

	@Override
	public boolean isShowing() {
		return root.getVisibility() == View.VISIBLE;
	}

	@Override
	public void show() {
		setVisible(true);
	}

	@Override
	public void hide() {
		setVisible(false);
	}

	@Override
	public void setPlayIndex(int index) {
		adapter.setPlayIndex(index);
	}

	/** The button names what a tap does: pause while playing, play otherwise. */
	@Override
	public void setPlayState(int state) {
		playButton.setText(state == STATE_PLAYING ? R.string.player_pause : R.string.player_play);
	}

	@Override
	public void updateProgress(int progress, int duration) {
		// Max is set before progress because the seek bar clamps progress to its current max.
		seekBar.setMax(duration);
		seekBar.setProgress(progress);
	}

	/** auto: scroll to the playing item afterwards. */
	@Override
	public void setItems(ItemList<StoryItem> items, int limit, boolean auto) {
		this.limit = limit;
		// Example: a limit of 3 with 5 items keeps the first 3; a limit of 0 keeps all of them.
		setDataList(limit > 0 && items.size() > limit ? items.subList(0, limit) : items);
		if (auto) {
			scrollToItem(adapter.getPlayIndex());
		}
	}

	@Override
	public void addItems(ItemList<StoryItem> items, boolean auto) {
		// Appends without applying the limit.
		adapter.addAll(items);
		if (auto) {
			scrollToItem(adapter.getPlayIndex());
		}
	}

	/** Items inserted at or before the playing one move its mark along. */
	@Override
	public void insertItems(ItemList<StoryItem> items, int index) {
		for (int i = 0; i < items.size(); i++) {
			adapter.insert(items.get(i), index + i);
		}
		// Example: if item 4 is playing, two items inserted at 2 take indexes 2 and 3, and the
		// mark moves to 6; with no playing item, -1, nothing moves.
		if (index <= adapter.getPlayIndex()) {
			adapter.setPlayIndex(adapter.getPlayIndex() + items.size());
		}
	}

	@Override
	public void setOnResultCallback(ResultCallback<Object> callback) {
		this.callback = callback;
	}

	@Override
	public void setPlaylistAdapter(PlaylistAdapter playlistAdapter) {
		adapter = playlistAdapter;
		list.setAdapter(playlistAdapter);
	}

	@Override
	public void setDataList(List<StoryItem> dataList) {
		// Replaces the rows but keeps the adapter's play index.
		adapter.clear();
		adapter.addAll(dataList);
	}

	@Override
	public void setTitle(String text) {
		title.setText(text);
	}

	/** Full screen shows the video and its controls alone. */
	@Override
	public void setFullScreen(boolean full) {
		fullScreen = full;
		// GONE, not INVISIBLE, so the hidden title and list free their space for the video.
		int visibility = full ? View.GONE : View.VISIBLE;
		title.setVisibility(visibility);
		list.setVisibility(visibility);
	}

	@Override
	public boolean isFullScreen() {
		return fullScreen;
	}

	@Override
	public void scrollToItem(int pos) {
		list.setSelection(pos);
	}

	@Override
	public void selectItem(int playIndex) {
		setPlayIndex(playIndex);
		scrollToItem(playIndex);
	}

	@Override
	public void refresh() {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void clearItems() {
		adapter.clear();
	}

	@Override
	public void setVisible(boolean visible) {
		root.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
