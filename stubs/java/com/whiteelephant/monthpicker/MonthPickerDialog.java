/* Stand-in for the whiteelephant MonthAndYearPicker library (not served by any registry here): a dialog with a month and a year wheel (or the year wheel alone); OK reports the choice. */
package com.whiteelephant.monthpicker;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class MonthPickerDialog {

    public interface OnDateSetListener {
        /** selectedMonth counts from 0 (January), like Calendar.MONTH. */
        void onDateSet(int selectedMonth, int selectedYear);
    }

    private final AlertDialog dialog;

    private MonthPickerDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnDateSetListener listener;
        private final int year;
        private final int month;
        private boolean yearOnly;

        public Builder(Context context, OnDateSetListener listener, int year, int month) {
            this.context = context;
            this.listener = listener;
            this.year = year;
            this.month = Math.max(0, Math.min(11, month));
        }

        /** Only the year wheel is shown; the month given to the builder is reported back as it was. */
        public Builder showYearOnly() {
            yearOnly = true;
            return this;
        }

        public MonthPickerDialog build() {
            int thisYear = Calendar.getInstance().get(Calendar.YEAR);
            int minYear = Math.min(1950, year);
            int maxYear = Math.max(thisYear + 10, year);

            LinearLayout wheels = new LinearLayout(context);
            wheels.setOrientation(LinearLayout.HORIZONTAL);
            wheels.setGravity(Gravity.CENTER);

            final NumberPicker monthPicker = new NumberPicker(context);
            monthPicker.setMinValue(0);
            monthPicker.setMaxValue(11);
            // getShortMonths() has a 13th, empty entry for lunar calendars.
            monthPicker.setDisplayedValues(Arrays.copyOf(new DateFormatSymbols().getShortMonths(), 12));
            monthPicker.setValue(month);
            if (!yearOnly) wheels.addView(monthPicker);

            final NumberPicker yearPicker = new NumberPicker(context);
            yearPicker.setMinValue(minYear);
            yearPicker.setMaxValue(maxYear);
            yearPicker.setValue(year);
            yearPicker.setWrapSelectorWheel(false);
            wheels.addView(yearPicker);

            AlertDialog dialog = new AlertDialog.Builder(context)
                    .setTitle(yearOnly ? "Select year" : "Select month")
                    .setView(wheels)
                    .setPositiveButton(android.R.string.ok, (d, which) -> {
                        if (listener != null) listener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create();
            return new MonthPickerDialog(dialog);
        }
    }
}
