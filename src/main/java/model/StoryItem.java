package model;

/** One video of the catalogue. */
public class StoryItem {
	public final int id;
	public final String title;
	public final String url;

	public StoryItem(int id, String title, String url) {
		this.id = id;
		this.title = title;
		this.url = url;
	}
}
