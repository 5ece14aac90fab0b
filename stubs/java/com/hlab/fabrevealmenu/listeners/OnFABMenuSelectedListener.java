/* Stand-in for the FABRevealMenu library's selection listener (the library is not served by any registry here). */
package com.hlab.fabrevealmenu.listeners;

import android.view.View;

public interface OnFABMenuSelectedListener {
    /** id is the picked item's position in the list given to setMenuItems. */
    void onMenuItemSelected(View view, int id);
}
