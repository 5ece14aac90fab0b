/* Stand-in for the MaDialog library (not served by any registry here): a plain dialog with a title, a message and a row of buttons, each calling its listener and closing the dialog. */
package umairayub.madialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MaDialog {

    private final Dialog dialog;

    private MaDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private int buttonOrientation = LinearLayout.HORIZONTAL;
        private boolean cancelableOnOutsideTouch = true;
        private Integer buttonTextColorRes;
        private final List<ButtonSpec> buttons = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /** LinearLayout.HORIZONTAL puts the buttons side by side, VERTICAL stacks them. */
        public Builder setButtonOrientation(int orientation) {
            this.buttonOrientation = orientation;
            return this;
        }

        public Builder setCancelableOnOutsideTouch(boolean cancelable) {
            this.cancelableOnOutsideTouch = cancelable;
            return this;
        }

        /** A colour resource id (R.color.x) for every button's text. */
        public Builder setButtonTextColor(int colorRes) {
            this.buttonTextColorRes = colorRes;
            return this;
        }

        /** A button styled with the given style resource; a click closes the dialog and calls the listener. */
        public Builder AddNewButton(int styleRes, String text, MaDialogListener listener) {
            buttons.add(new ButtonSpec(styleRes, text, listener));
            return this;
        }

        /** Builds the dialog, shows it and returns it. */
        public MaDialog build() {
            float dp = context.getResources().getDisplayMetrics().density;
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            int pad = (int) (20 * dp);
            root.setPadding(pad, pad, pad, (int) (8 * dp));
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(8 * dp);
            root.setBackground(bg);

            if (title != null && !title.isEmpty()) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                titleView.setTypeface(Typeface.DEFAULT_BOLD);
                titleView.setPadding(0, 0, 0, (int) (12 * dp));
                root.addView(titleView, matchWidth());
            }
            if (message != null && !message.isEmpty()) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                messageView.setTextColor(0xFF424242);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                messageView.setPadding(0, 0, 0, (int) (12 * dp));
                root.addView(messageView, matchWidth());
            }

            LinearLayout buttonRow = new LinearLayout(context);
            buttonRow.setOrientation(buttonOrientation);
            buttonRow.setGravity(buttonOrientation == LinearLayout.HORIZONTAL ? Gravity.END : Gravity.CENTER_HORIZONTAL);
            for (final ButtonSpec spec : buttons) {
                Button button = new Button(context, null, 0, spec.styleRes);
                button.setText(spec.text);
                if (buttonTextColorRes != null) button.setTextColor(resolveColor(buttonTextColorRes));
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (spec.listener != null) spec.listener.onClick();
                    }
                });
                LinearLayout.LayoutParams lp = buttonOrientation == LinearLayout.HORIZONTAL
                        ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        : matchWidth();
                buttonRow.addView(button, lp);
            }
            root.addView(buttonRow, matchWidth());

            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(cancelableOnOutsideTouch);
            Window window = dialog.getWindow();
            if (window != null) window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();
            if (window != null) {
                int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f);
                window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            return new MaDialog(dialog);
        }

        /** The colour of a colour resource; a value that is no resource id is taken as a colour itself. */
        private int resolveColor(int colorRes) {
            try {
                return ContextCompat.getColor(context, colorRes);
            } catch (Resources.NotFoundException e) {
                return colorRes;
            }
        }

        private static LinearLayout.LayoutParams matchWidth() {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static final class ButtonSpec {
        final int styleRes;
        final String text;
        final MaDialogListener listener;

        ButtonSpec(int styleRes, String text, MaDialogListener listener) {
            this.styleRes = styleRes;
            this.text = text;
            this.listener = listener;
        }
    }
}
