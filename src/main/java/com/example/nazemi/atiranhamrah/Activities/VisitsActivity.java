/*
 * Lists stored visits from the local SQLite database (via DBFlow) and filters them by a sent flag
 * and by a Persian-calendar date range. The spinner or a swipe refresh re-queries visitList using
 * filterSent and loads each visit's orders. filterByDate then keeps the visits inside the range,
 * refills the adapter and updates the count and price-sum labels. Tapping a date label records
 * which bound it is in currentSource and opens the picker; onDateSet uses that to store the chosen
 * date before re-filtering. onActivityResult swaps in or removes a visit returned for request code
 * 7.
 */
package com.example.nazemi.atiranhamrah.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.nazemi.atiranhamrah.Adapters.MySpinnerAdapter;
import com.example.nazemi.atiranhamrah.Adapters.visAdapter;
import com.example.nazemi.atiranhamrah.Models.Service_Input.Visit;
import com.example.nazemi.atiranhamrah.Models.Service_Input.Visit_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Order;
import com.example.nazemi.atiranhamrah.R;
import com.example.nazemi.atiranhamrah.util.CalendarTool;
import com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog;
import com.mohamadamin.persianmaterialdatetimepicker.utils.PersianCalendar;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import ir.atitec.everythingmanager.manager.FontManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class VisitsActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener{

    /**
     * visitList holds the last query result for the current sent filter; visitListTemp holds the
     * date-filtered subset that the adapter shows.
     */
    List<Visit> visitList = new ArrayList<>();
    List<Visit> visitListTemp = new ArrayList<>();

    SwipeRefreshLayout mSwipeRefreshLayout;
    visAdapter visAdapter;

    TextView visitsNum , sum;
    TextView fromDateTextView , toDateTextView ;


    LinearLayout headerVisit;
    View dividerVisit;
    TextView open, rialvisit, close;

    public static final String EXTRA_VISIT = "visit";
    Spinner spinnerFilterProduct;
    ListView listView;

    /**
     * 1 means the picker was opened for the from date and 2 for the to date; onDateSet reads it to
     * decide which string to set.
     */
    private int currentSource = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visits);

        headerVisit = (LinearLayout) findViewById(R.id.headerVisit);
        dividerVisit = findViewById(R.id.dd);
        open = (TextView) findViewById(R.id.open);
        rialvisit = (TextView) findViewById(R.id.rialVisit);
        close = (TextView) findViewById(R.id.close);

        fromDateTextView = (TextView)findViewById(R.id.fromDate);
        toDateTextView = (TextView)findViewById(R.id.toDate);

        // The tablet branch is empty, so the extra header columns only show on tablets; phones
        // hide them.
        if(getResources().getBoolean(R.bool.isTablet)){

        }
        else {
            open.setVisibility(View.GONE);
            headerVisit.setVisibility(View.GONE);
            dividerVisit.setVisibility(View.GONE);
            rialvisit.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
        }


        fromDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSource = 1;
                showDatePicker(fromDateTextView);
            }
        });


        toDateTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentSource = 2;
                showDatePicker(toDateTextView);
            }
        });


        RelativeLayout back = (RelativeLayout) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

         visitsNum = (TextView) findViewById(R.id.visitsNum);
         sum = (TextView) findViewById(R.id.sum);

        FontManager.instance().setTypefaceImmediate(getWindow().getDecorView());

        // The first load shows only unsent visits (Sent == 0), matching filterSent's start value 0
        // and the spinner's first entry.
        visitList = SQLite.select().from(Visit.class)
                .where(Visit_Table.Sent.eq(0l))
                .queryList();

        // The initial sum covers the orders of every unsent visit, with no date filter yet
        // applied.
        long totalPrice = 0;
        for (int i = 0; i < visitList.size(); i++) {
            visitList.get(i).loadOrders();
            totalPrice += calcTotalPrice(visitList.get(i).getOrders());
        }

        listView = (ListView) findViewById(R.id.main_table);
        visAdapter = new visAdapter(this, R.layout.visit_show_details ,visitList);
        visAdapter.addAll(visitList);
        listView.setAdapter(visAdapter);
        visitsNum.setText(visAdapter.getCount()+"");
        sum.setText(totalPrice+"");

        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // An unknown filterSent hits the default case and leaves visitList empty after
                // this clear.
                visitList.clear();

                switch(filterSent){
                    case 0:
                        // not sent
                        visitList = SQLite.select().from(Visit.class)
                                .where(Visit_Table.Sent.eq(0l))
                                .queryList();
                        break;
                    case 1:
                        // sent
                        visitList = SQLite.select().from(Visit.class)
                                .where(Visit_Table.Sent.notEq(0l))
                                .queryList();

                        break;
                    case 2:
                        // all
                        visitList = SQLite.select().from(Visit.class)
                                .queryList();
                        break;
                    default:
                        break;
                }

                for (int i = 0; i < visitList.size(); i++) {
                    visitList.get(i).loadOrders();
                }

                // Reuses the last picked bounds; a bound that is still null falls back to a
                // default inside filterByDate.
                filterByDate(fromDateString , toDateString);

                mSwipeRefreshLayout.setRefreshing(false);
            }
        });




        spinnerFilterProduct = (Spinner) findViewById(R.id.spinnerFilterProduct);
        ImageView fil = (ImageView) findViewById(R.id.filter);
        fil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinnerFilterProduct.performClick();
            }
        });

        // The entry positions map to the filterSent cases: 0 not sent, 1 sent, 2 all.
        List<String> filterList = new ArrayList<>();
        filterList.add("ارسال نشده");
        filterList.add("ارسال شده");
        filterList.add("همه");


        MySpinnerAdapter adapter = new MySpinnerAdapter(this, R.layout.filter_custom_layout, filterList);
        adapter.setDropDownViewResource(R.layout.spinner_textview_align);

        spinnerFilterProduct.setAdapter(adapter);

        spinnerFilterProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                visitList.clear();
                // Stored so that a later swipe refresh repeats the same query.
                filterSent = i;

                switch(filterSent){
                    case 0:
                        // not sent
                        visitList = SQLite.select().from(Visit.class)
                                .where(Visit_Table.Sent.eq(0l))
                                .queryList();
                        break;
                    case 1:
                        // sent
                        visitList = SQLite.select().from(Visit.class)
                                .where(Visit_Table.Sent.notEq(0l))
                                .queryList();

                        break;
                    case 2:
                        // all
                        visitList = SQLite.select().from(Visit.class)
                                .queryList();
                        break;
                    default:
                        break;
                }

                for (int i1 = 0; i1 < visitList.size(); i1++) {
                    visitList.get(i1).loadOrders();
                }

                filterByDate(fromDateString, toDateString);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }

        });

    }

    /**
     * Each order's total is cast to long before adding, and an empty list gives 0.
     */
    private long calcTotalPrice(List<Order> orders) {
        long sum = 0;
        for (Order o : orders) {
            sum += (long)o.getTotalPrice();
        }
        return sum;
    }

    /**
     * Null until the picker sets them; they hold Persian year/month/day joined by "/" with
     * unpadded numbers.
     */
    String fromDateString;
    String toDateString;

    /**
     * Turns both Persian bounds into Gregorian Joda DateTimes and keeps the visits whose stop date
     * plus start time lies strictly after the start and before the day after the end. It then
     * replaces the adapter contents and labels with that subset.
     */
    public void filterByDate(String fromDate, String toDate) {

        DateTimeFormatter dtf;
        DateTime fromDate2;
        try {

            DateTime d = new DateTime();

            // A missing start bound becomes the Persian form of Gregorian 2000/1/1, so older
            // visits are still included.
            if (fromDate == null || fromDate.equals("")) {
                CalendarTool ct = new CalendarTool(2000, 1, 1);
                fromDate = ct.getIranianDate();
            }
            if (toDate == null || toDate.equals("")) {
                // A missing end bound becomes today: today's Gregorian date is split into numbers
                // and handed to CalendarTool to get its Persian form.
                final String temp = d.toString( DateTimeFormat.forPattern("yyyy/MM/dd"));


                final String[]  todayParts = temp.split("/");

                final CalendarTool ct = new CalendarTool(Integer.valueOf(todayParts[0]), Integer.valueOf(todayParts[1]), Integer.valueOf(todayParts[2]));
                toDate = ct.getIranianDate();
            }

            CalendarTool c = new CalendarTool();
            String[] dateParams =  fromDate.split("/");
            c.setIranianDate(Integer.parseInt(dateParams[0]), Integer.parseInt(dateParams[1]), Integer.parseInt(dateParams[2]));


            // The converted date's "/" separators become "-" so DateTime.parse can read it.
            String date = c.getGregorianDate();
            String[] dateParts2 = date.split("/");
            date = StringUtils.join(dateParts2, "-");

            fromDate2 = DateTime.parse(date);


            CalendarTool c3 = new CalendarTool();
            String[] dateParams3 = toDate.split("/");
            c3.setIranianDate(Integer.parseInt(dateParams3[0]), Integer.parseInt(dateParams3[1]), Integer.parseInt(dateParams3[2]));
            String date3 = c3.getGregorianDate();
            String[] dateParts3 = date3.split("/");
            date3 = StringUtils.join(dateParts3, "-");
            // the end date is inclusive, so compare against the start of the next day
            final DateTime toDate2 = DateTime.parse(date3).plusDays(1);

            visitListTemp = new ArrayList<>();

            // The pattern matches the string built below, which is the stop date followed by a
            // time with seconds fixed at 00.
            dtf = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss");

            long totalPrice = 0;
            for (Visit v: visitList){
                CalendarTool c2 = new CalendarTool();

                    // Each part is trimmed so that spaces around the numbers don't make parseInt
                    // fail.
                    String[] stopDateParts = v.getStopIranianDate().split("/");

                    c2.setIranianDate(Integer.parseInt(stopDateParts[0].trim()), Integer.parseInt(stopDateParts[1].trim()), Integer.parseInt(stopDateParts[2].trim()));

                String date2 = c2.getGregorianDate();

                // Only the hour and minute parts are used. A one-digit hour is padded, so "9:30"
                // becomes "09:30" and the parsed text ends in " 09:30:00".
                final String[] startTimeParts = v.starttime.split(":");

                if(startTimeParts[0].length()==1)
                    startTimeParts[0] = "0"+startTimeParts[0];


                final DateTime dt = dtf.parseDateTime(date2+" "+startTimeParts[0]+":"+startTimeParts[1]+":00");


                // isAfter is strict, so a visit exactly at the start bound's midnight is dropped.
                // With toDate2 at midnight after the end day, a visit at 23:59 on the end day is
                // kept.
                if ((dt.isAfter(fromDate2.getMillis()) && (dt.isBefore(toDate2.getMillis())))) {

                    // Orders are loaded again for kept visits only, so the total counts only the
                    // filtered visits.
                    v.loadOrders();
                    visitListTemp.add(v);
                    totalPrice+=calcTotalPrice(v.getOrders());
                }
            }

            // The adapter is replaced only after the loop finishes; if parsing fails earlier, the
            // previous list and labels stay on screen.
            visAdapter.clear();
            visAdapter.addAll(visitListTemp);
            visAdapter.notifyDataSetChanged();
            visitsNum.setText(visAdapter.getCount()+"");
            sum.setText(totalPrice+"");

        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
            Toast.makeText(getApplicationContext(), "خطا در محاسبه تاریخ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the Persian date picker at the date already shown in the label, or at the current time
     * when the label holds no "/"-separated date.
     */
    public void showDatePicker(TextView src) {

        String date = src.getText().toString();
        long time = System.currentTimeMillis();

        if (date.contains("/")) {
            CalendarTool c = new CalendarTool();
            String[] dateParams =  date.split("/");
            // The label text is read as Persian year/month/day and converted to Gregorian, and
            // then to millis, so the picker can be seeded.
            c.setIranianDate(Integer.parseInt(dateParams[0]), Integer.parseInt(dateParams[1]), Integer.parseInt(dateParams[2]));

            String date2 = c.getGregorianDate();
            String[] dateParts2 = date2.split("/");
            date2 = StringUtils.join(dateParts2, "-");
            DateTime dsf = new DateTime(date2);
            time = dsf.getMillis();
        }

        PersianCalendar persianCalendar = new PersianCalendar(time);
        com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog datePickerDialog =
                com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog.newInstance(
                        this,
                        persianCalendar.getPersianYear(),
                        persianCalendar.getPersianMonth(),
                        persianCalendar.getPersianDay()
                );
        datePickerDialog.show(getFragmentManager(), "Datepickerdialog");

    }

    /**
     * Spinner position of the sent filter; it is shared by the selection listener and the swipe
     * refresh.
     */
    private int filterSent = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for request code 7 are handled. The intent carries the edited
        // visit under "visitEdit", a "remove" flag and an "id".
        if (resultCode == RESULT_OK && requestCode == 7) {

            try {

                Visit visit = (Visit) data.getSerializableExtra("visitEdit");
                boolean isRemoved = data.getBooleanExtra("remove", false);
                int id = data.getIntExtra("id", 0);


                for (int i = 0; i < visitList.size(); i++) {

                    // A visit matches on either the returned visit's dbId or the separate id
                    // extra. A missing extra or null data throws here and is swallowed by the
                    // catch below.
                    if (visitList.get(i).dbId == visit.dbId || visitList.get(i).dbId == id) {
                        // The adapter may hold only the date-filtered part of visitList, so the
                        // row is found by its visit. A removed visit is not reinserted.
                        int row = visAdapter.getPosition(visitList.get(i));
                        if (isRemoved) visitList.remove(i); else visitList.set(i, visit);
                        visAdapter.remove(visAdapter.getItem(row));
                        if (!isRemoved) visAdapter.insert(visit, row);
                        visAdapter.notifyDataSetChanged();
                        // Only the first matching visit is updated.
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDateSet(com.mohamadamin.persianmaterialdatetimepicker.date.DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        // The month is shifted by one before formatting, so a picker value of 0 is stored as month
        // 1.
        monthOfYear = monthOfYear + 1;
        // When currentSource is still 0, neither bound changes, but the list is re-filtered
        // anyway.
        switch (currentSource) {
            case 1:
                fromDateString = year + "/" + monthOfYear + "/" + dayOfMonth;
                fromDateTextView.setText(fromDateString);
                break;
            case 2:
                toDateString = year + "/" + monthOfYear + "/" + dayOfMonth;
                toDateTextView.setText(toDateString);
                break;
        }

        // Re-filters with both bounds; the one not yet picked is still null and takes its default
        // inside filterByDate.
        filterByDate(fromDateString , toDateString);
    }

}
