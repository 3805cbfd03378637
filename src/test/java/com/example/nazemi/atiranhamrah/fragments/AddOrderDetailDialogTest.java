/*
 * Tests AddOrderDetailDialog, the dialog that adds or edits one order line. setUp resets the
 * static canShow gate, points the app at the local server, limits the device to warehouses 1 and
 * 3, and stores customer group 2 with price level 2 and product 1001. open reads the product from
 * the database, starts the dialog with a callback that records the returned line and its position,
 * and keeps the dialog that was shown. press clicks buttons and then drains the main looper.
 * Keypad input goes to whichever field has focus, which is why tests move focus between presses.
 */
package com.example.nazemi.atiranhamrah.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.nazemi.atiranhamrah.App;
import com.example.nazemi.atiranhamrah.Models.fdb.CustGrp;
import com.example.nazemi.atiranhamrah.Models.fdb.Customer;
import com.example.nazemi.atiranhamrah.Models.fdb.Kala;
import com.example.nazemi.atiranhamrah.Models.fdb.Kala_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.OrderDetail;
import com.example.nazemi.atiranhamrah.R;
import com.example.nazemi.atiranhamrah.TestSupport;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** Job 6: the order line dialog, with rows as a sync leaves them and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AddOrderDetailDialogTest {

    private Activity activity;
    private Customer customer;
    private Dialog dialog;
    private OrderDetail result;
    /**
     * -2 matches neither the -1 given for a new line nor any list index, so it shows whether the
     * callback ran.
     */
    private int position = -2;

    @Before
    public void setUp() throws Exception {
        // The static gate stays false while a dialog is open, so it is reset before every test.
        AddOrderDetailDialog.canShow = true;
        TestSupport.useServer();
        App.getSetInfo()._InventoryNum = "1-3";
        // Group 2 prices with level 2, so customer 101 sees Forosh2, which is 52,000.
        App.om.readValue("{\"GroupRdf\":2,\"PriceNo\":2}", CustGrp.class).save();
        // stock in warehouse 1: 14 items, in 3: none; warehouse 2 is not this device's
        save("{\"Shka\":1001,\"NaKa\":\"شیر\",\"VahSanj\":\"بطری\",\"MohVah\":12,\"Mojodi\":["
                + "{\"shka\":1001,\"rdf_anbars\":1,\"name\":\"مرکزی\",\"MojodiPish_vah\":1,\"MojodiPish_joz\":2},"
                + "{\"shka\":1001,\"rdf_anbars\":2,\"name\":\"برگشتی\",\"MojodiPish_vah\":9},"
                + "{\"shka\":1001,\"rdf_anbars\":3,\"name\":\"شعبه\"}],"
                + "\"Prices\":{\"shka\":1001,\"Forosh1\":50000,\"Forosh2\":52000,\"Forosh3\":54000}}");
        customer = App.om.readValue("{\"Shmo\":101,\"GroupRdf\":2}", Customer.class);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Parsing goes through the app's mapper, so nested stock and prices are stored as a sync would
     * store them.
     */
    private static void save(String json) throws Exception {
        App.om.readValue(json, Kala.class).save();
    }

    private void open(long shka, List<OrderDetail> details) {
        Kala kala = SQLite.select().from(Kala.class).where(Kala_Table.Shka.eq(shka)).querySingle();
        new AddOrderDetailDialog().initialDialog(kala, details, activity, customer, (d, p) -> {
            result = d;
            position = p;
        });
        // If the gate blocks a new dialog, this still returns the earlier one.
        dialog = ShadowDialog.getLatestDialog();
    }

    private String text(int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Idling after the clicks lets posted updates such as recalculated totals run before the
     * asserts.
     */
    private void press(int... ids) {
        for (int id : ids) dialog.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void opensWithProductGroupPriceWarehousesAndLastSale() throws Exception {
        open(1001, null);
        assertTrue(dialog.isShowing());
        assertEquals("شیر", text(R.id.productName));
        // productCounter shows MohVah, 12 items per unit.
        assertEquals("12", text(R.id.productCounter));
        assertEquals("بطری", text(R.id.unit));
        assertEquals("52,000", text(R.id.price));
        Spinner anbars = (Spinner) dialog.findViewById(R.id.bankSpinner);
        // Warehouse 2 is not in "1-3", so the spinner lists only two entries, each as name:rdf.
        assertEquals(2, anbars.getCount());
        assertEquals("مرکزی:1", anbars.getItemAtPosition(0));
        assertEquals("شعبه:3", anbars.getItemAtPosition(1));
        // With the discountApply and jozChange preferences unset, discount and price cannot be
        // edited.
        assertFalse(dialog.findViewById(R.id.discountPercent).isEnabled());
        assertFalse(dialog.findViewById(R.id.price).isEnabled());
        assertEquals(View.GONE, dialog.findViewById(R.id.imgPromo).getVisibility());
        Spinner last = (Spinner) dialog.findViewById(R.id.lastpSpinner);
        // The last-sale spinner is filled asynchronously from the server's reply, so the test
        // waits for its adapter.
        assertTrue(TestSupport.idleUntil(() -> last.getAdapter() != null));
        assertEquals(4, last.getCount());
        assertEquals("1403/1/20", last.getItemAtPosition(1));
        assertTrue(last.getItemAtPosition(2).toString().startsWith("120000"));
        assertTrue(last.getItemAtPosition(3).toString().startsWith("3"));
    }

    @Test
    public void keypadEditsFocusedFieldTotalsFollowAndSubmitHandsNewLine() {
        // Enabling both preferences unlocks the price and discount fields.
        App.sp.edit().putBoolean("discountApply", true).putBoolean("jozChange", true).commit();
        open(1001, null);
        EditText price = (EditText) dialog.findViewById(R.id.price);
        assertTrue(price.isEnabled() && dialog.findViewById(R.id.discountPercent).isEnabled());
        assertFalse(dialog.findViewById(R.id.dot).isEnabled());
        // numberPerUnit has focus first, so 2, 5 and delete leave "2".
        press(R.id.number2, R.id.number5, R.id.del);
        dialog.findViewById(R.id.detail).requestFocus();
        press(R.id.number3);
        price.requestFocus();
        // Six deletes clear the prefilled price before 1000 is typed.
        press(R.id.del, R.id.del, R.id.del, R.id.del, R.id.del, R.id.del,
                R.id.number1, R.id.number0, R.id.number0, R.id.number0);
        dialog.findViewById(R.id.discountPercent).requestFocus();
        press(R.id.number1, R.id.number0);
        // Total = (units × MohVah + items) × price = (2 × 12 + 3) × 1000 = 27,000. A 10% discount
        // is 2,700, leaving 24,300.
        assertEquals("2", text(R.id.numberPerUnit));
        assertEquals("3", text(R.id.detail));
        assertEquals("1000", text(R.id.price));
        assertEquals("27,000", text(R.id.total));
        assertEquals("24,300 ريال", text(R.id.sumPrice));
        assertEquals("2,700 ريال", text(R.id.discountPrice));
        press(R.id.submit);
        // Position -1 marks a new line, and warehouse 1 is the first spinner entry.
        assertEquals(-1, position);
        assertEquals(1001, result.ProductID);
        assertEquals(0, new BigDecimal(2).compareTo(result.UnitCount));
        assertEquals(3, result.DetailCount);
        assertEquals(0, new BigDecimal(1000).compareTo(result.JozPrice));
        assertEquals(10, result.DiscountPercent, 0);
        assertEquals(27000, result.RawPrice, 0.01);
        assertEquals(24300, result.TotalPrice, 0.01);
        assertEquals(2700, result.DiscountPrice, 0.01);
        assertEquals(1, result.RdfAnbar);
        assertFalse(dialog.isShowing());
        // Submitting closes the dialog and opens the gate again.
        assertTrue(AddOrderDetailDialog.canShow);
    }

    @Test
    public void existingLineIsPrefilledAndSubmitReturnsItsPosition() {
        // The line with another product comes first, so the dialog must find the line matching
        // 1001 and report its index, 1.
        OrderDetail other = new OrderDetail();
        other.ProductID = 2001;
        OrderDetail line = new OrderDetail();
        line.ProductID = 1001;
        line.UnitCount = new BigDecimal(2);
        line.DetailCount = 3;
        line.JozPrice = new BigDecimal(1000);
        line.DiscountPercent = 10;
        open(1001, new ArrayList<>(Arrays.asList(other, line)));
        assertEquals("2", text(R.id.numberPerUnit));
        assertEquals("3", text(R.id.detail));
        assertEquals("1000", text(R.id.price));
        assertEquals("27,000", text(R.id.total));
        assertEquals("24,300 ريال", text(R.id.sumPrice));
        assertEquals("2,700 ريال", text(R.id.discountPrice));
        press(R.id.submitOrderIcon);
        // The callback gets the same object, with its totals updated in place.
        assertSame(line, result);
        assertEquals(1, position);
        assertEquals(24300, line.TotalPrice, 0.01);
    }

    @Test
    public void zeroAmountsAndAmountsOverTheChosenWarehousesStockAreRefused() {
        // With OutOfStockOrder false, amounts are checked against the chosen warehouse's stock.
        App.sp.edit().putBoolean("OutOfStockOrder", false).commit();
        open(1001, null);
        // Submitting with nothing entered is refused as invalid.
        press(R.id.submit);
        assertEquals("مقادير سفارش نامعتبر است!", ShadowToast.getTextOfLatestToast());
        press(R.id.number1);
        dialog.findViewById(R.id.detail).requestFocus();
        press(R.id.number3);
        press(R.id.submit);
        // 1 unit and 3 items make 15, more than warehouse 1's stock of 1 × 12 + 2 = 14.
        assertEquals("موجودی انبار کافی نیست!", ShadowToast.getTextOfLatestToast());
        assertNull(result);
        // The item count becomes 2, giving exactly 14. Warehouse 3 holds nothing and refuses it,
        // while warehouse 1 accepts it, so an amount equal to the stock passes.
        press(R.id.del, R.id.number2);
        ((Spinner) dialog.findViewById(R.id.bankSpinner)).setSelection(1);
        press(R.id.submit);
        assertNull(result);
        ((Spinner) dialog.findViewById(R.id.bankSpinner)).setSelection(0);
        press(R.id.submit);
        assertEquals(1, result.RdfAnbar);
        assertEquals(2, result.DetailCount);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void secondDialogWaitsUntilTheFirstCloses() {
        open(1001, null);
        Dialog first = dialog;
        // While the first dialog shows, a second open shows nothing new.
        open(1001, null);
        assertSame(first, dialog);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Back closes the dialog and clears the gate, so the next open shows a fresh dialog.
        press(R.id.back);
        assertFalse(first.isShowing());
        open(1001, null);
        assertNotSame(first, dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletOpensPromotionStarAndNoLastSaleToast() throws Exception {
        // Product 1002 has MohVah 1, a promotion text and only the level 2 price, 62,000.
        save("{\"Shka\":1002,\"NaKa\":\"ماست\",\"MohVah\":1,\"PromotionText\":\"۱۰+۱\","
                + "\"Prices\":{\"shka\":1002,\"Forosh2\":62000}}");
        open(1002, null);
        assertTrue(dialog.isShowing());
        // The sw600dp qualifier picks a layout whose root is a LinearLayout.
        View root = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(root instanceof LinearLayout);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.imgPromo).getVisibility());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imgPromo)).getDrawable());
        Spinner promo = (Spinner) dialog.findViewById(R.id.promoSpinner);
        assertEquals(1, promo.getCount());
        assertEquals("۱۰+۱", promo.getItemAtPosition(0));
        // The dot is enabled here, so fractional units are allowed: 1.5 × 1 × 62,000 = 93,000.
        press(R.id.number1, R.id.dot, R.id.number5);
        assertEquals("1.5", text(R.id.numberPerUnit));
        assertEquals("93,000", text(R.id.total));
        // For this product, the asynchronous last-sale lookup ends with the server-error toast.
        assertTrue(TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        assertEquals("خطا در گرفتن اطلاعات از سرور", ShadowToast.getTextOfLatestToast());
    }
}
