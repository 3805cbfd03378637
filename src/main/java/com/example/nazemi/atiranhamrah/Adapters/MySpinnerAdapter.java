package com.example.nazemi.atiranhamrah.Adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Spinner adapter of plain text rows. The layout's root must be a TextView.
 */
public class MySpinnerAdapter extends ArrayAdapter<String> {

    public MySpinnerAdapter(Context context, int layout, List<String> items) {
        super(context, layout, items);
    }
}
