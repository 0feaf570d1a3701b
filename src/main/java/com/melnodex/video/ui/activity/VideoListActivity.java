/*
 * Reads the catalogue JSON from the assets into StoryItems and lists their titles; a tap starts
 * VideoPlayActivity with the item's id. The play activity also calls loadCatalogue, rebuilds the
 * same list and finds the item by that id.
 */
package com.melnodex.video.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.melnodex.child.story.R;
import com.melnodex.video.player.data.PlaylistAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

import model.ItemList;
import model.StoryItem;

/** The catalogue's titles; a tap plays that video. */
public class VideoListActivity extends Activity {

	/** The catalogue shipped in the assets; each file lies on the video host that strings.xml names. */
	public static ItemList<StoryItem> loadCatalogue(Context context) {
		try (InputStream in = context.getAssets().open("videos.json")) {
			// The \A delimiter makes the whole stream one token, which is parsed as a JSON array.
			JSONArray array = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
			ItemList<StoryItem> items = new ItemList<>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.getJSONObject(i);
				// The url is the video_host string with the item's file appended directly, with no
				// separator added.
				items.add(new StoryItem(item.getInt("id"), item.getString("title"),
						context.getString(R.string.video_host) + item.getString("file")));
			}
			return items;
		} catch (IOException | JSONException e) {
			// Unreadable or malformed assets end in an unchecked exception, so the calling
			// activity fails at start.
			throw new IllegalStateException("videos.json", e);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ItemList<StoryItem> items = loadCatalogue(this);
		PlaylistAdapter adapter = new PlaylistAdapter(this);
		adapter.addAll(items);
		ListView list = new ListView(this);
		list.setAdapter(adapter);
		list.setOnItemClickListener((parent, view, position, id) -> {
			Intent intent = new Intent(this, VideoPlayActivity.class);
			// Passes the id, not the position.
			intent.putExtra("cid", items.get(position).id);
			startActivity(intent);
		});
		setContentView(list);
	}
}
