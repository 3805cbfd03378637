package com.example.nazemi.atiranhamrah.util;

import java.util.Calendar;

/**
 * Holds one day as both a Gregorian and an Iranian (Solar Hijri) date. Both are shown as "y/m/d"
 * text without zero padding, e.g. Gregorian "2024/3/20" is Iranian "1403/1/1".
 * The Iranian leap years follow the 33-year cycles between the break years below, which match the
 * observed calendar for Iranian years 1178 to 1633.
 */
public class CalendarTool {

    private static final int[] BREAKS = {-61, 9, 38, 199, 426, 686, 756, 818, 1111, 1181, 1210,
            1635, 2060, 2097, 2192, 2262, 2324, 2394, 2456, 3178};

    private int gYear, gMonth, gDay;
    private int irYear, irMonth, irDay;

    /** Today, in the default time zone. */
    public CalendarTool() {
        Calendar c = Calendar.getInstance();
        setGregorianDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public CalendarTool(int year, int month, int day) {
        setGregorianDate(year, month, day);
    }

    public void setGregorianDate(int year, int month, int day) {
        setDayNumber(gregorianToDayNumber(year, month, day));
    }

    public void setIranianDate(int year, int month, int day) {
        int[] c = iranianYearInfo(year);
        int dayNumber = gregorianToDayNumber(c[1], 3, c[2])
                + (month - 1) * 31 - (month / 7) * (month - 7) + day - 1;
        setDayNumber(dayNumber);
    }

    public String getIranianDate() {
        return irYear + "/" + irMonth + "/" + irDay;
    }

    public String getGregorianDate() {
        return gYear + "/" + gMonth + "/" + gDay;
    }

    private void setDayNumber(int dayNumber) {
        // Gregorian parts from the day number
        int j = 4 * dayNumber + 139361631;
        j = j + (4 * dayNumber + 183187720) / 146097 * 3 / 4 * 4 - 3908;
        int i = (j % 1461) / 4 * 5 + 308;
        gDay = (i % 153) / 5 + 1;
        gMonth = (i / 153) % 12 + 1;
        gYear = j / 1461 - 100100 + (8 - gMonth) / 6;

        // Iranian parts: days since 1 Farvardin of the year starting in this Gregorian year
        irYear = gYear - 621;
        int[] c = iranianYearInfo(irYear);
        int k = dayNumber - gregorianToDayNumber(gYear, 3, c[2]);
        if (k >= 0) {
            if (k <= 185) {
                irMonth = 1 + k / 31;
                irDay = k % 31 + 1;
                return;
            }
            k -= 186;
        } else {
            irYear--;
            k += 179;
            if (c[0] == 1)
                k++;
        }
        irMonth = 7 + k / 30;
        irDay = k % 30 + 1;
    }

    /** Day number (Julian day) of a Gregorian date. */
    private static int gregorianToDayNumber(int year, int month, int day) {
        int d = (year + (month - 8) / 6 + 100100) * 1461 / 4
                + (153 * ((month + 9) % 12) + 2) / 5
                + day - 34840408;
        return d - (year + 100100 + (month - 8) / 6) / 100 * 3 / 4 + 752;
    }

    /**
     * For an Iranian year: {years since the last leap year (0 = this year is leap),
     * the Gregorian year it starts in, the March day of its 1 Farvardin}.
     */
    private static int[] iranianYearInfo(int year) {
        if (year < BREAKS[0] || year >= BREAKS[BREAKS.length - 1])
            throw new IllegalArgumentException("Iranian year out of range: " + year);
        int gy = year + 621;
        int leapJ = -14;
        int jp = BREAKS[0];
        int jump = 0;
        for (int i = 1; i < BREAKS.length; i++) {
            int jm = BREAKS[i];
            jump = jm - jp;
            if (year < jm)
                break;
            leapJ += jump / 33 * 8 + (jump % 33) / 4;
            jp = jm;
        }
        int n = year - jp;
        leapJ += n / 33 * 8 + (n % 33 + 3) / 4;
        if (jump % 33 == 4 && jump - n == 4)
            leapJ++;
        int leapG = gy / 4 - (gy / 100 + 1) * 3 / 4 - 150;
        int march = 20 + leapJ - leapG;
        if (jump - n < 6)
            n = n - jump + (jump + 4) / 33 * 33;
        int leap = ((n + 1) % 33 - 1) % 4;
        if (leap == -1)
            leap = 4;
        return new int[]{leap, gy, march};
    }
}
