/*
 * Checks a typed one-time code against the code and user flag received from the previous screen,
 * or against those from a later resend. On a match, an "old" user whose details arrived as JSON is
 * logged in: the details are saved as the session, and a Firebase instance token is fetched and
 * posted to the server. The home screen then opens whatever the outcome. Any other match forwards
 * mobile, code and flag to SignUpActivity. getbundel runs in onCreate before any listener is set,
 * because every check reads the fields it fills.
 */
package com.apps.motofit.ui.prelogin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.apps.motofit.BaseActivity
import com.apps.motofit.MainActivity
import com.apps.motofit.R
import com.apps.motofit.ApplicationClass
import com.apps.motofit.Utility.AppConstants
import com.apps.motofit.Utility.Applog
import com.apps.motofit.Utility.StringUtils
import com.apps.motofit.Utility.Toaster
import com.apps.motofit.model.BrandModel
import com.apps.motofit.model.ServerRequest
import com.apps.motofit.model.ServerResponse
import com.apps.motofit.model.ServerResponseObject
import com.apps.motofit.model.UserDetailPojo
import com.apps.motofit.network.APIManagerJava
import com.apps.motofit.network.ApiRetry
import com.apps.motofit.ui.service.SignUpActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import com.pixplicity.easyprefs.library.Prefs
import java.util.HashMap
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyOTPActivity: BaseActivity() {
    /**
     * Expected code, first read from the extras; callGetOtp overwrites it when the server returns
     * a new one.
     */
    internal var m_otpverified = ""
    private var m_mobile1 = ""
    /**
     * Compared with "old", ignoring case, to choose between logging in and signing up. A resend
     * also overwrites it.
     */
    internal var m_user_flag = ""

    /**
     * Set only when the extras carry a non-blank "user_detail" JSON. Callers test isInitialized
     * before reading it, so a missing value sends the user to sign-up instead of failing.
     */
    private lateinit var user_detail: UserDetailPojo
    internal val TAG = VerifyOTPActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify)
        getbundel()

        findViewById<ImageView>(R.id.imBack).setOnClickListener {
        }

        findViewById<Button>(R.id.btnVerify).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // A blank entry is dropped here with no message, so only a non-blank entry reaches
                // isvalid, which marks a mismatch on the field.
                if (StringUtils.isValidString(findViewById<EditText>(R.id.edOtp).text.toString())) {
                    if (isvalid()) {
                        verifyOtp(findViewById<EditText>(R.id.edOtp).text.toString())
                    }
                }
            }

        })
        findViewById<TextView>(R.id.tvResend).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Resends to the mobile number taken from the extras.
                callGetOtp(m_mobile1)
            }

        })
    }

    private fun verifyOtp(otp: String) {
        // This comparison is exact and case-sensitive, whereas isvalid ignores case.
        if (findViewById<EditText>(R.id.edOtp).text.toString() == m_otpverified) {
            // A known user whose details were not handed on signs up, as a new one does.
            if(m_user_flag.equals("old",true) && ::user_detail.isInitialized) {
                Toaster.longToast("Welcome Back, To The "+resources.getString(R.string.app_name)+" APP.")
                val gson = Gson()
                // Saved before callUpdateToken, whose request reads the user id from the
                // application's user session.
                Prefs.putString(AppConstants.PREF_LOGIN_USER_SESSION,gson.toJson(user_detail))
                callUpdateToken()
            }
            else {
                // Hands the matched code, mobile and flag to SignUpActivity and closes this
                // screen.
                val intent: Intent = Intent(this, SignUpActivity::class.java)
                intent.putExtra("m_otpverified", m_otpverified)
                intent.putExtra("m_mobile1", m_mobile1)
                intent.putExtra("userFlag",m_user_flag)
                startActivity(intent)
                finish()
            }
        } else {
            // The retry action is empty, so the dialog only informs.
            apiErrorDialog(this, "Enter OTP Not Verified try again !", ApiRetry {
            })
        }
    }

    internal fun callUpdateToken(){
        // Every path below ends in moveToHomePage, whether the token fetch fails, the upload
        // succeeds or the upload fails.
        showProgress()

        FirebaseInstanceId.getInstance().getInstanceId()
            .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult?> {
                override fun onComplete(task: Task<InstanceIdResult?>) {
                    if (!task.isSuccessful()) {
                        Log.w(TAG, "getInstanceId failed", task.exception)
                        moveToHomePage()
                        return
                    }

                    // Get new Instance ID token
                    val token = task.result!!.token

                    // Form fields of the token upload: user id and user type from the application,
                    // plus the fresh token.
                    val map = HashMap<String, String>()
                    map["n_userid"] = ApplicationClass.getInstance().userSession.getmId()
                    map["n_type"] = ApplicationClass.getUserType()
                    map["n_token"] = token

                    APIManagerJava.getInstance().apiUpdateToken(object : Callback<ServerResponseObject?> {
                        override fun onResponse(call: Call<ServerResponseObject?>, response: Response<ServerResponseObject?>) {
                            // A null body or error true is only logged; the user still moves on to
                            // the home screen.
                            if (response.body()?.error == false)
                                Applog.e("in", "Token push ")
                            else
                                Applog.e("in", "Token push error" + response.body()?.message)
                            hideProgress()
                            moveToHomePage()
                        }
                        override fun onFailure(call: Call<ServerResponseObject?>, t: Throwable?) {
                            hideProgress()
                            Applog.e("in", "Token push error" + t)
                            moveToHomePage()
                        }
                    },map)
                    // Runs once the upload is queued, before its callback fires.
                    Log.d(TAG, "Instance ID token received")
                }
            })
    }

    internal fun moveToHomePage(){
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    private fun getbundel() {
        // When the intent has no extras, all three fields stay empty and user_detail stays
        // uninitialised.
        val bundle: Bundle? = getIntent()!!.getExtras()
        if (bundle != null) {
            m_otpverified = bundle.getString("m_otpverified", "")!!
            m_mobile1 = bundle?.getString("m_mobile1", "")!!
            m_user_flag = bundle?.getString("userFlag", "")!!
            // The JSON is parsed only when non-blank, so an absent key leaves user_detail unset.
            if(StringUtils.isValidString(bundle?.getString("user_detail", ""))!!){
                val gson = Gson()
                user_detail = gson.fromJson(getIntent().getStringExtra("user_detail"),UserDetailPojo::class.java)
            }
            if(StringUtils.isValidString(m_otpverified)!!){
            }
        }
    }

    private fun isvalid(): Boolean {
        // Sets an error on the field and fails when the entry is blank.
        if (!StringUtils.isValidString(findViewById<EditText>(R.id.edOtp).text.toString())) {
            findViewById<EditText>(R.id.edOtp).error = "Enter Received OTP"
            return false
        }
        // Ignores letter case, so "ab12" matches "AB12" at this step.
        if (!findViewById<EditText>(R.id.edOtp).text.toString().equals(m_otpverified, true)) {
            findViewById<EditText>(R.id.edOtp).error = "Invalid OTP"
            return false
        }
        return true
    }

    /**
     * Retrofit Call for getting the otp for the mobile number
     *
     * @param mobile
     */
    internal fun callGetOtp(mobile: String) {
        showProgress()
        // The request carries only the mobile number.
        val mReq = ServerRequest()
        mReq.m_mobile1= mobile
        APIManagerJava.getInstance().apiGetOtp2(object : Callback<ServerResponse<BrandModel?>> {
            override fun onResponse(call: Call<ServerResponse<BrandModel?>>, response: Response<ServerResponse<BrandModel?>>) {
                var error = true
                hideProgress()
                val serverResponse: ServerResponse<BrandModel?>? = response.body()
                // Success needs a body, error false and a non-blank OTP. Any other reply falls
                // through to the error dialog below.
                if (serverResponse != null && !serverResponse.error) {
                    error = false
                    if (StringUtils.isValidString(serverResponse.getOTP())) {
                        try {
                            // A failing toast is logged and does not stop the new code from being
                            // stored.
                            Toaster.longToast(serverResponse.message)
                        } catch (e: Exception) {
                            Applog.e("TAG", e.message, e)
                        }
                        if(StringUtils.isValidString(serverResponse.getOTP())){
                            // The new code and flag replace the old ones, but user_detail is not
                            // refreshed. A flag of "old" without details from the extras still
                            // leads to sign-up.
                            m_otpverified = serverResponse.getOTP()
                            m_user_flag = serverResponse.getUserflag()
                        }
                    } else
                        error = true
                }
                if (error) {
                    val error_message: String
                    // The server's own message is shown when present; otherwise the generic retry
                    // text is used.
                    if (serverResponse != null && StringUtils.isValidString(serverResponse.message))
                        error_message = serverResponse.message
                    else
                        error_message = resources.getString(R.string.oops_retry)
                    // Retry repeats the request for the same mobile number.
                    apiErrorDialog(this@VerifyOTPActivity, error_message, ApiRetry { callGetOtp(mobile) })
                }
            }

            override fun onFailure(call: Call<ServerResponse<BrandModel?>>, t: Throwable) {
                hideProgress()
                // A transport failure gets the generic message and the same retry.
                apiErrorDialog(this@VerifyOTPActivity, resources.getString(R.string.oops_retry), ApiRetry { callGetOtp(mobile) })
            }
        },mReq)
    }

    /**
     * Retrofit Call for User SignUP
     */
    fun signUp() {
        // Only the mobile number and code carry values; every profile field is sent blank.
        val formMap = HashMap<String, String>()
        formMap["m_mobile1"] = m_mobile1
        formMap["m_otpverified"] = m_otpverified
        formMap["m_firstname"] = ""
        formMap["m_lastname"] = ""
        formMap["m_email"] = ""
        formMap["m_add1"] = ""
        formMap["m_add2"] = ""
        formMap["m_city"] = ""
        formMap["m_area"] = ""
        formMap["m_current_lat"] = ""
        formMap["m_current_long"] = ""
        showProgress()
        APIManagerJava.getInstance().apiUserSignup(object : Callback<ServerResponseObject?> {
            override fun onResponse(call: Call<ServerResponseObject?>, response: Response<ServerResponseObject?>) {
                var error = true
                hideProgress()
                val serverResponse: ServerResponseObject? = response.body()
                // Counts as success if error is false, or if a non-blank id came back even though
                // error is true.
                if (serverResponse != null && (!serverResponse.error || StringUtils.isValidString(serverResponse.getmId()))) {
                    error = false
                    // The greeting is chosen by whether the lowercased message contains "old",
                    // e.g. "Old user" gives "Welcome Back".
                    if(response.body()!!.message.toLowerCase().contains("old")){
                        Toaster.longToast("Welcome Back, To The "+resources.getString(R.string.app_name)+" APP.")
                    }
                    else{
                        Toaster.longToast("Welcome, To The "+resources.getString(R.string.app_name)+" APP.")
                    }

                    val gson = Gson()
                    // The whole response is serialised as the session before the token upload,
                    // which then reads the user id.
                    val json = gson.toJson(response.body())
                    Prefs.putString(AppConstants.PREF_LOGIN_USER_SESSION,json)
                    callUpdateToken()
                }
                else
                    error = true

                if (error) {
                    // Both a rejected reply and a transport failure offer the same retry, which
                    // sends the whole sign-up again.
                    apiErrorDialog(this@VerifyOTPActivity, resources.getString(R.string.oops_retry), ApiRetry { signUp() })
                }
            }

            override fun onFailure(call: Call<ServerResponseObject?>, t: Throwable?) {
                hideProgress()
                apiErrorDialog(this@VerifyOTPActivity, resources.getString(R.string.oops_retry), ApiRetry { signUp() })
            }
        },formMap)
    }
}
