/*
 * Turns two parallel arrays into spinner rows: texts sets the count and the item of each position,
 * and getView inflates custom_spinner_items when no view is given to reuse, then fills its icon
 * and text.
 */
package com.example.nazemi.atiranhamrah.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.nazemi.atiranhamrah.R;

/**
 * Spinner rows of an icon and a text; row i shows icons[i] (when there is one) beside texts[i].
 */
public class CustomAdapter extends BaseAdapter {

    private final Context context;
    private final int[] icons;
    private final String[] texts;

    public CustomAdapter(Context context, int[] icons, String[] texts) {
        this.context = context;
        this.icons = icons;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public Object getItem(int i) {
        return texts[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.custom_spinner_items, parent, false);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        // icons may be shorter than texts; a row past its end clears the image so a reused view
        // doesn't keep an earlier row's icon.
        if (i < icons.length) {
            icon.setImageResource(icons[i]);
        } else {
            icon.setImageDrawable(null);
        }
        ((TextView) view.findViewById(R.id.text)).setText(texts[i]);
        return view;
    }
}
