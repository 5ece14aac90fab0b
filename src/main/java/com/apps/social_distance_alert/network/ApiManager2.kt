package com.apps.social_distance_alert.network

import android.os.Handler
import android.os.Looper
import com.apps.motofit.ApplicationClass
import com.apps.motofit.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit client of the app, at the base URL setting (string base_url). Call callbacks
 * run on the main thread, as they do on a phone; getServiceList's Observable uses the RxJava2
 * adapter.
 */
object ApiManager2 {

    /**
     * Built on first use, so ApplicationClass must already exist. It is kept for the rest of the
     * process.
     */
    val client: ApiClient by lazy {
        val mainThread = Handler(Looper.getMainLooper())
        // Each callback is posted to the main looper, so callbacks may touch views.
        Retrofit.Builder()
            .baseUrl(ApplicationClass.getInstance().getString(R.string.base_url))
            .callbackExecutor { command -> mainThread.post(command) }
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiClient::class.java)
    }
}
