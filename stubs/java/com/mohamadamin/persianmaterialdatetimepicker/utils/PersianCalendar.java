// Stand-in for PersianMaterialDateTimePicker's PersianCalendar (not served on Maven Central):
// the Persian date of a moment, worked out by android.icu's Persian calendar.
package com.mohamadamin.persianmaterialdatetimepicker.utils;

import android.icu.util.Calendar;
import android.icu.util.ULocale;

public class PersianCalendar {

    private final Calendar calendar;

    public PersianCalendar(long millis) {
        calendar = Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
        calendar.setTimeInMillis(millis);
    }

    public int getPersianYear() {
        return calendar.get(Calendar.YEAR);
    }

    /** Zero-based: 0 is Farvardin. */
    public int getPersianMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public int getPersianDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
