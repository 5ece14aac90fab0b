/*
 * Holds the home screen's state as LiveData and loads the service list through an RxJava call.
 * loadService clears the last error, posts a loading flag, fetches on the io scheduler and then,
 * on the main thread, posts either the list or a fixed error message, resetting the loading flag
 * in both cases. The fragment observes only the read-only LiveData views, and onCleared clears
 * pending subscriptions when the view model is discarded.
 */
package com.apps.motofit.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.apps.motofit.Utility.AppConstants
import com.apps.motofit.model.ServerResponseArray
import com.apps.social_distance_alert.network.ApiClient
import com.apps.social_distance_alert.network.ApiManager2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class HomeViewModel : ViewModel() {

    /**
     * Collects every load subscription so onCleared can clear them together.
     */
    private val compositeDisposable = CompositeDisposable()
    private val repository: ApiClient = ApiManager2.client

    protected var dataLoading =
        MutableLiveData<Boolean>()
    protected var errorMessage =
        MutableLiveData<String>()
    private var serviceData=MutableLiveData<ServerResponseArray>()
    /**
     * loadService puts s_active as 1 on each call; the repeated put overwrites the same key.
     */
    var map: HashMap<String, String> = HashMap<String, String>()
    private val _text = MutableLiveData<String>().apply {
        value = "This is home Fragment"
    }
    val text: LiveData<String> = _text
    /**
     * Returned as LiveData, so observers cannot set values.
     */
    fun serviceDataResponse(): LiveData<ServerResponseArray> {

        return serviceData
    }
    fun dataLoadingResponse(): LiveData<Boolean> {
        return dataLoading
    }

    //Get Error String
    fun errorMessageResponse(): LiveData<String> {
        return errorMessage
    }
    fun loadService() {
        map.put("s_active", "1")
        // An error of an earlier load is cleared, so a new view observing it shows no stale dialog.
        errorMessage.value = null
        // The error reset above takes effect immediately, while this flag is delivered on a later
        // pass of the main thread.
        dataLoading.postValue(true)
        compositeDisposable.add(repository.getServiceList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object: Consumer<ServerResponseArray> {
                    override fun accept(t: ServerResponseArray?) {
                        dataLoading.postValue(false)
                        // Both posts run after the loading flag is cleared, so the progress
                        // indicator is hidden when the list is delivered.
                        serviceData.postValue(t)
                    }

                }, object :Consumer<Throwable>
                {
                    override fun accept(t: Throwable) {
                        t.printStackTrace()
                        dataLoading.postValue(false)
                        // Users always see the same constant text; the throwable itself is only
                        // printed.
                        errorMessage.postValue(AppConstants.OOPS_ERROR_MESSAGE)
                    }

                }))
    }

    override fun onCleared() {
        // Clearing disposes the subscriptions, so a response arriving later posts nothing.
        compositeDisposable.clear()
    }
}
