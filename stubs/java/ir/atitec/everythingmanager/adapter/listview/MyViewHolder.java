// Stand-in for ir.atitec.everythingmanager's MyViewHolder (not served on Maven Central); only the
// members the app calls.
package ir.atitec.everythingmanager.adapter.listview;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

/** Holds one list row's view; fill shows an item in it. */
public abstract class MyViewHolder<T> {

    protected final Context context;
    protected final View view;
    protected final ArrayAdapter<T> adapter;

    public MyViewHolder(Context context, View view, ArrayAdapter<T> adapter) {
        this.context = context;
        this.view = view;
        this.adapter = adapter;
    }

    public View getView() {
        return view;
    }

    public abstract void fill(T item, int position);
}
