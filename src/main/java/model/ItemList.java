package model;

import java.util.ArrayList;

/** A list of items, as the player view takes it. */
public class ItemList<T> extends ArrayList<T> {
}
