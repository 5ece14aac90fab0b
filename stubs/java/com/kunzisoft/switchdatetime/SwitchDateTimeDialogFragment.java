/* Stand-in for the kunzisoft SwitchDateTime library (not served by any registry here): a dialog with a date page (calendar) and a time page, switched from a header showing the choice, picking a date and time between a minimum and a maximum; its buttons report the chosen Date. */
package com.kunzisoft.switchdatetime;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SwitchDateTimeDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";
    private static final String STATE_SELECTED = "selected";
    private static final String STATE_MIN = "min";
    private static final String STATE_MAX = "max";

    public interface OnButtonClickListener {
        void onPositiveButtonClick(Date date);

        void onNegativeButtonClick(Date date);
    }

    /**
     * This stub never builds a neutral button, so onNeutralButtonClick is never called here,
     * unlike the library, which can show a neutral button and report its click to a listener of
     * this type.
     */
    public interface OnButtonWithNeutralClickListener extends OnButtonClickListener {
        void onNeutralButtonClick(Date date);
    }

    /** Thrown for a month-and-day format holding anything but month, day and weekday fields. */
    public static class SimpleDateMonthAndDayFormatException extends Exception {
        private SimpleDateMonthAndDayFormatException(String message) {
            super(message);
        }
    }

    private Date defaultDateTime;
    private Date minimumDateTime;
    private Date maximumDateTime;
    private TimeZone timeZone = TimeZone.getDefault();
    private boolean is24Hours = true;
    private boolean highlightAmPm = true;
    private boolean startAtCalendar;
    private SimpleDateFormat monthAndDayFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
    private OnButtonClickListener buttonClickListener;

    // The open dialog's state.
    private Calendar selected;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView dateLabel;
    private TextView timeLabel;
    private boolean settingPickers;

    public SwitchDateTimeDialogFragment() {
    }

    public static SwitchDateTimeDialogFragment newInstance(String title, String positiveButton, String negativeButton) {
        SwitchDateTimeDialogFragment fragment = new SwitchDateTimeDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_POSITIVE, positiveButton);
        args.putString(ARG_NEGATIVE, negativeButton);
        fragment.setArguments(args);
        return fragment;
    }

    /** The dialog opens on the date (calendar) page instead of the time page. */
    public void startAtCalendarView() {
        startAtCalendar = true;
    }

    /** Where the dialog starts; read each time the dialog is shown. */
    public void setDefaultDateTime(Date date) {
        defaultDateTime = date;
    }

    public void setTimeZone(TimeZone zone) {
        timeZone = zone != null ? zone : TimeZone.getDefault();
    }

    public void set24HoursMode(boolean twentyFourHours) {
        is24Hours = twentyFourHours;
    }

    /** With highlighting, the AM/PM part of the time in the header is shown in bold. */
    public void setHighlightAMPMSelection(boolean highlight) {
        highlightAmPm = highlight;
    }

    public void setMinimumDateTime(Date date) {
        minimumDateTime = date;
    }

    public void setMaximumDateTime(Date date) {
        maximumDateTime = date;
    }

    /** The format of the month and day in the header, e.g. "MMMM dd". */
    public void setSimpleDateMonthAndDayFormat(SimpleDateFormat format) throws SimpleDateMonthAndDayFormatException {
        String pattern = format.toPattern().replaceAll("'[^']*'", "");
        for (char c : pattern.toCharArray()) {
            if (Character.isLetter(c) && "MLdE".indexOf(c) < 0) {
                throw new SimpleDateMonthAndDayFormatException(
                        "Only month (M, L), day (d) and weekday (E) fields are allowed: " + format.toPattern());
            }
        }
        monthAndDayFormat = format;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey(STATE_MIN)) minimumDateTime = new Date(savedInstanceState.getLong(STATE_MIN));
            if (savedInstanceState.containsKey(STATE_MAX)) maximumDateTime = new Date(savedInstanceState.getLong(STATE_MAX));
        }
        selected = Calendar.getInstance(timeZone);
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_SELECTED)) {
            selected.setTimeInMillis(savedInstanceState.getLong(STATE_SELECTED));
        } else if (defaultDateTime != null) {
            selected.setTime(defaultDateTime);
        }
        selected.set(Calendar.SECOND, 0);
        selected.set(Calendar.MILLISECOND, 0);
        clampSelection();

        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.HORIZONTAL);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, (int) (12 * dp), 0, (int) (4 * dp));
        dateLabel = headerLabel(context, dp);
        timeLabel = headerLabel(context, dp);
        header.addView(dateLabel);
        header.addView(timeLabel);
        content.addView(header);

        datePicker = new DatePicker(context);
        if (maximumDateTime != null) datePicker.setMaxDate(maximumDateTime.getTime());
        if (minimumDateTime != null) datePicker.setMinDate(minimumDateTime.getTime());
        datePicker.init(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int month, int day) {
                        if (settingPickers) return;
                        selected.set(year, month, day);
                        onSelectionChanged();
                    }
                });
        content.addView(datePicker);

        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(is24Hours);
        setTimePicker(selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hour, int minute) {
                if (settingPickers) return;
                selected.set(Calendar.HOUR_OF_DAY, hour);
                selected.set(Calendar.MINUTE, minute);
                onSelectionChanged();
            }
        });
        content.addView(timePicker);

        dateLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(true);
            }
        });
        timeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(false);
            }
        });
        showPage(startAtCalendar);
        updateHeader();

        ScrollView scroll = new ScrollView(context);
        scroll.addView(content);

        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(scroll)
                .setPositiveButton(args.getString(ARG_POSITIVE, context.getString(android.R.string.ok)),
                        (dialog, which) -> {
                            if (buttonClickListener != null) buttonClickListener.onPositiveButtonClick(selected.getTime());
                        })
                .setNegativeButton(args.getString(ARG_NEGATIVE, context.getString(android.R.string.cancel)),
                        (dialog, which) -> {
                            if (buttonClickListener != null) buttonClickListener.onNegativeButtonClick(selected.getTime());
                        });
        String title = args.getString(ARG_TITLE);
        if (title != null) builder.setTitle(title);
        return builder.create();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selected != null) outState.putLong(STATE_SELECTED, selected.getTimeInMillis());
        if (minimumDateTime != null) outState.putLong(STATE_MIN, minimumDateTime.getTime());
        if (maximumDateTime != null) outState.putLong(STATE_MAX, maximumDateTime.getTime());
    }

    private TextView headerLabel(Context context, float dp) {
        TextView label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        label.setPadding((int) (12 * dp), (int) (6 * dp), (int) (12 * dp), (int) (6 * dp));
        label.setClickable(true);
        return label;
    }

    private void showPage(boolean calendar) {
        datePicker.setVisibility(calendar ? View.VISIBLE : View.GONE);
        timePicker.setVisibility(calendar ? View.GONE : View.VISIBLE);
        dateLabel.setTypeface(null, calendar ? Typeface.BOLD : Typeface.NORMAL);
        timeLabel.setTypeface(null, calendar ? Typeface.NORMAL : Typeface.BOLD);
    }

    /** Keeps the choice within the range, moving the pickers back when it had to be corrected. */
    private void onSelectionChanged() {
        if (clampSelection()) {
            settingPickers = true;
            datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
            setTimePicker(selected.get(Calendar.HOUR_OF_DAY), selected.get(Calendar.MINUTE));
            settingPickers = false;
        }
        updateHeader();
    }

    private boolean clampSelection() {
        long time = selected.getTimeInMillis();
        if (minimumDateTime != null && time < minimumDateTime.getTime()) {
            selected.setTime(minimumDateTime);
            return true;
        }
        if (maximumDateTime != null && time > maximumDateTime.getTime()) {
            selected.setTime(maximumDateTime);
            return true;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private void setTimePicker(int hour, int minute) {
        boolean wasSetting = settingPickers;
        settingPickers = true;
        if (Build.VERSION.SDK_INT >= 23) {
            timePicker.setHour(hour);
            timePicker.setMinute(minute);
        } else {
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }
        settingPickers = wasSetting;
    }

    private void updateHeader() {
        SimpleDateFormat dayFormat = (SimpleDateFormat) monthAndDayFormat.clone();
        dayFormat.setTimeZone(timeZone);
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.getDefault());
        yearFormat.setTimeZone(timeZone);
        dateLabel.setText(dayFormat.format(selected.getTime()) + " " + yearFormat.format(selected.getTime()));

        SimpleDateFormat timeFormat = new SimpleDateFormat(is24Hours ? "HH:mm" : "hh:mm", Locale.getDefault());
        timeFormat.setTimeZone(timeZone);
        String time = timeFormat.format(selected.getTime());
        if (!is24Hours) {
            SimpleDateFormat amPmFormat = new SimpleDateFormat("a", Locale.getDefault());
            amPmFormat.setTimeZone(timeZone);
            String amPm = amPmFormat.format(selected.getTime());
            if (highlightAmPm) {
                SpannableString text = new SpannableString(time + " " + amPm);
                text.setSpan(new StyleSpan(Typeface.BOLD), time.length() + 1, text.length(), 0);
                timeLabel.setText(text);
                return;
            }
            time = time + " " + amPm;
        }
        timeLabel.setText(time);
    }
}
