// Stand-in for DBFlow 4's FlowCursor (DBFlow is not served on Maven Central): a cursor whose
// get...OrDefault(column) readers give 0 or null for a missing or NULL column.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.CursorWrapper;

public class FlowCursor extends CursorWrapper {

    public FlowCursor(Cursor cursor) {
        super(cursor);
    }

    private int valueIndex(String column) {
        int index = getColumnIndex(column);
        return index != -1 && !isNull(index) ? index : -1;
    }

    public int getIntOrDefault(String column) {
        int index = valueIndex(column);
        return index != -1 ? getInt(index) : 0;
    }

    public long getLongOrDefault(String column) {
        int index = valueIndex(column);
        return index != -1 ? getLong(index) : 0L;
    }

    public float getFloatOrDefault(String column) {
        int index = valueIndex(column);
        return index != -1 ? getFloat(index) : 0f;
    }

    public double getDoubleOrDefault(String column) {
        int index = valueIndex(column);
        return index != -1 ? getDouble(index) : 0d;
    }

    public String getStringOrDefault(String column) {
        int index = valueIndex(column);
        return index != -1 ? getString(index) : null;
    }

    public boolean getBoolean(int index) {
        return getInt(index) != 0;
    }
}
