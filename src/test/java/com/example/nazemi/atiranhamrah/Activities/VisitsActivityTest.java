/*
 * Robolectric tests of VisitsActivity: each seeds visits with their orders into the database,
 * starts the activity, then drives its filter spinner, date pickers, pull-to-refresh or returned
 * results and checks the shown visit count, sum and row texts. The seeded set has two unsent
 * visits, Ali on 1402/5/10 with orders 1000.6 and 2000.6 and Reza on 1402/6/20 with 500, and one
 * sent visit, Sara on 1402/5/15 with 700. Ali's orders are expected to show as 3000, so every sum
 * below builds on that figure.
 */
package com.example.nazemi.atiranhamrah.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.example.nazemi.atiranhamrah.Models.Service_Input.Visit;
import com.example.nazemi.atiranhamrah.Models.fdb.Order;
import com.example.nazemi.atiranhamrah.R;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VisitsActivityTest {

    /**
     * Start and stop dates are both stopDate and the stop time is fixed at 18:00. Each total
     * becomes an Order linked through the dbId that insert has just assigned, so the visit must be
     * inserted first.
     */
    private static Visit visit(long sent, String customer, String stopDate, String start, double... totals) {
        Visit v = new Visit();
        v.Sent = sent;
        v.CustomerName = customer;
        v.startdate = stopDate;
        v.stopdate = stopDate;
        v.starttime = start;
        v.stoptime = "18:00";
        v.insert();
        for (double t : totals) {
            Order o = new Order();
            o.VisitId = v.dbId;
            o.TotalPrice = t;
            o.insert();
        }
        return v;
    }

    private static void visits() {
        visit(0, "Ali", "1402/5/10", "9:30", 1000.6, 2000.6);
        visit(0, "Reza", "1402/6/20", "14:05", 500);
        visit(1, "Sara", "1402/5/15", "10:00", 700);
    }

    /**
     * setup() takes the activity through create, start and resume; idling the main looper then
     * runs work posted during startup so the list is filled before any assert.
     */
    private static Activity start() {
        Activity a = Robolectric.buildActivity(VisitsActivity.class).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static ListView list(Activity a) {
        return a.findViewById(R.id.main_table);
    }

    /**
     * Builds a row from the adapter rather than reading a laid-out child, so rows can be checked
     * whatever the list has drawn.
     */
    private static View row(Activity a, int i) {
        return list(a).getAdapter().getView(i, null, list(a));
    }

    private static void assertShown(Activity a, String count, String sum) {
        assertEquals(count, text(a.getWindow().getDecorView(), R.id.visitsNum));
        assertEquals(sum, text(a.getWindow().getDecorView(), R.id.sum));
    }

    /** Clicks a date field, turns its picker to the Persian date (1-based month) and confirms. */
    private static void pick(Activity a, int field, int y, int m, int d) {
        a.findViewById(field).performClick();
        // Runs the fragment transaction the click queued, so the picker can be found by its tag at
        // once.
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog p = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Datepickerdialog");
        // The picker takes a 0-based month, so month 5 is passed as 4.
        p.setDate(y, m - 1, d);
        ((AlertDialog) p.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        p.dismiss();
        idle();
    }

    @Test
    public void startListsNotSentVisitsWithCountAndTotal() {
        visits();
        Activity a = start();
        // At start only the unsent visits show: Ali's 3000 plus Reza's 500 gives 3500.
        assertShown(a, "2", "3500");
        View r = row(a, 0);
        assertEquals("Ali", text(r, R.id.visitCustomer));
        assertEquals("1402/5/10", text(r, R.id.visitStopDate));
        assertEquals("9:30", text(r, R.id.visitStartTime));
        assertEquals("3000 ریال", text(r, R.id.visitTotal));
        assertEquals("ارسال نشده", text(r, R.id.visitSent));
        // a phone hides the header and the tablet columns
        assertEquals(View.GONE, a.findViewById(R.id.headerVisit).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.open).getVisibility());
        assertEquals(View.GONE, r.findViewById(R.id.visitOpen).getVisibility());
        a.findViewById(R.id.back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletShowsHeaderAndColumns() {
        visits();
        Activity a = start();
        assertEquals(View.VISIBLE, a.findViewById(R.id.headerVisit).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.rialVisit).getVisibility());
        View r = row(a, 0);
        // On a tablet the open column joins start date and start time, and the close column joins
        // stop date and the fixed 18:00.
        assertEquals("1402/5/10 9:30", text(r, R.id.visitOpen));
        assertEquals("3000", text(r, R.id.visitRial));
        assertEquals("1402/5/10 18:00", text(r, R.id.visitClose));
        assertEquals(View.GONE, r.findViewById(R.id.visitTotal).getVisibility());
    }

    @Test
    public void filterIconOpensSentSpinner() {
        visits();
        Activity a = start();
        a.findViewById(R.id.filter).performClick();
        ListPopupWindow popup = ShadowListPopupWindow.getLatestListPopupWindow();
        assertTrue(popup.isShowing());
        // Spinner position 1 leaves only Sara's 700; position 2 below lists all three, 3000 + 500
        // + 700 = 4200.
        popup.getListView().performItemClick(null, 1, 1);
        idle();
        assertShown(a, "1", "700");
        assertEquals("ارسال شده", text(row(a, 0), R.id.visitSent));
        a.findViewById(R.id.filter).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, 2, 2);
        idle();
        assertShown(a, "3", "4200");
    }

    @Test
    public void datePickersFilterByStopDateAndTime() {
        visits();
        Activity a = start();
        pick(a, R.id.fromDate, 1402, 5, 11);
        assertEquals("1402/5/11", text(a.getWindow().getDecorView(), R.id.fromDate));
        // From 1402/5/11 drops Ali (5/10), and Sara is hidden as sent, so Reza's 500 remains.
        assertShown(a, "1", "500");
        // the to day counts in full; a visit starting on the from day counts too
        pick(a, R.id.fromDate, 1402, 5, 10);
        // To 1402/6/19 drops Reza (6/20) and leaves Ali's 3000; moving it to 6/20 brings Reza back
        // even though his visit ends at 18:00 that day.
        pick(a, R.id.toDate, 1402, 6, 19);
        assertShown(a, "1", "3000");
        pick(a, R.id.toDate, 1402, 6, 20);
        assertShown(a, "2", "3500");
    }

    @Test
    public void malformedStopDateToastsInsteadOfCrash() {
        visits();
        // A stop date with a non-numeric month must raise the date-error toast when the activity
        // loads, not an exception.
        visit(0, "Bad", "1402/x/3", "9:00");
        start();
        assertEquals("خطا در محاسبه تاریخ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullDownRepeatsSentQueryAndDateFilter() {
        visits();
        Activity a = start();
        a.findViewById(R.id.filter).performClick();
        ShadowListPopupWindow.getLatestListPopupWindow().getListView().performItemClick(null, 1, 1);
        pick(a, R.id.fromDate, 1402, 5, 12);
        // These visits are added after the filters are set: only New is sent and on or after
        // 1402/5/12; Old is too early and Open is unsent.
        visit(1, "New", "1402/7/1", "8:00", 300);
        visit(1, "Old", "1402/1/1", "8:00", 900);
        visit(0, "Open", "1402/7/1", "8:00", 50);
        View swipe = a.findViewById(R.id.swipe_refresh_layout);
        long t = SystemClock.uptimeMillis();
        // One down, two moves and an up, 20 ms apart, drag from y 20 to 400: a downward pull from
        // near the top that starts a refresh.
        float[] ys = {20, 60, 120, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 3 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, action, 50, ys[i], 0);
            swipe.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
        // The refresh keeps the sent filter and the from date: Sara's 700 plus New's 300 gives
        // 1000 over two visits.
        assertShown(a, "2", "1000");
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) swipe).isRefreshing());
    }

    @Test
    public void resultSevenReplacesEditedRowAndDropsRemoved() {
        visits();
        Visit reza = visit(0, "Kian", "1402/6/25", "9:00", 40);
        Activity a = start();
        // From 1402/6/1 leaves the unsent Reza (6/20) and Kian (6/25) as rows 0 and 1.
        pick(a, R.id.fromDate, 1402, 6, 1);
        reza.CustomerName = "Kian2";
        result(a, new Intent().putExtra("visitEdit", reza));
        assertEquals(2, list(a).getAdapter().getCount());
        assertEquals("Kian2", text(row(a, 1), R.id.visitCustomer));
        assertEquals("40 ریال", text(row(a, 1), R.id.visitTotal));
        // With remove set, the edited visit's row goes and Reza is left; re-filtering to 1402/7/1
        // below still lists one row, so the removed visit is expected not to return.
        result(a, new Intent().putExtra("visitEdit", reza).putExtra("remove", true));
        assertEquals(1, list(a).getAdapter().getCount());
        assertEquals("Reza", text(row(a, 0), R.id.visitCustomer));
        pick(a, R.id.toDate, 1402, 7, 1);
        assertEquals(1, list(a).getAdapter().getCount());
    }

    private static void result(Activity a, Intent data) {
        Intent edit = new Intent(a, VisitsActivity.class);
        // Request code 7 matches the result handling under test; receiveResult delivers RESULT_OK
        // with data as if the started screen had returned it.
        a.startActivityForResult(edit, 7);
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, data);
        idle();
    }
}
