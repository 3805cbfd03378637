package com.example.nazemi.atiranhamrah.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.nazemi.atiranhamrah.Models.Service_Input.Visit;
import com.example.nazemi.atiranhamrah.Models.fdb.Order;
import com.example.nazemi.atiranhamrah.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per visit: customer, stop date, start time, price total and sent state. Tablets show the
 * open, rial and close columns of the header instead of the phone's date, time and total columns.
 */
public class visAdapter extends ArrayAdapter<Visit> {

    private final int layout;
    private final boolean tablet;

    /**
     * The adapter keeps its own list and starts empty: callers fill it with addAll, so clear() and
     * addAll() never change the caller's list and no visit shows twice.
     */
    public visAdapter(Context context, int layout, List<Visit> visits) {
        super(context, layout, new ArrayList<Visit>());
        this.layout = layout;
        this.tablet = context.getResources().getBoolean(R.bool.isTablet);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(getContext()).inflate(layout, parent, false);
            int phone = tablet ? View.GONE : View.VISIBLE;
            int wide = tablet ? View.VISIBLE : View.GONE;
            v.findViewById(R.id.visitStopDate).setVisibility(phone);
            v.findViewById(R.id.visitStartTime).setVisibility(phone);
            v.findViewById(R.id.visitTotal).setVisibility(phone);
            v.findViewById(R.id.visitOpen).setVisibility(wide);
            v.findViewById(R.id.visitRial).setVisibility(wide);
            v.findViewById(R.id.visitClose).setVisibility(wide);
        }
        Visit visit = getItem(position);
        long total = 0;
        for (Order o : visit.getOrders()) {
            total += (long) o.getTotalPrice();
        }
        ((TextView) v.findViewById(R.id.visitCustomer)).setText(visit.CustomerName);
        ((TextView) v.findViewById(R.id.visitStopDate)).setText(visit.getStopIranianDate());
        ((TextView) v.findViewById(R.id.visitStartTime)).setText(visit.starttime);
        ((TextView) v.findViewById(R.id.visitTotal)).setText(total + " ریال");
        ((TextView) v.findViewById(R.id.visitOpen)).setText(join(visit.startdate, visit.starttime));
        ((TextView) v.findViewById(R.id.visitRial)).setText(total + "");
        ((TextView) v.findViewById(R.id.visitClose)).setText(join(visit.getStopIranianDate(), visit.stoptime));
        ((TextView) v.findViewById(R.id.visitSent)).setText(visit.Sent != 0 ? "ارسال شده" : "ارسال نشده");
        return v;
    }

    private static String join(String date, String time) {
        return (date == null ? "" : date) + " " + (time == null ? "" : time);
    }
}
