// Stand-in for PersianMaterialDateTimePicker's DatePickerDialog (not served on Maven Central):
// a plain dialog with Persian year, month and day pickers whose OK button reports the date.
package com.mohamadamin.persianmaterialdatetimepicker.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.icu.util.Calendar;
import android.icu.util.ULocale;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Shows the date as three number pickers (day, month and year) in a plain alert dialog, not the
 * library's calendar view. Month lengths come from android.icu's Persian calendar. The OK button
 * reports the picked date with a zero-based month, and cancel reports nothing. setDate only stores
 * the date until onCreateDialog has built the pickers.
 */
public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        /** monthOfYear is zero-based. */
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day;
    private NumberPicker yearPicker, monthPicker, dayPicker;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog d = new DatePickerDialog();
        d.listener = listener;
        d.year = year;
        d.month = monthOfYear;
        d.day = dayOfMonth;
        return d;
    }

    /** Moves the pickers to a date (zero-based month), as a user turning them would. */
    public void setDate(int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
        if (yearPicker != null) {
            yearPicker.setValue(year);
            monthPicker.setValue(monthOfYear + 1);
            updateDays();
            dayPicker.setValue(Math.min(dayOfMonth, dayPicker.getMaxValue()));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        yearPicker = new NumberPicker(getActivity());
        yearPicker.setMinValue(Math.min(1300, year));
        yearPicker.setMaxValue(Math.max(1500, year));
        yearPicker.setValue(year);
        monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        monthPicker.setValue(month + 1);
        dayPicker = new NumberPicker(getActivity());
        dayPicker.setMinValue(1);
        updateDays();
        // a value past the end would wrap around, so it is clamped to the month's last day
        dayPicker.setValue(Math.min(day, dayPicker.getMaxValue()));
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        yearPicker.setOnValueChangedListener(monthChange);
        monthPicker.setOnValueChangedListener(monthChange);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(dayPicker);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton("تایید", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onDateSet(DatePickerDialog.this, yearPicker.getValue(),
                                    monthPicker.getValue() - 1, dayPicker.getValue());
                        }
                    }
                })
                .setNegativeButton("انصراف", null)
                .create();
    }

    // the day picker ends at the length of the chosen Persian month
    private void updateDays() {
        Calendar c = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        c.clear();
        c.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        dayPicker.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
