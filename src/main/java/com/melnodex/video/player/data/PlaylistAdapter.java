/*
 * Lists StoryItems by title in the platform's one-line row layout and prefixes the row at
 * playIndex with a play mark.
 */
package com.melnodex.video.player.data;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import model.StoryItem;

/** The playlist: one row a title, the playing one marked. */
public class PlaylistAdapter extends ArrayAdapter<StoryItem> {
	/**
	 * -1 marks no row.
	 */
	private int playIndex = -1;

	public PlaylistAdapter(Context context) {
		super(context, android.R.layout.simple_list_item_1);
	}

	public int getPlayIndex() {
		return playIndex;
	}

	public void setPlayIndex(int index) {
		playIndex = index;
		// Redraws the rows so the mark moves at once.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		// Replaces the default row text with the title; only the row whose position equals
		// playIndex gets the mark.
		view.setText((position == playIndex ? "▶ " : "") + getItem(position).title);
		return view;
	}
}
