/* Stand-in for the EasyWayLocation library's callback interface (the library is not served by any registry here). */
package com.example.easywaylocation;

import android.location.Location;

public interface Listener {
    /** Location was switched on (the caller then starts again). */
    void locationOn();

    /** A location fix. */
    void currentLocation(Location location);

    /** No location provider is switched on. */
    void locationCancelled();
}
