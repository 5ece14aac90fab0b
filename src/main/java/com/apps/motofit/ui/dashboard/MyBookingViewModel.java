/*
 * Empty package-private ViewModel; MyBookingFragment constructs it directly with new.
 */
package com.apps.motofit.ui.dashboard;

import androidx.lifecycle.ViewModel;

class MyBookingViewModel extends ViewModel {

    public MyBookingViewModel() {
    }
}
