/* Stand-in for the auto-image-slider library's page transition choice (the library is not served by any registry here): SIMPLETRANSFORMATION is the ViewPager's own plain page change, with no extra transformation. */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    /**
     * The only value here; the library has many transformations.
     */
    SIMPLETRANSFORMATION
}
