/*
 * Runs the user settings screen, where three cards open the profile screen, open the vehicle list
 * or start logout after a confirmation dialog. Logout goes spinner, Firebase instance ID lookup,
 * then an apiUpdateToken request carrying the user id, the user type and an empty token, and ends
 * in moveToLoginPage. moveToLoginPage clears the stored session and swaps the host activity for
 * LoginActivity. showProgress, hideProgress and onPause share the single hud reference. The view
 * model is created here, but its text is never read by this fragment.
 */
package com.apps.motofit.ui.dashboard

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.apps.motofit.ApplicationClass
import com.apps.motofit.R
import com.apps.motofit.Utility.AlertDialogUtils
import com.apps.motofit.Utility.AppConstants
import com.apps.motofit.Utility.Applog
import com.apps.motofit.Utility.OnDialogResponseListener
import com.apps.motofit.Utility.StringUtils
import com.apps.motofit.model.ServerResponseObject
import com.apps.motofit.network.APIManagerJava
import com.apps.motofit.ui.prelogin.LoginActivity
import com.apps.motofit.ui.usersettings.ProfileActivity
import com.apps.motofit.ui.vehicle.ActivityVehicleList
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.iid.FirebaseInstanceId
import com.kaopiz.kprogresshud.KProgressHUD
import com.pixplicity.easyprefs.library.Prefs
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserSettingsFragment : Fragment() {

    private lateinit var userSettingsViewModel: UserSettingsViewModel
    val TAG: String = UserSettingsFragment::class.java.simpleName;
    /**
     * Null until showProgress runs; each call replaces it, so hideProgress can only dismiss the
     * most recent spinner.
     */
    private var hud: KProgressHUD? = null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the same instance is returned while the fragment lives,
        // including across configuration changes.
        userSettingsViewModel =
                ViewModelProviders.of(this).get(UserSettingsViewModel::class.java)
        val root = inflater.inflate(R.layout.fragment_user_settings, container, false)

        // These IDs must exist in fragment_user_settings, or the setOnClickListener calls below
        // throw a NullPointerException.
        val llLogout = root.findViewById<CardView>(R.id.ll_logout)
        val llMyProfile = root.findViewById<CardView>(R.id.ll_profile)
        val llMyVehicles= root.findViewById<CardView>(R.id.ll_my_vehicles)



        llMyProfile.setOnClickListener {
            // The settings screen stays underneath on the back stack, so Back from the opened
            // activity returns here.
            val iProfile = Intent(activity, ProfileActivity::class.java)
            startActivity(iProfile)
        }

        llMyVehicles.setOnClickListener {
            val iVehicles = Intent(activity, ActivityVehicleList::class.java)
            startActivity(iVehicles)
        }


        llLogout.setOnClickListener {

            // Logout can only start from this listener's onResponse, and nothing else in this
            // fragment calls callUpdateToken.
            AlertDialogUtils.showOkAlertDialogWithButtonCancleListener(
                    context,
                    "ALERT",
                    "Are you sure you want to Logout?",
                    "Yes", object : OnDialogResponseListener {
                override fun onResponse() {
                    callUpdateToken();


                }
            })

        }


        return root
    }

    /**
     * Logout flow: spinner first, then fetch the instance ID, then post an update that clears this
     * user's push token. Every branch, success or failure, ends in moveToLoginPage, so the user is
     * always signed out locally even if the server never hears about it.
     */
    internal fun callUpdateToken() {
        showProgress()

        // The listener runs later and may fire after the fragment has left, which is why
        // moveToLoginPage checks isAdded.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    Log.w(TAG, "getInstanceId failed", task.exception)
                    moveToLoginPage()
                    return@OnCompleteListener
                }

                // Get new Instance ID token
                val token = task.result!!.token

                // The token is sent empty so the server drops it on logout
                val map = HashMap<String, String>()
                // userId and userType come from the application-wide session, and the map is
                // passed to apiUpdateToken as the request fields.
                val userId = ApplicationClass.getInstance().userSession.getmId()
                map.put("n_userid", userId);
                val userType = ApplicationClass.getUserType()
                map.put("n_type", userType);
                map.put("n_token", "")

                APIManagerJava.getInstance().apiUpdateToken(object : Callback<ServerResponseObject?> {
                    override fun onResponse(call: Call<ServerResponseObject?>, response: Response<ServerResponseObject?>) {
                        // There are three outcomes: a body with error false, a body with error
                        // true, or no body at all. All three hide the spinner and go to login, and
                        // they differ only in what is logged. For example, an HTTP 500 with no
                        // body logs "Token push error HTTP 500" plus the status text.
                        if (response?.body() != null) {
                            if (!response?.body()!!.error) {
                                Applog.e("in", "Token push ")
                                hideProgress()
                                moveToLoginPage()
                            } else {
                                // The server's message is logged when StringUtils accepts it;
                                // otherwise the HTTP code and status text are logged instead.
                                if (response?.body() != null && StringUtils.isValidString(response?.body()!!.message)) {
                                    Applog.e("in", "Token push error" + response.body()!!.message)
                                } else {
                                    Applog.e("in", "Token push error HTTP " + response.code() + "  " + response.message())
                                }
                                hideProgress()
                                moveToLoginPage()


                            }
                        } else {
                            if (response?.body() != null && StringUtils.isValidString(response?.body()!!.message)) {
                                Applog.e("in", "Token push error" + response.body()!!.message)
                            } else {
                                Applog.e("in", "Token push error HTTP " + response.code() + "  " + response.message())

                            }
                            hideProgress()
                            moveToLoginPage()
                        }
                    }

                    // Network or conversion failures sign the user out locally just as a server
                    // error does.
                    override fun onFailure(call: Call<ServerResponseObject?>, t: Throwable) {
                        Applog.e("in", "Token push error" + t)
                        hideProgress()
                        moveToLoginPage()
                    }
                }, map)


                Log.d(TAG, token)
            })
    }

    /**
     * Takes the spinner down when the user leaves the screen, for example once LoginActivity
     * starts; nothing happens if no spinner is showing.
     */
    override fun onPause() {
        super.onPause()
        hideProgress()
    }

    /**
     * Clearing the stored session string is what marks the user as signed out; finishing the host
     * activity keeps Back from returning here. A fragment already left has no activity to start
     * login from, so it only clears the session.
     */
    internal fun moveToLoginPage() {
        Prefs.putString(AppConstants.PREF_LOGIN_USER_SESSION, "")
        if (!isAdded) return
        val iLogin = Intent(activity, LoginActivity::class.java)
        startActivity(iLogin)
        activity?.finish()
    }

    fun hideProgress() {
        // The null and isShowing checks make repeat calls harmless, such as onPause running after
        // a response branch already dismissed the spinner.
        if (hud != null && hud!!.isShowing) {
            hud!!.dismiss()
        }
    }

    fun showProgress() {
        // With setCancellable(true) the user can close the spinner, but the request continues and
        // still ends in moveToLoginPage.
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show()
    }


}
