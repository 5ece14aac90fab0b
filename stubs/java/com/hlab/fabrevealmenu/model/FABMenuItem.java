/* Stand-in for the FABRevealMenu library's menu item (the library is not served by any registry here): a title and an icon. */
package com.hlab.fabrevealmenu.model;

import android.graphics.drawable.Drawable;

public class FABMenuItem {
    private final String title;
    private final Drawable icon;

    public FABMenuItem(String title, Drawable icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    /** Read by FABRevealMenu to draw the row. */
    public Drawable getIcon() {
        return icon;
    }
}
