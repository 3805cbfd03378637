/*
 * Defines the app's DBFlow database by name and version and registers one model adapter per stored
 * table in its constructor. The static helpers look the registered database up through FlowManager
 * and run a whole batch inside one executeTransaction. insertAll inserts each model, saveAll
 * inserts or updates each, and deleteAndInsertAll empties the models' table before inserting. The
 * whole batch is committed together, or rolled back if a write throws.
 */
package com.example.nazemi.atiranhamrah.util;

import com.example.nazemi.atiranhamrah.Models.Service_Input.Visit_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.AnbarName_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Anb_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.BankName_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Bank_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Check_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Company_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.CustGrp_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Customer_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.ForoshPrice_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.KaGrp_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Kala_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.LastPrice_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Masir_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Message_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.MyVisitor_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Order_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Update_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Visitor_Table;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

/**
 * The app's database, holding a table for every stored model. The application opens it with
 * FlowManager.init(this, new AppDatabase()).
 */
public class AppDatabase extends DatabaseDefinition {

    /**
     * The name of the stored database file; changing it makes the app open a new, empty database.
     */
    public static final String NAME = "AppDatabase";

    /**
     * Compared with the version stored on the device when the database opens; raise it when a
     * table's shape changes so the upgrade path runs.
     */
    public static final int VERSION = 1;

    /**
     * Each of the 19 tables is registered here; a model whose adapter is not added is unknown to
     * this database.
     */
    public AppDatabase() {
        addModelAdapter(new Anb_Table(this));
        addModelAdapter(new AnbarName_Table(this));
        addModelAdapter(new Bank_Table(this));
        addModelAdapter(new BankName_Table(this));
        addModelAdapter(new Check_Table(this));
        addModelAdapter(new Company_Table(this));
        addModelAdapter(new CustGrp_Table(this));
        addModelAdapter(new Customer_Table(this));
        addModelAdapter(new ForoshPrice_Table(this));
        addModelAdapter(new KaGrp_Table(this));
        addModelAdapter(new Kala_Table(this));
        addModelAdapter(new LastPrice_Table(this));
        addModelAdapter(new Masir_Table(this));
        addModelAdapter(new Message_Table(this));
        addModelAdapter(new MyVisitor_Table(this));
        addModelAdapter(new Order_Table(this));
        addModelAdapter(new Update_Table(this));
        addModelAdapter(new Visitor_Table(this));
        addModelAdapter(new Visit_Table(this));
    }

    @Override
    public String getDatabaseName() {
        return NAME;
    }

    @Override
    public int getDatabaseVersion() {
        return VERSION;
    }

    /**
     * Inserts every model in one transaction; a null array inserts nothing.
     */
    public static <T extends BaseModel> void insertAll(final T[] models) {
        // A null array returns before any transaction opens; null elements inside the array are
        // not checked.
        if (models == null)
            return;
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (T model : models) {
                    // Each write goes through the transaction's databaseWrapper so it joins this
                    // transaction rather than running on its own.
                    model.insert(databaseWrapper);
                }
            }
        });
    }

    /**
     * Saves (inserts or updates) every model in one transaction; a null array saves nothing.
     */
    public static <T extends BaseModel> void saveAll(final T[] models) {
        if (models == null)
            return;
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (T model : models) {
                    // save checks whether the row exists by its primary key, then updates it or
                    // inserts it.
                    model.save(databaseWrapper);
                }
            }
        });
    }

    /**
     * Replaces the rows of the models' table with the models, in one transaction. A null or empty
     * list leaves the table as it is.
     */
    public static <T extends BaseModel> void deleteAndInsertAll(final List<T> models) {
        // The table to clear is named by the first model's class, so an empty list, having no
        // class to name, returns; every model must belong to that same table.
        if (models == null || models.isEmpty())
            return;
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                // The delete shares the transaction with the inserts. For example, three customers
                // over a table of ten rows leave exactly those three, and a failing insert
                // restores the ten.
                SQLite.delete().from(models.get(0).getClass()).execute(databaseWrapper);
                for (T model : models) {
                    model.insert(databaseWrapper);
                }
            }
        });
    }
}
