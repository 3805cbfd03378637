// Stand-in for DBFlow 4's FlowManager (DBFlow is not served on Maven Central): holds the app's
// context and its one database definition.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class FlowManager {

    private static volatile Context context;
    private static volatile DatabaseDefinition database;

    private FlowManager() {
    }

    /**
     * Opens the given database for this context. A later call (a new Application, as each
     * Robolectric test creates) closes the previous database and replaces it.
     */
    public static synchronized void init(Context newContext, DatabaseDefinition definition) {
        if (database != null) {
            database.close();
        }
        Context app = newContext.getApplicationContext();
        context = app != null ? app : newContext;
        definition.open(context);
        database = definition;
    }

    public static Context getContext() {
        return context;
    }

    public static DatabaseDefinition getDatabase(Class<?> dbClass) {
        DatabaseDefinition current = database;
        if (current == null || !dbClass.isInstance(current)) {
            throw new IllegalStateException("Database " + dbClass.getName() + " is not open: call FlowManager.init first");
        }
        return current;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = getDatabase(DatabaseDefinition.class).getModelAdapterForTable(table);
        if (adapter == null) {
            throw new IllegalArgumentException("No table is registered for " + table.getName());
        }
        return adapter;
    }
}
