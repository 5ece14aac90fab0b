/* Stand-in for the KProgressHUD library (not served by any registry here): a plain progress dialog with a spinner and a label. */
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {

    /**
     * The only style in this stub; the library also has determinate pie, annulus and bar styles.
     */
    public enum Style { SPIN_INDETERMINATE }

    private final Dialog dialog;       // null when created without a context: then nothing is shown
    private final ProgressBar spinner;
    private final TextView label;
    private float dimAmount = 0f;
    /**
     * Starts at 0, which adds no extra turn; the library's default speed is 1.
     */
    private int animationSpeed = 0;

    private KProgressHUD(Context context) {
        if (context == null) {
            dialog = null;
            spinner = null;
            label = null;
            return;
        }
        float dp = context.getResources().getDisplayMetrics().density;

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = (int) (20 * dp);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth((int) (100 * dp));
        box.setMinimumHeight((int) (100 * dp));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(10 * dp);
        box.setBackground(bg);

        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        box.addView(spinner, new LinearLayout.LayoutParams((int) (48 * dp), (int) (48 * dp)));

        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        label.setGravity(Gravity.CENTER);
        label.setVisibility(TextView.GONE);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = (int) (10 * dp);
        box.addView(label, lp);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.CENTER);
        }
    }

    /** A Fragment may hand over a null context; such a HUD never shows. */
    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /** Only the indeterminate spinner exists, which is what the HUD always shows. */
    public KProgressHUD setStyle(Style style) {
        if (spinner != null) spinner.setIndeterminate(style == Style.SPIN_INDETERMINATE);
        return this;
    }

    public KProgressHUD setLabel(String text) {
        if (label != null) {
            label.setText(text);
            label.setVisibility(text == null || text.isEmpty() ? TextView.GONE : TextView.VISIBLE);
        }
        return this;
    }

    /** Whether the back key may dismiss the HUD. */
    public KProgressHUD setCancellable(boolean cancellable) {
        if (dialog != null) dialog.setCancelable(cancellable);
        return this;
    }

    /**
     * The platform ProgressBar has no public speed control, so a speed above 0 turns the whole
     * spinner on top of its own motion: one extra turn every 2 / speed seconds.
     */
    public KProgressHUD setAnimationSpeed(int speed) {
        animationSpeed = speed;
        if (isShowing()) startSpin();
        return this;
    }

    private void startSpin() {
        if (spinner == null) return;
        spinner.clearAnimation();
        if (animationSpeed <= 0) return;
        RotateAnimation turn = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(2000L / animationSpeed);
        turn.setInterpolator(new LinearInterpolator());
        turn.setRepeatCount(Animation.INFINITE);
        spinner.startAnimation(turn);
    }

    /** How much the screen behind the HUD is darkened, 0 (none) to 1 (black). */
    public KProgressHUD setDimAmount(float amount) {
        dimAmount = Math.max(0f, Math.min(1f, amount));
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            if (dimAmount > 0f) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
            window.setDimAmount(dimAmount);
        }
        return this;
    }

    public KProgressHUD show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
            startSpin();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            spinner.clearAnimation();
            dialog.dismiss();
        }
    }
}
