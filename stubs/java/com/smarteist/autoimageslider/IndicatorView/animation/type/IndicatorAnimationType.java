/* Stand-in for the auto-image-slider library's indicator animation choice (the library is not served by any registry here): the slider's dot row just marks the current page. */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    /**
     * The only type here; the library has more.
     */
    WORM
}
