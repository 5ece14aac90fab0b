/*
 * Holds a fixed placeholder string as read-only LiveData, so only the model itself can change it.
 */
package com.apps.motofit.ui.dashboard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class UserSettingsViewModel : ViewModel() {

    private val _text = MutableLiveData<String>().apply {
        value = "This is User Settings Fragment"
    }
    val text: LiveData<String> = _text
}
