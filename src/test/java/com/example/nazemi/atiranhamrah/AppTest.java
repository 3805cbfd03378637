/*
 * Checks the App class under Robolectric: its static state at startup, and that SetInfo values set
 * through updateSetInfo are still reported after a second App instance is attached and created. It
 * also checks that the app's shared ObjectMapper turns data.json into Kala and Customer models,
 * and that CalendarTool converts Persian and Gregorian dates both ways, measured against ICU. The
 * last test covers the wait dialog and the product list reloads. Each test reads data.json fresh
 * through data(), and the assertions look at App's static fields rather than at any returned
 * copies.
 */
package com.example.nazemi.atiranhamrah;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.icu.util.ULocale;

import com.example.nazemi.atiranhamrah.Dialogs.MyAppDialog;
import com.example.nazemi.atiranhamrah.Models.fdb.Customer;
import com.example.nazemi.atiranhamrah.Models.fdb.Kala;
import com.example.nazemi.atiranhamrah.Models.fdb.SetInfo;
import com.example.nazemi.atiranhamrah.util.CalendarTool;
import com.example.nazemi.atiranhamrah.util.Updatable;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The path is relative, so tests must run from the project root. Parsing with App.om applies
     * the same mapper settings the app uses for server replies.
     */
    private static JsonNode data() throws Exception {
        return App.om.readTree(new File("stubs/server/data.json"));
    }

    @Test
    public void startsAndKeepsSettingsAcrossRestart() throws Exception {
        // Robolectric creates the application class named in the manifest, so App.context being
        // this object shows that onCreate stored it.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        assertSame(app, App.context);
        // Before any settings are applied, getCompany() already returns an object, only with empty
        // fields.
        assertTrue(App.kalaList.isEmpty());
        assertNull(App.getSetInfo().get_carrierNum());
        assertNull(App.getSetInfo().getCompany().BaseImageUrl);

        // The SetInfo node of data.json is mapped and merged into the current settings, and its
        // carrier number is "1".
        App.getSetInfo().updateSetInfo(App.om.treeToValue(data().get("SetInfo"), SetInfo.class));
        assertEquals("1", App.getSetInfo().get_carrierNum());

        // attach is not public on Application, so it is called reflectively with the first app's
        // base context. After that, onCreate runs as it would in a fresh process, and the settings
        // from step 54 must still be reported.
        App again = new App();
        ReflectionHelpers.callInstanceMethod(Application.class, again, "attach",
                ClassParameter.from(Context.class, app.getBaseContext()));
        again.onCreate();
        assertSame(again, App.context);
        assertEquals("1-3", App.getSetInfo().get_InventoryNum());
        assertEquals("شرکت پخش نمونه", App.getSetInfo().getCompany().Name);
    }

    @Test
    public void mapsServerJsonAndNormalisesNames() throws Exception {
        // The nested Prices object and the Mojodi array map to getPrices() and to a three-element
        // stock list.
        Kala kala = App.om.treeToValue(data().get("Products").get(0), Kala.class);
        assertEquals(1001, kala.Shka);
        assertEquals(52000f, kala.getPrices().getForosh2(), 0);
        assertEquals(3, kala.Mojodi.size());
        assertEquals(3f, kala.Mojodi.get(0).getMojodiPish_joz(), 0);

        ObjectNode json = (ObjectNode) data().get("Customers").get(0);
        // An unknown property is added, and treeToValue still succeeds, so App.om must be set to
        // ignore unknown fields instead of failing.
        json.put("NotAField", 1);
        Customer customer = App.om.treeToValue(json, Customer.class);
        assertEquals(101, customer.Shmo);
        assertEquals(50000000, customer.getCredit(), 0);
        // replaceChars maps Arabic-form letters to their Persian forms, as the kaf in the literal
        // on the next line shows. Null input gives null.
        assertEquals("فروشگاه علی", App.replaceChars(customer.getMoname()));
        assertEquals("پفک", App.replaceChars("پفك"));
        assertNull(App.replaceChars(null));
    }

    @Test
    public void convertsDatesBothWays() {
        // These cases sit around Nowruz. 2024-03-20 is 1403/1/1, and the day before closes 1402 on
        // day 29. 1403 has 30 days in its last month, so 2025-03-20 is still 1403/12/30. Output
        // has no zero padding.
        assertEquals("1403/1/1", new CalendarTool(2024, 3, 20).getIranianDate());
        assertEquals("1402/12/29", new CalendarTool(2024, 3, 19).getIranianDate());
        assertEquals("1403/12/30", new CalendarTool(2025, 3, 20).getIranianDate());
        assertEquals("1404/1/1", new CalendarTool(2025, 3, 21).getIranianDate());
        CalendarTool ct = new CalendarTool();
        ct.setIranianDate(1402, 12, 29);
        assertEquals("2024/3/19", ct.getGregorianDate());
        // Turning "2024/3/19" into "2024-3-19" lets Joda parse it, which shows the unpadded
        // Gregorian form is still usable as an ISO-like date.
        DateTime parsed = DateTime.parse(ct.getGregorianDate().replace('/', '-'));
        assertEquals(19, parsed.getDayOfMonth());
        ct.setIranianDate(1403, 12, 30);
        assertEquals("2025/3/20", ct.getGregorianDate());

        // Against ICU's Persian calendar, every day 1990-2040, and back.
        for (LocalDate d = LocalDate.of(1990, 1, 1); d.getYear() < 2040; d = d.plusDays(1)) {
            // The loop covers every day from 1990-01-01 to 2039-12-31, which is 18,262 days. Each
            // day is checked from Gregorian to Persian, then the ICU Persian parts are fed back to
            // check the reverse.
            String ir = icu(d);
            String g = d.getYear() + "/" + d.getMonthValue() + "/" + d.getDayOfMonth();
            // The message carries the Gregorian day, so a failure names the date that broke.
            assertEquals(g, ir, new CalendarTool(d.getYear(), d.getMonthValue(), d.getDayOfMonth()).getIranianDate());
            String[] p = ir.split("/");
            ct.setIranianDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            assertEquals(ir, g, ct.getGregorianDate());
        }
        // getJustIranianDate reflects today's date in the same unpadded format.
        assertEquals(icu(LocalDate.now()), App.getJustIranianDate());
    }

    /**
     * A single ICU calendar is set to GMT with the Persian calendar picked by the locale keyword,
     * and icu() reuses it for every call.
     */
    private static final Calendar c = Calendar.getInstance(TimeZone.GMT_ZONE, new ULocale("fa_IR@calendar=persian"));

    private static String icu(LocalDate d) {
        // epochDay × 86,400,000 ms is midnight UTC of that date, and the calendar is in GMT, so
        // its fields fall on the same day. For example, 2024-03-20 is epoch day 19802, which gives
        // 1403/1/1.
        c.setTimeInMillis(d.toEpochDay() * 86400000L);
        // ICU months count from zero, hence the +1.
        return c.get(Calendar.YEAR) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.DATE);
    }

    @Test
    public void showsWaitDialogAndReloadsProducts() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The returned dialog is already showing, and ShadowDialog records it as the latest shown,
        // so it went through the normal show path.
        ProgressDialog pd = MyAppDialog.showWaitProgress(activity);
        assertTrue(pd.isShowing());
        assertSame(pd, ShadowDialog.getLatestDialog());

        // Every product in data.json is stored first, so the sync calls read them from the
        // database.
        for (JsonNode p : data().get("Products"))
            App.om.treeToValue(p, Kala.class).save();
        final List<List<Kala>> got = new ArrayList<>();
        // The callback keeps each list it gets, in call order.
        Updatable<List<Kala>> cb = new Updatable<List<Kala>>() {
            @Override
            public void onUpdate(List<Kala> list) {
                got.add(list);
            }
        };
        // Both calls finish before returning, since sizes are asserted with no looper idling.
        // syncKalasGrpoups with 1 keeps 3 of the 7 products.
        App.syncKalas(cb);
        App.syncKalasGrpoups(1, cb);
        assertEquals(7, App.kalaList.size());
        assertEquals(3, App.kalaListGrp.size());
        // The callback gets App's own static lists, not copies.
        assertSame(App.kalaList, got.get(0));
        assertSame(App.kalaListGrp, got.get(1));
    }
}
