/*
 * Gives activities that extend it shared UI helpers: a spinning progress overlay, dialogs whose
 * buttons call back into ApiRetry objects, and gradient drawables for toolbar backgrounds. The
 * overlay lives in one field: showProgress fills it, hideProgress dismisses whatever it holds, and
 * onPause calls hideProgress so the overlay does not outlast the activity being in the foreground.
 * The dialog helpers take the Context as a parameter instead of using the activity itself.
 */
package com.apps.motofit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity

import com.apps.motofit.Utility.AlertDialogUtils
import com.apps.motofit.Utility.OnDialogResponseListener
import com.apps.motofit.network.ApiRetry
import com.kaopiz.kprogresshud.KProgressHUD

import umairayub.madialog.MaDialog
import umairayub.madialog.MaDialogListener

open class BaseActivity : AppCompatActivity() {

    /**
     * Null until the first showProgress call. Each call stores a new overlay here, so hideProgress
     * only reaches the most recent one.
     */
    private var hud: KProgressHUD? = null

    open fun showProgress() {
        // Cancellable lets the user close the overlay with the back key. A dim amount of 0.5
        // darkens the screen behind it by half.
        hud = KProgressHUD.create(this)
            .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
            .setLabel("Please wait").setCancellable(true)
            .setAnimationSpeed(2)
            .setDimAmount(0.5f)
            .show()
    }

    override fun onPause() {
        super.onPause()
        // Dismissing here means the overlay is dropped on pause even if a subclass never calls
        // hideProgress itself.
        hideProgress()
    }

    open fun hideProgress() {
        // Does nothing if showProgress was never called or the overlay is already closed, so
        // repeated calls have no effect.
        if (hud != null) {
            if (hud!!.isShowing) {
                hud!!.dismiss()
            }
        }
    }

    /**
     * The Retry button hands control back to the caller through apiRetry.retryApi(), which re-runs
     * whatever request failed.
     */
    fun apiErrorDialog(context: Context, desc: String, apiRetry: ApiRetry) {
        AlertDialogUtils.showOkAlertDialogWithButtonCancleListener(
            context,
            "Error",
            desc,
            "Retry",
            OnDialogResponseListener {
                apiRetry.retryApi()
            })
    }

    fun apiErrorDialog(context: Context, title: String, desc: String, apiRetry: ApiRetry) {
        AlertDialogUtils.showOkAlertDialogWithButtonCancleListener(
            context,
            "Error",
            desc,
            "Retry",
            OnDialogResponseListener {
                apiRetry.retryApi()
            })

    }

    fun apiInformationDialog(context: Context, title: String, desc: String) {
        AlertDialogUtils.showOkDilogDismissListner(
            context,
            title,
            desc,
            "Close"
        )
    }

    /**
     * Both buttons report through ApiRetry callbacks, so the caller decides what each button does.
     * The dialog has no built-in dismiss action of its own.
     */
    fun apiInformationDialog(
        context: Context,
        title: String,
        desc: String,
        buttonText: String,
        buttonAction: ApiRetry,
        cancelAction: ApiRetry
    ) {

        // The second button also invokes a retry callback, so "Cancel" means whatever cancelAction
        // does; outside touches cannot close the dialog.
        MaDialog.Builder(context)
            .setTitle(title)
            .setMessage(desc)
            .setButtonOrientation(LinearLayout.HORIZONTAL)
            .setCancelableOnOutsideTouch(false) // Optional
            .setButtonTextColor(R.color.colorPrimaryDark) // Optional
            .AddNewButton(
                R.style.AppTheme1, buttonText, MaDialogListener {
                    // The first button shows the caller's label and runs buttonAction.
                    buttonAction.retryApi()
                }
            )
            .AddNewButton(
                R.style.AppTheme1, "Cancel", MaDialogListener {
                    cancelAction.retryApi()
                }
            )
            .build()

    }

    //builds a top-to-bottom gradient with a rounded bottom-left corner; the drawable is not applied anywhere
    fun applieBgToolbar(mRadius: Float, colorstart: Int, colorend: Int) {
        // setting the background gradient
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                colorstart, colorend
            )
        )
        gradientDrawable.cornerRadius = 0f
        // cornerRadii takes x/y radius pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Only the last pair is non-zero.
        gradientDrawable.cornerRadii =
            floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, mRadius, mRadius)
    }

    //background for a toolbar: left-to-right gradient with rounded bottom corners
    fun applieBgToolbar(mRadius: Float, colorstart: String, colorend: String): GradientDrawable {
        // setting the background gradient
        val gradientDrawable = GradientDrawable(
            GradientDrawable.Orientation.LEFT_RIGHT,
            intArrayOf(Color.parseColor(colorstart), Color.parseColor(colorend))
        )
        gradientDrawable.cornerRadius = 0f
        // With the pair order top-left, top-right, bottom-right, bottom-left, mRadius 24f gives
        // square top corners and 24px bottom corners. Color.parseColor throws
        // IllegalArgumentException for a colour string it cannot parse, before this step is
        // reached.
        gradientDrawable.cornerRadii =
            floatArrayOf(0f, 0f, 0f, 0f, mRadius, mRadius, mRadius, mRadius)
        return gradientDrawable
    }

}
