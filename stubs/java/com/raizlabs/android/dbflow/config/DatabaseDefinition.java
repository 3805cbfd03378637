// Stand-in for DBFlow 4's DatabaseDefinition (DBFlow is not served on Maven Central): one SQLite
// database, opened through a SQLiteOpenHelper, with the model adapters registered by a subclass.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class DatabaseDefinition {

    private final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper database;

    protected <T> void addModelAdapter(ModelAdapter<T> adapter) {
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    @SuppressWarnings("unchecked")
    public <T> ModelAdapter<T> getModelAdapterForTable(Class<T> table) {
        return (ModelAdapter<T>) modelAdapters.get(table);
    }

    synchronized void open(Context context) {
        helper = new SQLiteOpenHelper(context, getDatabaseName() + ".db", null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The tables are created in onOpen, which runs after this on every open.
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                for (ModelAdapter<?> adapter : modelAdapters.values()) {
                    db.execSQL(adapter.getCreationQuery());
                }
            }
        };
        database = null;
    }

    synchronized void close() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        database = null;
    }

    /**
     * The one connection of this database; SQLite serialises the threads that share it.
     */
    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            if (helper == null) {
                throw new IllegalStateException(getDatabaseName() + " is not open: call FlowManager.init first");
            }
            database = new DatabaseWrapper(helper.getWritableDatabase());
        }
        return database;
    }

    /**
     * Runs the transaction on the calling thread, inside one SQLite transaction.
     */
    public void executeTransaction(ITransaction transaction) {
        DatabaseWrapper db = getWritableDatabase();
        db.beginTransaction();
        try {
            transaction.execute(db);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The returned builder's execute() runs the transaction on the background worker thread.
     */
    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }
}
