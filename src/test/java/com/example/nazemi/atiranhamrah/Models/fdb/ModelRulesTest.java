/*
 * Tests rules kept by the Models.fdb classes. Visitor login goes to the local server first and
 * then works offline from the stored visitor. A message row hides its read button once the read is
 * stored. Customer labels depend on the last factor and visit dates. Kala keeps its stock and
 * prices when stored, compares by Shka, and resolves picture paths. login turns the callback-based
 * call into a blocking one by idling the main looper. App.getSetInfo()._InventoryNum decides which
 * warehouses getMojodi returns.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.example.nazemi.atiranhamrah.App;
import com.example.nazemi.atiranhamrah.R;
import com.example.nazemi.atiranhamrah.TestSupport;
import com.example.nazemi.atiranhamrah.server.AtiranResult;
import com.example.nazemi.atiranhamrah.server.OnServerResult;
import com.example.nazemi.atiranhamrah.util.AppDatabase;
import com.example.nazemi.atiranhamrah.util.CalendarTool;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ModelRulesTest {

    /**
     * Only one of these two is filled per login: result on success, failure otherwise.
     */
    private AtiranResult<SetInfo> result;
    private OnServerResult.ResponseStatus failure;

    /**
     * Both fields are cleared first so an earlier outcome cannot end the wait. idleUntil then runs
     * the main looper until a callback arrives, and fails after 20 s.
     */
    private void login(String user, String pass, boolean saveUser, boolean savePass) throws Exception {
        result = null;
        failure = null;
        Visitor.loginVisitor(user, pass, saveUser, savePass, new OnServerResult<SetInfo>() {
            public void onResult(AtiranResult<SetInfo> data) { result = data; }
            public void onFail(ResponseStatus rs) { failure = rs; }
        });
        assertTrue(TestSupport.idleUntil(() -> result != null || failure != null));
    }

    @Test
    public void serverLoginSavesSettingsThenStoredVisitorLogsInLocally() throws Exception {
        TestSupport.useServer();
        login("Visitor", "1234", true, false);
        // Status 1 marks success. The login also stored the returned settings, three warehouse
        // names and the company row.
        assertEquals(1, result.Status);
        assertEquals("1-3", App.getSetInfo().get_InventoryNum());
        assertEquals(3, SQLite.select().from(AnbarName.class).queryList().size());
        assertNotNull(SQLite.select().from(Company.class).querySingle());
        Visitor v = Visitor.getCurrentVisitor();
        assertEquals("Visitor", v.Username);
        // The save flags are kept exactly as passed: username saved, password not.
        assertTrue(v.saveUsername && !v.savePassword);

        // With nothing listening, login falls back to the stored visitor. The username differs
        // only in case and still matches. This call's savePassword flag replaces the stored one,
        // and the result carries the stored settings.
        TestSupport.useStoppedServer();
        login("VISITOR", "1234", false, true);
        assertEquals("1-3", result.Result.get_InventoryNum());
        assertTrue(Visitor.getCurrentVisitor().savePassword);
    }

    @Test
    public void wrongPasswordFailsAndKeepsStoredVisitor() throws Exception {
        TestSupport.useServer();
        // A visitor is stored before the server rejects the wrong password with wrongLogin. The
        // stored password must be left as it was.
        Visitor v = new Visitor();
        v.Id = 1;
        v.Username = "visitor";
        v.Password = "1234";
        v.save();
        login("visitor", "4321", true, true);
        assertEquals(OnServerResult.ResponseStatus.wrongLogin, failure);
        assertEquals("1234", Visitor.getCurrentVisitor().Password);
    }

    @Test
    public void readButtonStoresServerReadDateAndHides() throws Exception {
        TestSupport.useServer();
        // No read date is set, so the message counts as unread when the row is filled.
        Message m = new Message();
        m.setId(1);
        m.setTitle("t");
        m.setDescription("d");
        m.setCreateDate("1403/2/1");
        m.save();
        View row = LayoutInflater.from(App.context).inflate(R.layout.message_row, null);
        Message.MessageHolder holder = new Message.MessageHolder(App.context, row, null);
        holder.fill(m, 0);
        assertEquals("t", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("d", ((TextView) row.findViewById(R.id.description)).getText().toString());
        assertEquals("1403/2/1", ((TextView) row.findViewById(R.id.createDate)).getText().toString());
        View marker = row.findViewById(R.id.isImportant), button = row.findViewById(R.id.readButton);
        // An unread message shows both the marker and the read button.
        assertEquals(View.VISIBLE, marker.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());

        // The click completes asynchronously, so the test waits for the button to become GONE. The
        // read date is then today's Iranian date, both on the object and in the stored row.
        button.performClick();
        assertTrue(TestSupport.idleUntil(() -> button.getVisibility() == View.GONE));
        assertEquals(App.getJustIranianDate(), m.getReadDate());
        Message stored = SQLite.select().from(Message.class).where(Message_Table.Id.eq(1)).querySingle();
        assertEquals(App.getJustIranianDate(), stored.getReadDate());
        // Once read, the marker becomes INVISIBLE and keeps its space, unlike the button, which is
        // GONE.
        holder.fill(stored, 0);
        assertEquals(View.INVISIBLE, marker.getVisibility());
        // the row is reused for an unread message
        holder.fill(new Message(), 0);
        // Filling a reused row with an unread message shows the button again, so fill has to set
        // visibility on every call.
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    /**
     * This builds the Iranian date n days before today, in the same unpadded format the customer's
     * date fields use.
     */
    private static String daysAgo(int n) {
        LocalDate d = LocalDate.now().minusDays(n);
        return new CalendarTool(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getIranianDate();
    }

    @Test
    public void customerLabelsFollowLastFactorAndVisit() {
        Customer c = new Customer();
        String month = "بیش از یک ماه بدون خرید", year = "بیش از 1 سال بدون خرید";
        // The columns are: last factor date, expected label type, long label, short label and
        // colour. Up to 30 days ago gives type 2, 31 to 364 days gives type 1, and 365 days or
        // more gives type 0. Empty and null dates both fall into type 0.
        Object[][] cases = {
                {daysAgo(30), 2, "داشتن خرید در ماه جاری", "فعال", R.color.myGreen},
                {daysAgo(31), 1, month, "نیمه فعال", R.color.myYellow},
                {daysAgo(364), 1, month, "نیمه فعال", R.color.myYellow},
                {daysAgo(365), 0, year, "غیرفعال", R.color.darkGray},
                {"", 0, year, "غیرفعال", R.color.darkGray},
                {null, 0, year, "غیرفعال", R.color.darkGray}};
        for (Object[] k : cases) {
            c.LastFactorDate = (String) k[0];
            // The date is the failure message, so a broken case names itself.
            assertEquals((String) k[0], k[1], c.getFactorLabelType());
            assertEquals(k[2], c.getFactorLabel());
            assertEquals(k[3], c.getFactorLabelShort());
            assertEquals(k[4], c.getFactorLabelColor());
        }
        // Visit labels appear only when the last visit is today; yesterday gives null for both.
        c.LastVisitDate = App.getJustIranianDate();
        assertEquals("امروز ویزیت شده", c.getVisitLabel());
        assertEquals("ویزیت", c.getVisitLabelShort());
        c.LastVisitDate = daysAgo(1);
        assertNull(c.getVisitLabel());
        assertNull(c.getVisitLabelShort());

        // A new customer has no position, and setting both coordinates makes hasPosition true.
        assertFalse(c.hasPosition());
        c.Latitude = 35.7;
        c.Longitude = 51.4;
        assertTrue(c.hasPosition());
    }

    /**
     * The product has stock rows in warehouses 1 to 3, and price level n is shka + n, so kala(70)
     * has Forosh3 = 73 and each stored price points back to its level. The name uses Arabic-form
     * letters so that storing can be seen to convert them.
     */
    private static Kala kala(long shka) {
        Kala k = new Kala();
        k.Shka = shka;
        k.NaKa = "كيك";
        k.Mojodi = new ArrayList<>();
        for (int rdf = 1; rdf <= 3; rdf++) {
            Anb a = new Anb();
            a.shka = shka;
            a.rdf_anbars = rdf;
            k.Mojodi.add(a);
        }
        ForoshPrice p = new ForoshPrice();
        p.shka = shka;
        p.Forosh1 = shka + 1;
        p.Forosh2 = shka + 2;
        p.Forosh3 = shka + 3;
        p.Forosh4 = shka + 4;
        p.Forosh5 = shka + 5;
        k.setPrices(p);
        return k;
    }

    @Test
    public void kalaSaveAndInsertStoreStockAndPricesReadBySettings() {
        // A Kala with no prices set reports 99 for level 1.
        assertEquals(99f, new Kala().getForoshp(1), 0);
        // One product goes through save and the other through AppDatabase.insertAll. Both paths
        // must store stock and prices.
        kala(70).save();
        AppDatabase.insertAll(new Kala[]{kala(80)});
        // Setting this after storing and before reading makes getMojodi keep warehouses 1 and 3 of
        // the three stored rows, so "1-3" is read as a list, not a range.
        App.getSetInfo()._InventoryNum = "1-3";
        for (long shka : new long[]{70, 80}) {
            Kala k = SQLite.select().from(Kala.class).where(Kala_Table.Shka.eq(shka)).querySingle();
            // The stored name comes back in Persian letters, so storing normalises it.
            assertEquals("کیک", k.NaKa);
            for (int n = 1; n <= 5; n++)
                assertEquals(shka + n, k.getForoshp(n), 0);
            List<Integer> rdfs = new ArrayList<>();
            for (Anb a : k.getMojodi())
                rdfs.add(a.rdf_anbars);
            assertEquals(Arrays.asList(1, 3), rdfs);
        }
    }

    @Test
    public void kalaIsEqualByShkaOnly() {
        // Two separately built kala(70) objects, each with its own child lists, are equal, and the
        // HashSet lookup shows hashCode also depends only on Shka.
        assertEquals(kala(70), kala(70));
        assertFalse(kala(70).equals(kala(80)));
        assertFalse(kala(70).equals(null));
        assertFalse(kala(70).equals("70"));
        assertTrue(new HashSet<>(Arrays.asList(kala(70))).contains(kala(70)));
    }

    @Test
    public void kalaPictureNames() {
        Kala k = new Kala();
        // With no PicUrl, both getters return null. Otherwise PicUrl holds semicolon-separated
        // names, and the first one is resolved under Hamrahan/Images on external storage.
        assertNull(k.getFirstPic());
        assertNull(k.getFullPicUri());
        k.PicUrl = "a.jpg;b.jpg";
        assertEquals("a.jpg", k.getFirstPic());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Hamrahan/Images/a.jpg").getAbsolutePath(),
                k.getFullPicUri());
    }
}
