/*
 * Runs a save, load, update and delete round trip on the DBFlow tables of every class in MODELS.
 * Reflection on each ModelAdapter's column list drives it, so a new column is covered without test
 * changes. fill writes values derived from a seed and the column position, so a second fill with
 * another seed changes every non-key column. The local assertSame compares all columns field by
 * field. Further tests cover Kala's stored stock and prices, query builder results, the
 * AppDatabase bulk helpers, and sync versus async transactions.
 */
package com.example.nazemi.atiranhamrah;

import com.example.nazemi.atiranhamrah.Models.Service_Input.Visit;
import com.example.nazemi.atiranhamrah.Models.fdb.*;
import com.example.nazemi.atiranhamrah.util.AppDatabase;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {

    /**
     * Each class must declare a field named exactly like each of its columns, because fill and
     * assertSame look fields up by column name.
     */
    private static final Class<?>[] MODELS = {Anb.class, AnbarName.class, Bank.class, BankName.class,
            Check.class, Company.class, CustGrp.class, Customer.class, ForoshPrice.class, KaGrp.class,
            Kala.class, LastPrice.class, Masir.class, Message.class, MyVisitor.class, Order.class,
            Update.class, Visitor.class, Visit.class};

    /**
     * getDeclaredField sees only fields declared on that class, not inherited ones. setAccessible
     * allows private fields to be set.
     */
    private static Field field(Class<?> c, String column) throws Exception {
        Field f = c.getDeclaredField(column);
        f.setAccessible(true);
        return f;
    }

    /** Sets every column's field to a value from seed and the column's place; keys only when keys is set. */
    private static void fill(ModelAdapter a, Object m, int seed, boolean keys) throws Exception {
        // i counts columns from 1 and v = seed × 100 + i, so with seed 2 the third column gets
        // 203. That becomes "s203" for a String, 203 for an int or long, 203.5 for a float, and
        // true or false from the parity of seed + i for a boolean.
        int i = 0;
        for (IProperty p : a.getAllColumnProperties()) {
            String c = ((Property) p).getColumnName();
            Field f = field(m.getClass(), c);
            int v = seed * 100 + ++i;
            // A column named in backticks in the adapter's delete statement is taken as a key.
            // When keys is false, every key is skipped so the row keeps its identity and the later
            // save updates it. When keys is true, only the auto-increment key is skipped, leaving
            // the database to assign it.
            if (a.getDeleteStatementQuery().contains("`" + c + "`") && (!keys || c.equals(a.getAutoIncrementingColumnName())))
                continue;
            Class<?> t = f.getType();
            // Any type not listed gets a Double, so each column field must be one of these types
            // or a double.
            f.set(m, t == String.class ? "s" + v : t == boolean.class ? (Object) ((seed + i) % 2 == 0)
                    : t == int.class ? (Object) v : t == long.class ? (Object) (long) v
                    : t == float.class ? (Object) (v + .5f) : (Object) (v + .5));
        }
    }

    /**
     * The row is found by the primary key values m holds now, and the result is null when no such
     * row exists.
     */
    private static Object load(ModelAdapter a, Object m) {
        return SQLite.select().from(a.getModelClass()).where(a.getPrimaryConditionClause(m)).querySingle();
    }

    /**
     * This shares its name with the statically imported Assert.assertSame and hides it within this
     * class. It compares columns with equals, and the table.field message names the first
     * mismatch.
     */
    private static void assertSame(ModelAdapter a, Object expected, Object actual) throws Exception {
        assertNotNull(a.getTableName(), actual);
        for (IProperty p : a.getAllColumnProperties()) {
            Field f = field(expected.getClass(), ((Property) p).getColumnName());
            assertEquals(a.getTableName() + "." + f.getName(), f.get(expected), f.get(actual));
        }
    }

    @Test
    public void everyModelSavesLoadsUpdatesAndDeletes() throws Exception {
        for (Class<?> c : MODELS) {
            ModelAdapter a = FlowManager.getModelAdapter(c);
            BaseModel m = (BaseModel) a.newInstance();
            fill(a, m, 1, true);
            assertTrue(c.getName(), m.save());
            String key = a.getAutoIncrementingColumnName();
            // After an insert, the key the database assigned must be positive and written back to
            // the object.
            if (key != null)
                assertTrue(c.getName(), ((Number) field(c, key).get(m)).longValue() > 0);
            assertSame(a, m, load(a, m));
            // Keys are left as they are, so this save updates the same row, and the count below
            // confirms there is still only one.
            fill(a, m, 2, false);
            assertTrue(c.getName(), m.save());
            assertSame(a, m, load(a, m));
            assertEquals(1, SQLite.select().from(c).queryList().size());
            assertTrue(c.getName(), m.delete());
            // After delete, looking the row up by the same key finds nothing.
            assertNull(c.getName(), load(a, m));
        }
    }

    private static Anb anb(long shka, int rdf, float vah) {
        Anb a = new Anb();
        a.shka = shka;
        a.rdf_anbars = rdf;
        a.MojodiPish_vah = vah;
        return a;
    }

    @Test
    public void kalaSaveStoresStockAndPrices() {
        Kala k = new Kala();
        k.Shka = 7;
        // Product 7 has stock in warehouses 1 to 3, while product 8's row below must not appear in
        // its stock.
        k.Mojodi = new ArrayList<>(Arrays.asList(anb(7, 1, 5), anb(7, 2, 6), anb(7, 3, 4)));
        ForoshPrice p = new ForoshPrice();
        p.shka = 7;
        p.Forosh1 = 11;
        p.Forosh2 = 12;
        p.Forosh3 = 13;
        p.Forosh4 = 14;
        p.Forosh5 = 15;
        k.setPrices(p);
        assertTrue(k.save());
        anb(8, 1, 9).save();

        // With "1-3", getMojodi returns warehouses 1 and 3, so the quantities add to 5 + 4 = 9,
        // though all three rows are stored.
        App.getSetInfo()._InventoryNum = "1-3";
        Kala stored = SQLite.select().from(Kala.class).where(Kala_Table.Shka.eq(7L)).querySingle();
        List<Anb> stock = stored.getMojodi();
        assertEquals(2, stock.size());
        assertEquals(5f + 4f, stock.get(0).getMojodiPish_vah() + stock.get(1).getMojodiPish_vah(), 0);
        assertEquals(3, SQLite.select().from(Anb.class).where(Anb_Table.shka.eq(7L)).queryList().size());
        // Price level n was stored as 10 + n.
        for (int n = 1; n <= 5; n++)
            assertEquals(10f + n, stored.getForoshp(n), 0);
    }

    private static CustGrp grp(int rdf, int priceNo) {
        CustGrp g = new CustGrp();
        g.GroupRdf = rdf;
        g.GroupName = "g" + rdf;
        g.PriceNo = priceNo;
        return g;
    }

    private static List<Integer> rdfs() {
        List<Integer> r = new ArrayList<>();
        for (CustGrp g : SQLite.select().from(CustGrp.class).queryList())
            r.add(g.GroupRdf);
        Collections.sort(r);
        return r;
    }

    @Test
    public void queriesSelectCountAndDelete() {
        AppDatabase.insertAll(new CustGrp[]{grp(1, 1), grp(2, 1), grp(3, 2), grp(4, 2)});
        assertEquals(Arrays.asList(1, 2, 3, 4), rdfs());
        // Groups 3 and 4 are the ones with price number 2.
        assertEquals(2, SQLite.select().from(CustGrp.class).where(CustGrp_Table.PriceNo.eq(2))
                .queryList().size());
        // Combining eq with in(3, 9) leaves only group 3, since 9 does not exist.
        assertEquals(3, SQLite.select().from(CustGrp.class).where(CustGrp_Table.PriceNo.eq(2))
                .and(CustGrp_Table.GroupRdf.in(Arrays.asList(3, 9))).querySingle().GroupRdf);
        // An empty in-list matches no rows and raises no error.
        assertTrue(SQLite.select().from(CustGrp.class).where(CustGrp_Table.GroupRdf.in(new ArrayList<Integer>()))
                .queryList().isEmpty());
        assertEquals(2, SQLite.select().from(CustGrp.class).where(CustGrp_Table.PriceNo.notEq(2))
                .queryList().size());
        // hasData on a count query is true for an existing group and false for a missing one.
        assertTrue(SQLite.selectCountOf().from(CustGrp.class).where(CustGrp_Table.GroupRdf.eq(4)).hasData());
        assertFalse(SQLite.selectCountOf().from(CustGrp.class).where(CustGrp_Table.GroupRdf.eq(5)).hasData());

        // Deleting with a condition removes only groups 1 and 2.
        SQLite.delete().from(CustGrp.class).where(CustGrp_Table.PriceNo.eq(1)).execute();
        assertEquals(Arrays.asList(3, 4), rdfs());
        Delete.table(CustGrp.class);
        assertEquals(0, rdfs().size());
    }

    @Test
    public void insertSaveAndReplaceAll() {
        AppDatabase.insertAll(new CustGrp[]{grp(1, 1), grp(2, 1)});
        // saveAll updates group 2's price number from 1 to 5 and inserts group 3, so save works as
        // insert-or-update keyed on GroupRdf.
        AppDatabase.saveAll(new CustGrp[]{grp(2, 5), grp(3, 1)});
        assertEquals(Arrays.asList(1, 2, 3), rdfs());
        assertEquals(5, SQLite.select().from(CustGrp.class).where(CustGrp_Table.GroupRdf.eq(2)).querySingle().PriceNo);
        // deleteAndInsertAll empties the table first, so groups 1 to 3 are gone.
        AppDatabase.deleteAndInsertAll(Arrays.asList(grp(7, 1), grp(8, 1)));
        assertEquals(Arrays.asList(7, 8), rdfs());
    }

    @Test
    public void transactionsRunAndFinish() throws Exception {
        // executeTransaction runs on the calling thread, so the row is visible at once.
        FlowManager.getDatabase(AppDatabase.class).executeTransaction(w -> grp(1, 1).save(w));
        assertEquals(Arrays.asList(1), rdfs());

        // A lambda may only capture effectively final variables, so a one-slot array carries out
        // the worker thread.
        final Thread[] worker = new Thread[1];
        // The async transaction runs on another thread, so the test waits for the second row
        // before checking the thread and the contents.
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(w -> {
            worker[0] = Thread.currentThread();
            grp(2, 1).insert(w);
        }).execute();
        assertTrue(TestSupport.idleUntil(() -> rdfs().size() == 2));
        assertNotSame(Thread.currentThread(), worker[0]);
        assertEquals(Arrays.asList(1, 2), rdfs());
    }
}
