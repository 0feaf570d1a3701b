package model;

/** What a player view needs to start: the playlist, the index to play and auto play. */
public class PlayOptions {
	public final ItemList<StoryItem> items;
	public final int playIndex;
	public final boolean autoPlay;

	public PlayOptions(ItemList<StoryItem> items, int playIndex, boolean autoPlay) {
		this.items = items;
		this.playIndex = playIndex;
		this.autoPlay = autoPlay;
	}
}
