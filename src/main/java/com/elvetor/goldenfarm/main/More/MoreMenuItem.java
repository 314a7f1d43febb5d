/*
 * Holds one More menu tile: its title text, which also serves as its tap key, and a drawable
 * resource id.
 */
package com.elvetor.goldenfarm.main.More;

public class MoreMenuItem {
    String title;
    int iconRes;

    public MoreMenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
