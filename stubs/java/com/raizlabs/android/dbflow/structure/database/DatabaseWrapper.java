// Stand-in for DBFlow 4's DatabaseWrapper (DBFlow is not served on Maven Central): wraps the
// app's SQLiteDatabase. Query values are bound as typed parameters.
package com.raizlabs.android.dbflow.structure.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteProgram;
import android.database.sqlite.SQLiteQuery;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

public class DatabaseWrapper {

    private final SQLiteDatabase database;

    public DatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public DatabaseStatement compileStatement(String sql) {
        return new DatabaseStatement(database.compileStatement(sql));
    }

    /**
     * Compiles sql and binds args to its parameters 1..n.
     */
    public DatabaseStatement compileStatement(String sql, List<Object> args) {
        SQLiteStatement statement = database.compileStatement(sql);
        bind(statement, args);
        return new DatabaseStatement(statement);
    }

    /**
     * Runs the query with args bound to its parameters 1..n, keeping each value's type.
     */
    public FlowCursor query(String sql, final List<Object> args) {
        Cursor cursor = database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                bind(query, args);
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, null);
        return new FlowCursor(cursor);
    }

    /**
     * Booleans bind as 1 or 0, Long, Integer, Short and Byte as long, other Numbers as double, and
     * anything else as its toString text; DBFlow's own wrapper instead takes selection args as a
     * String[], which SQLite binds as text.
     */
    private static void bind(SQLiteProgram program, List<Object> args) {
        for (int i = 0; i < args.size(); i++) {
            Object value = args.get(i);
            if (value == null) {
                program.bindNull(i + 1);
            } else if (value instanceof Boolean) {
                program.bindLong(i + 1, (Boolean) value ? 1 : 0);
            } else if (value instanceof Long || value instanceof Integer || value instanceof Short || value instanceof Byte) {
                program.bindLong(i + 1, ((Number) value).longValue());
            } else if (value instanceof Number) {
                program.bindDouble(i + 1, ((Number) value).doubleValue());
            } else {
                program.bindString(i + 1, value.toString());
            }
        }
    }
}
