// Stand-in for DBFlow 4's Transaction (DBFlow is not served on Maven Central): asynchronous
// transactions run one after another on a single background worker thread.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class Transaction {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "DBFlow transactions");
            thread.setDaemon(true);
            return thread;
        }
    });

    private Transaction() {
    }

    public static final class Builder {
        private final ITransaction transaction;
        private final DatabaseDefinition database;

        public Builder(ITransaction transaction, DatabaseDefinition database) {
            this.transaction = transaction;
            this.database = database;
        }

        /**
         * Queues the transaction on the worker thread and returns at once. A failure is logged.
         */
        public void execute() {
            WORKER.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        database.executeTransaction(transaction);
                    } catch (RuntimeException e) {
                        Log.e("Transaction", "Asynchronous transaction failed", e);
                    }
                }
            });
        }
    }
}
