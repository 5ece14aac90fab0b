/*
 * Gives fragments the same helpers that the activity base class offers: a progress overlay that is
 * dismissed in onPause, a Retry error dialog, and toolbar gradients. The overlay is built from the
 * fragment's context, which is null while the fragment is not attached to a host. Callers should
 * only show progress between attach and detach.
 */
package com.apps.motofit

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable

import androidx.fragment.app.Fragment

import com.apps.motofit.Utility.AlertDialogUtils
import com.apps.motofit.Utility.OnDialogResponseListener
import com.apps.motofit.network.ApiRetry
import com.kaopiz.kprogresshud.KProgressHUD

open class BaseFragment : Fragment() {

    /**
     * Holds the last overlay from showProgress. It stays null until the first call.
     */
    private var hud: KProgressHUD? = null

    open fun showProgress() {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait").setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show()
    }

    override fun onPause() {
        super.onPause()
        // Hides the overlay whenever the fragment pauses, including when the host activity pauses.
        hideProgress()
    }

    open fun hideProgress() {
        // Does nothing when no overlay was created or the overlay is already dismissed.
        if (hud != null) {
            if (hud!!.isShowing) {
                hud!!.dismiss()
            }
        }
    }


    /**
     * Callers pass a Context explicitly, for example requireContext(). Tapping Retry calls
     * apiRetry.retryApi() so the caller can repeat the request.
     */
    fun apiErrorDialog(context: Context, desc: String, apiRetry: ApiRetry) {
        AlertDialogUtils.showOkAlertDialogWithButtonCancleListener(
                context,
                "Error",
                desc, "Retry", OnDialogResponseListener {
            apiRetry.retryApi()
        })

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
        // Only the bottom-left x/y pair in the eight-value top-left, top-right, bottom-right,
        // bottom-left array is rounded.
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
        // The last four values round the bottom-right and bottom-left corners, and the top corners
        // stay square. For example, mRadius 16f gives 16px bottom corners.
        gradientDrawable.cornerRadii =
                floatArrayOf(0f, 0f, 0f, 0f, mRadius, mRadius, mRadius, mRadius)
        return gradientDrawable
    }

}
