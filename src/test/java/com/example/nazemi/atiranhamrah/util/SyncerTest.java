/*
 * Drives Syncer's sync flows under Robolectric against TestSupport's server, with Syncer's private
 * static page sizes lowered to 3 by reflection so that seven-row tables take several pages. Each
 * test starts a flow with a dialog and an Updatable callback, then waits until the callback stores
 * its argument in got. It then checks that the dialog closed, the latest toast text, row counts
 * per table through DBFlow's SQLite, and the recorded sync times. Failure tests use either a
 * stopped server or a local HttpServer that answers every request with Status 0. tearDown restores
 * the static fields because they would otherwise carry into later tests.
 */
package com.example.nazemi.atiranhamrah.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Environment;

import com.example.nazemi.atiranhamrah.App;
import com.example.nazemi.atiranhamrah.Dialogs.MyAppDialog;
import com.example.nazemi.atiranhamrah.Models.fdb.*;
import com.example.nazemi.atiranhamrah.TestSupport;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.lang.reflect.Field;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Syncer's flows against the stand-in server, with pages of 3 rows (data.json: 7 customers, cheques, products). */
@RunWith(RobolectricTestRunner.class)
public class SyncerTest {

    /**
     * Hosts the dialogs the flows show.
     */
    private Activity activity;
    /**
     * Null until a callback fires, then a one-element array. This lets the tests tell "called with
     * null" (got[0] is null) apart from "never called" (got is null).
     */
    private Object[] got;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        set("length", 3);
        set("lengthKala", 3);
        TestSupport.useServer();
    }

    @After
    public void tearDown() throws Exception {
        set("length", 200);
        set("lengthKala", 500);
        set("isAll", false);
    }

    /**
     * Writes a private static field of Syncer, hence the null target. Field.set unboxes the
     * Integer values into the int fields.
     */
    private static void set(String name, Object value) throws Exception {
        Field f = Syncer.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * Resets got so that awaitCallback waits for this flow's callback, not one left over from an
     * earlier flow.
     */
    private Updatable callback() {
        got = null;
        return new Updatable() {
            @Override
            public void onUpdate(Object o) {
                got = new Object[]{o};
            }
        };
    }

    private ProgressDialog dialog() {
        return MyAppDialog.showWaitProgress(activity);
    }

    private void awaitCallback() throws Exception {
        // Fails with "no callback" if the flow never calls back within the wait.
        assertTrue("no callback", TestSupport.idleUntil(() -> got != null));
    }

    private static long count(Class<?> table) {
        return SQLite.selectCountOf().from(table).count();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startSyncStoresEverythingPagedAndCallsBack() throws Exception {
        Syncer.startSync(activity, callback());
        // startSync creates its own dialog, so the test fetches it from ShadowDialog.
        ProgressDialog pd = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(pd.isShowing());
        awaitCallback();
        assertFalse(pd.isShowing());
        // The last progress message stays on the dialog after dismissal and shows the final
        // product page count, 7 of 7.
        assertEquals(" همگام سازی محصولات (7/7) ", shadowOf(pd).getMessage().toString());
        assertEquals("هماهنگ سازی با موفقیت انجام شد", toast());
        // The callback receives App.kalaList itself, which assertSame checks.
        assertSame(App.kalaList, got[0]);
        assertEquals(7, App.kalaList.size());
        assertTrue(Syncer.getSyncTime() > 0);
        assertTrue(Syncer.getSyncTime("Kala") > 0);
        assertEquals(3, count(CustGrp.class));
        assertEquals(7, count(Customer.class));
        assertEquals(7, count(Check.class));
        assertEquals(3, count(KaGrp.class));
        assertEquals(7, count(Kala.class));
        // 21 stock rows are expected for the 7 products.
        assertEquals(21, count(Anb.class));
        assertEquals(7, count(ForoshPrice.class));
        assertEquals(1, count(Company.class));
        assertEquals(3, count(AnbarName.class));
        assertEquals(2, count(Masir.class));
        assertEquals(2, count(MyVisitor.class));
        assertEquals(3, count(BankName.class));
        assertEquals(2, count(Bank.class));
    }

    @Test
    public void startSyncSettingsStoresTheCompany() throws Exception {
        Syncer.startSyncSettings(activity, callback());
        // The settings flow shows an AlertDialog, not a ProgressDialog.
        AlertDialog pd = (AlertDialog) ShadowDialog.getLatestDialog();
        awaitCallback();
        assertFalse(pd.isShowing());
        assertEquals("هماهنگ سازی تنظیمات با موفقیت انجام شد", toast());
        assertEquals("1-3", ((SetInfo) got[0])._InventoryNum);
        assertEquals("شرکت پخش نمونه", App.getSetInfo().getCompany().Name);
        assertTrue(App.getSetInfo().getCompany().BaseImageUrl.startsWith("http"));
        assertEquals(3, count(AnbarName.class));
        assertEquals(2, count(Masir.class));
        assertEquals(2, count(MyVisitor.class));
        assertEquals(2, count(Bank.class));
        assertTrue(Syncer.getSyncTime("Setting") > 0);
        // The unkeyed sync time stays 0, because only startSync sets it.
        assertEquals(0, Syncer.getSyncTime());
    }

    @Test
    public void startSyncCustomerGrpStoresCustomersAndCheques() throws Exception {
        // A group absent from the server's data; a count of 3 afterwards shows the stage replaces
        // stored groups rather than adding to them.
        CustGrp stale = new CustGrp();
        stale.GroupRdf = 9;
        stale.save();
        ProgressDialog pd = dialog();
        Syncer.startSyncCustomerGrp(pd, callback());
        awaitCallback();
        assertFalse(pd.isShowing());
        assertEquals("هماهنگ سازی مشتریان با موفقیت انجام شد", toast());
        assertEquals(3, count(CustGrp.class));
        assertEquals(7, count(Customer.class));
        assertEquals(7, count(Check.class));
        // The customer stage stores no products.
        assertEquals(0, count(Kala.class));
        for (Customer c : SQLite.select().from(Customer.class).queryList())
            assertEquals(App.getJustIranianDate(), c.getLastUpdate());
        assertTrue(Syncer.getSyncTime("Customer") > 0);
        // the settings were never synced, so the customer stage fetches them too
        assertTrue(TestSupport.idleUntil(() -> count(Company.class) == 1));
    }

    @Test
    public void startSyncCustomerStoresOneCustomerAndItsCheques() throws Exception {
        ProgressDialog pd = dialog();
        Syncer.startSyncCustomer(101, pd, callback());
        awaitCallback();
        assertFalse(pd.isShowing());
        // The toast includes the customer's name from the server data.
        assertEquals("اطلاعات مشتري فروشگاه علی به روزرساني شد", toast());
        Customer c = SQLite.select().from(Customer.class).querySingle();
        assertEquals(101, c.getShmo());
        assertEquals(App.getJustIranianDate(), c.getLastUpdate());
        assertEquals(3, count(Check.class));
    }

    @Test
    public void startSyncKaAllThenOneGroup() throws Exception {
        // A stale product group, again expected to be replaced.
        new KaGrp(9, "old").save();
        ProgressDialog pd = dialog();
        Syncer.startSyncKa(pd, callback());
        awaitCallback();
        assertFalse(pd.isShowing());
        assertSame(App.kalaList, got[0]);
        assertEquals(7, App.kalaList.size());
        assertEquals(3, count(KaGrp.class));
        assertTrue(Syncer.getSyncTime("Kala") > 0);
        assertEquals(0, Syncer.getSyncTime());

        pd = dialog();
        // Syncs only group 1. The product tables keep 7, 21 and 7 rows, so re-syncing rewrites
        // rows instead of duplicating them.
        Syncer.startSyncKa(pd, 1, 0, callback());
        awaitCallback();
        assertFalse(pd.isShowing());
        assertEquals("هماهنگ سازی با موفقیت انجام شد", toast());
        List<Kala> group = App.kalaListGrp;
        assertSame(group, got[0]);
        assertEquals(3, group.size());
        for (Kala k : group)
            assertEquals(1, k.GroupRdf);
        assertEquals(7, count(Kala.class));
        assertEquals(21, count(Anb.class));
        assertEquals(7, count(ForoshPrice.class));
    }

    @Test
    public void startSyncImagesSavesFirstPictures() throws Exception {
        ProgressDialog pd = dialog();
        Syncer.startSyncImages(pd, callback());
        // Without synced settings there is no image base URL, so the flow ends before any wait:
        // the dialog is already closed and the callback has received an empty list.
        assertFalse(pd.isShowing());
        assertEquals("مسیر دانلود تصاویر مشخص نشده. ابتدا تنظیمات را همگام سازی کنید.", toast());
        assertTrue(((List<?>) got[0]).isEmpty());

        // Settings supply the image base URL, and the product sync fills App.kalaList for the
        // image flow to read.
        Syncer.startSyncSettings(activity, callback());
        awaitCallback();
        Syncer.startSyncKa(dialog(), callback());
        awaitCallback();
        // The second product now names a picture the server lacks. The flow still reports success,
        // and no file by that name is written.
        App.kalaList.get(1).PicUrl = "missing.jpg";
        pd = dialog();
        Syncer.startSyncImages(pd, callback());
        awaitCallback();
        assertFalse(pd.isShowing());
        assertEquals("هماهنگ سازی تصاویر با موفقیت انجام شد", toast());
        File dir = new File(Environment.getExternalStorageDirectory(), App.getMainFolder());
        // Each file must start with the first signature byte of its format: PNG for p1.png, JPEG
        // for p6.jpg.
        assertEquals(0x89, firstByte(new File(dir, "p1.png")));
        assertEquals(0xFF, firstByte(new File(dir, "p6.jpg")));
        assertTrue(new File(dir, "p4.png").exists());
        assertFalse(new File(dir, "p1b.png").exists());
        assertFalse(new File(dir, "missing.jpg").exists());
    }

    private static int firstByte(File f) throws Exception {
        try (FileInputStream in = new FileInputStream(f)) {
            // Returns -1 for an empty file.
            return in.read();
        }
    }

    @Test
    public void flowsEndWithTheirErrorWhenTheServerIsStopped() throws Exception {
        // With the server stopped, startSync fails at its settings stage first, hence the settings
        // error toast.
        TestSupport.useStoppedServer();
        Syncer.startSync(activity, callback());
        AlertDialog pd = (AlertDialog) ShadowDialog.getLatestDialog();
        awaitCallback();
        // The full sync calls back with null on failure.
        assertNull(got[0]);
        assertFalse(pd.isShowing());
        assertEquals("خطا در همگام سازی تنظیمات", toast());
        fails("خطا در همگام سازی  گروه های مشتریان ", d -> Syncer.startSyncCustomerGrp(d, callback()));
        // callback() reset got, so null here means the customer-group flow never called back at
        // all.
        assertNull(got);
        fails("خطا در همگام سازی مشتری", d -> Syncer.startSyncCustomer(101, d, callback()));
        assertNull(got[0]);
        fails("خطا در همگام سازی گروه محصولات", d -> Syncer.startSyncKa(d, callback()));
        fails("خطا در همگام سازی محصولات", d -> Syncer.startSyncKa(d, 1, 0, callback()));
        assertNull(got);
    }

    @Test
    public void flowsEndWithTheirErrorOnAnUnsuccessfulReply() throws Exception {
        // Port 0 picks a free local port. Every path gets the same reply, a Status 0 with a null
        // Result.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"Status\":0,\"Result\":null}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            // Points the app at this server through the serverAddress preference. The trailing
            // slash is needed because method names are appended to it.
            App.sp.edit().putString("serverAddress", "http://127.0.0.1:" + server.getAddress().getPort() + "/").commit();
            Syncer.startSync(activity, callback());
            AlertDialog pd = (AlertDialog) ShadowDialog.getLatestDialog();
            awaitCallback();
            assertNull(got[0]);
            assertFalse(pd.isShowing());
            fails("خطا در همگام سازی  گروه های مشتریان ", d -> Syncer.startSyncCustomerGrp(d, callback()));
            fails("خطا در همگام سازی مشتری", d -> Syncer.startSyncCustomer(101, d, callback()));
            assertNull(got[0]);
            // On an unsuccessful reply, both product flows show a general connection-error toast
            // rather than a stage-specific one.
            fails("خطا در برقراری ارتباط...لطفا دوباره تلاش کنید!", d -> Syncer.startSyncKa(d, callback()));
            fails("خطا در برقراری ارتباط...لطفا دوباره تلاش کنید!", d -> Syncer.startSyncKa(d, 1, 0, callback()));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    /**
     * Opens a fresh progress dialog, starts the flow with it, waits until the dialog is dismissed,
     * and compares the latest toast with message.
     */
    private void fails(String message, Consumer<AlertDialog> start) throws Exception {
        ProgressDialog pd = dialog();
        start.accept(pd);
        assertTrue(TestSupport.idleUntil(() -> !pd.isShowing()));
        assertEquals(message, toast());
    }
}
