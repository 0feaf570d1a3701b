/*
 * Tests the video list and the player screen opened through NativeInteraction. The helpers read
 * list rows through the adapter, find the VideoView inside the player's container, and build
 * VideoPlayActivity from the intent PlayVideoById starts. Tests fire the shadow VideoView's
 * prepared and completion listeners directly, since no real media plays.
 */
package com.melnodex.child.story.thirdparty.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.melnodex.child.story.R;
import com.melnodex.video.ui.activity.VideoListActivity;
import com.melnodex.video.ui.activity.VideoPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8, 9. */
public class VideoTest extends BridgeTest {
	private static String row(ListView list, int position) {
		// Each row is built with no view to reuse and read as a TextView.
		return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
	}

	private static VideoView video(Activity player) {
		return (VideoView) ((ViewGroup) player.findViewById(R.id.player_video)).getChildAt(0);
	}

	private static ActivityController<VideoPlayActivity> play(int cid) {
		NativeInteraction.PlayVideoById(cid);
		return Robolectric.buildActivity(VideoPlayActivity.class, started()).setup();
	}

	@Test
	public void listShowsTheCatalogueAndATapPlays() {
		NativeInteraction.PlayVideo();
		ListView list = (ListView) ((ViewGroup) open(VideoListActivity.class).findViewById(android.R.id.content)).getChildAt(0);
		// The catalogue has three items, and tapping position 1 plays the item with cid 2.
		assertEquals(3, list.getCount());
		assertEquals("三只小猪", row(list, 1));
		list.performItemClick(null, 1, 1);
		assertEquals(2, open(VideoPlayActivity.class).getIntent().getIntExtra("cid", 0));
	}

	@Test
	public void playVideoByIdPlaysThatItem() {
		VideoPlayActivity player = play(2).get();
		assertEquals("http://localhost:8000/2.mp4", shadowOf(video(player)).getVideoPath());
		assertTrue(video(player).isPlaying());
		// The playing item's row is prefixed with "▶ ".
		assertEquals("▶ 三只小猪", row(player.findViewById(R.id.player_list), 1));
		assertEquals("http://localhost:8000/3.mp4", shadowOf(video(play(3).get())).getVideoPath());
	}

	@Test
	public void pauseSeekPickAndEnd() {
		ActivityController<VideoPlayActivity> screen = play(2);
		VideoPlayActivity player = screen.get();
		VideoView video = video(player);
		// Tapping play while playing pauses the video and relabels the button.
		player.findViewById(R.id.player_play).performClick();
		assertFalse(video.isPlaying());
		assertEquals("播放", ((TextView) player.findViewById(R.id.player_play)).getText());
		// The prepared callback is fired by hand before seeking.
		shadowOf(video).getOnPreparedListener().onPrepared(null);
		SeekBar seekBar = player.findViewById(R.id.player_seek);
		// Progress is in milliseconds: a user move to 1500 seeks the video to 1500.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 1500, true);
		assertEquals(1500, video.getCurrentPosition());
		ListView list = player.findViewById(R.id.player_list);
		// Tapping row 0 switches to the first item's URL and plays it.
		list.performItemClick(null, 0, 0);
		assertEquals("http://localhost:8000/1.mp4", shadowOf(video).getVideoPath());
		assertTrue(video.isPlaying());
		// On completion the player moves to the next item, from 1 to 2, and marks its row as
		// playing.
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		assertEquals("http://localhost:8000/2.mp4", shadowOf(video).getVideoPath());
		assertEquals("▶ 三只小猪", row(list, 1));
		// Destroying the screen stops playback.
		screen.destroy();
		assertFalse(video.isPlaying());
	}

	@Test
	public void unknownIdClosesWithAToast() {
		// An id missing from the catalogue finishes the player at once with a toast.
		assertTrue(play(99).get().isFinishing());
		assertEquals("没有找到这个视频", ShadowToast.getTextOfLatestToast());
	}
}
