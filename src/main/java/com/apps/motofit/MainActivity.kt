/*
 * Hosts the app's bottom navigation by wiring the BottomNavigationView to the navigation
 * controller of nav_host_fragment. When started with a "from" extra equal to MyBook, ignoring
 * case, it switches to the my-bookings tab after onCreate finishes. Activity results are only
 * logged.
 */
package com.apps.motofit

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import com.apps.motofit.Utility.Applog
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        val navView: BottomNavigationView = findViewById(R.id.nav_view)

        val navController = findNavController(R.id.nav_host_fragment)
        // Passing each menu ID as a set of Ids because each
        // menu should be considered as top level destinations.
        val appBarConfiguration = AppBarConfiguration(
            setOf(
                R.id.navigation_home, R.id.navigation_notifications,
                R.id.navigation_my_bookings, R.id.navigation_user_settings
            )
        )

        // Tab taps now navigate through the controller, and the selected tab follows the current
        // destination.
        navView.setupWithNavController(navController)

        // With no extras, or no "from" key, the start destination from the navigation graph is
        // kept. The empty-string default keeps fromIntent non-null.
        val extras = getIntent().getExtras()
        if (extras != null) {
            val fromIntent = extras.getString("from", "")
            if (fromIntent.equals("MyBook", ignoreCase = true)) {
                Applog.e("from", fromIntent)
                // Posting defers the tab change to a later turn of the main message loop, after
                // onCreate returns. Setting selectedItemId then goes through the listener that
                // setupWithNavController installed, which navigates to my-bookings.
                navView.post(Runnable {
                    navView.performClick()

                    navView.selectedItemId = R.id.navigation_my_bookings
                })

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Logs the codes separated by "<". For example, request 1 with RESULT_OK gives "req1<-1<".
        // The data intent is not read.
        Applog.e("onc AC", "req" + requestCode + "<" + resultCode + "<")
    }
}
