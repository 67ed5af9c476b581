/*
 * One side-menu entry: a numeric id, a title and the id of an icon drawable resource.
 */
package com.elnonix.gametv.model;

public class ItemMenu {
    private final int id;
    public final String title;
    public final int icon;

    public ItemMenu(int id, String title, int icon) {
        this.id = id;
        this.title = title;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }
}
