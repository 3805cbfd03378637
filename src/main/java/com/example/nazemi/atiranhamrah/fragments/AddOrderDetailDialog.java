/*
 * Builds a custom-keypad dialog for entering or editing one order line of a product for a
 * customer, and hands the finished OrderDetail back through OnResultReady. initialDialog looks for
 * an existing line for the product in the passed list, picks the customer group's sale price, and
 * wires an on-screen digit pad to whichever of four input fields has focus. It also fills the
 * last-price, promotion and warehouse spinners. Four TextWatchers keep the shared fields vahed,
 * joz, disc and jprice in step with their inputs and recompute rawPrice and finalp after each
 * keystroke. The submit handler reads those same fields, so the totals it stores are the ones last
 * computed by a watcher or by the prefill.
 */
package com.example.nazemi.atiranhamrah.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.nazemi.atiranhamrah.Adapters.MySpinnerAdapter;
import com.example.nazemi.atiranhamrah.App;
import com.example.nazemi.atiranhamrah.Models.fdb.Anb;
import com.example.nazemi.atiranhamrah.Models.fdb.CustGrp;
import com.example.nazemi.atiranhamrah.Models.fdb.CustGrp_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Customer;
import com.example.nazemi.atiranhamrah.Models.fdb.Kala;
import com.example.nazemi.atiranhamrah.Models.fdb.LastPrice;
import com.example.nazemi.atiranhamrah.Models.fdb.OrderDetail;
import com.example.nazemi.atiranhamrah.R;
import com.example.nazemi.atiranhamrah.server.AtiranResult;
import com.example.nazemi.atiranhamrah.server.OnServerResult;
import com.example.nazemi.atiranhamrah.server.ServerMethods;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import ir.atitec.everythingmanager.manager.FontManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Holds per-dialog state in instance fields that the anonymous listeners read and write, so one
 * instance should back one open dialog at a time.
 */
public class AddOrderDetailDialog {

    public EditText tedadVahed = null;
    public EditText detailPrice = null;
    public EditText tedadjoz = null;
    public EditText darsadTakhfif = null;
    public Button dot = null;
    /**
     * foroshp is the sale price chosen by the customer group's price number. jprice starts from it
     * and then follows the price field.
     */
    public float defaultDetailPrice;
    public Spinner InventoryNumber;
    /**
     * Warehouse id sent with the order line and used by the stock check. It stays 1 until the
     * warehouse spinner reports a selection.
     */
    int RdfAnbar=1;
    /**
     * joz, vahed, disc and jprice mirror the four input fields; rawPrice and finalp are derived
     * from them by the watchers and by the prefill.
     */
    int joz;
    double rawPrice;
    double finalp;
    double disc;
    float foroshp;
    double vahed;
    float jprice;
    Double itemPrice;
    NumberFormat format;
    Currency currency;
    /**
     * Static gate shared by all instances: a dialog is shown only while this is true, and it
     * becomes true again when a shown dialog is dismissed. A second call made while one is open
     * builds its dialog but never shows it.
     */
    public static Boolean canShow = true;
    RelativeLayout back ;
    ImageView imglp;
    ImageView promoIcon;
    RelativeLayout lastPrice;
    Spinner spinner;
    String[] lastOrderTexts ;
    Spinner promoSpinner;


    /**
     * Builds, shows and wires the dialog. position is the index of the matching line in
     * temp_order_details, or -1 when the product is new, and it is passed back unchanged to
     * onResultReady on submit.
     */
    public void initialDialog(final Kala kala, final List<OrderDetail> temp_order_details, final Context mContext, Customer customer, final OnResultReady onResultReady) {

        List<String>  numbers=new ArrayList<>();
        lastOrderTexts = new String[4];
        int[] lastOrderIcons = new int[]{
                R.drawable.ic_timeline_black_24dp,
                R.drawable.nothing,
                R.drawable.nothing,
                R.drawable.nothing,
        };
        int[] promoIcons = new int[]{

                R.drawable.nothing,
        };
        // Formats amounts with grouping and no fraction digits, for example 24300.0 shows as
        // 24,300 in an English locale; the locale's separators can differ.
        format = NumberFormat.getInstance();
        currency = Currency.getInstance("IRR");
        format.setMaximumFractionDigits(0);
        boolean tabletSize = false;
        OrderDetail orderDetail = null;
        List<String>detailList=new ArrayList<>();
        int position = -1;
        // The first line whose product id equals the product's Shka is edited; if none matches,
        // orderDetail stays null and position stays -1.
        if (temp_order_details != null) {
            for (int i = 0; i < temp_order_details.size(); i++) {
                if (temp_order_details.get(i).getProductID() == kala.getShka()) {
                    orderDetail = temp_order_details.get(i);
                    position = i;
                    break;
                }
            }
        }
        // The customer's group decides which price number is passed to getForoshp, and so which of
        // the product's prices becomes the default.
        CustGrp custGrp = SQLite.select().from(CustGrp.class)
                .where(CustGrp_Table.GroupRdf.eq(customer.getGroupRdf()))
                .querySingle();
        foroshp = kala.getForoshp(custGrp.getPriceNo());
        final InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The isTablet resource boolean picks the tablet or phone keypad layout. All later
        // findViewById calls expect the ids used by both layouts.
        tabletSize = mContext.getResources().getBoolean(R.bool.isTablet);
        if (tabletSize) {
            dialog.setContentView(R.layout.atiran_keyboard_tablet);
        } else {
            dialog.setContentView(R.layout.atiran_keyboard_phone);
        }
        Window window = dialog.getWindow();
        // Keeps the system keyboard hidden, because input comes only from the keypad buttons in
        // the layout.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (canShow) {
            canShow = false;
            dialog.show();
            int s = window.getDecorView().getHeight();
            System.out.println(s);
        }

        FontManager.instance().setTypefaceImmediate(dialog.getWindow().getDecorView());
        tedadVahed = (EditText) dialog.findViewById(R.id.numberPerUnit);
        tedadjoz = (EditText) dialog.findViewById(R.id.detail);
        darsadTakhfif = (EditText) dialog.findViewById(R.id.discountPercent);
        imm.hideSoftInputFromWindow(tedadVahed.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(tedadjoz.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(darsadTakhfif.getWindowToken(), 0);
        final LinearLayout submitOrder = (LinearLayout) dialog.findViewById(R.id.submitOrderIcon);
        final Button submitOrderIconButton = (Button) dialog.findViewById(R.id.submit);
        dot = (Button) dialog.findViewById(R.id.dot);
        // Focus starts on the unit-count field, so the first digits typed go there.
        tedadVahed.requestFocus();
        back=(RelativeLayout)dialog.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final TextView totalView = (TextView) dialog.findViewById(R.id.total);
        final TextView finalPriceView = (TextView) dialog.findViewById(R.id.sumPrice);
        final TextView discountView = (TextView) dialog.findViewById(R.id.discountPrice);
        detailPrice = (EditText) dialog.findViewById(R.id.price);
        jprice = foroshp;
        detailPrice.setText("" + format.format(jprice));
        disc = 0;
        TextView productName = (TextView) dialog.findViewById(R.id.productName);
        TextView productCounter = (TextView) dialog.findViewById(R.id.productCounter);
        TextView unit = (TextView) dialog.findViewById(R.id.unit);
        InventoryNumber = (Spinner) dialog.findViewById(R.id.bankSpinner);
        imglp = (ImageView) dialog.findViewById(R.id.imglp);
        promoIcon=   (ImageView)dialog.findViewById(R.id.imgPromo);
        lastPrice=(RelativeLayout)dialog.findViewById(R.id.lastp);
        spinner=(Spinner)dialog.findViewById(R.id.lastpSpinner);
        promoSpinner=(Spinner)dialog.findViewById(R.id.promoSpinner);
        // Each warehouse entry becomes "name:rdf_anbars", which the selection listener below
        // splits to recover the warehouse id.
        for (Anb element : kala.getMojodi()
                ) {
            numbers.add(element.getName()+":"+element.getRdf_anbars());
        }
        // The discount field is editable only when the "discountApply" preference is true; the
        // default is false.
        if(App.sp.getBoolean("discountApply",false)) {
            darsadTakhfif.setEnabled(true);
        }
        else {
            darsadTakhfif.setEnabled(false);
        }
        // The per-item price field is editable only when the "jozChange" preference is true; the
        // default is false.
        if(App.sp.getBoolean("jozChange",false)) {
            detailPrice.setEnabled(true);
        }
        else {
            detailPrice.setEnabled(false);
        }

        // Asks the server for this customer's last sale of the product. On Status 1 with a result,
        // it fills the last-order spinner with a heading, the date, the price and the discount
        // percent. Otherwise it shows an error toast and the spinner stays empty.
        ServerMethods.Get_LastForoshPrice((int) kala.Shka, customer.getShmo(), new OnServerResult<LastPrice>() {
            @Override
            public void onResult(AtiranResult<LastPrice> data) {
                if (data.Result != null && data.Status == 1) {
                    String date =  (data.Result.Date);
                    float lastP=  (data.Result.getPrice());
                    String discPercent= ""+(data.Result.getDiscountPer());
                    detailList.add(date);
                    detailList.add(lastP+" ریال ");
                    detailList.add(discPercent+"  % تخفیف ");
                    // The four entries line up with lastOrderIcons, so only the first row gets the
                    // timeline icon.
                    lastOrderTexts[0]=" آخرین سفارش ";
                    lastOrderTexts[1]=date;
                    lastOrderTexts[2]=(lastP+" ریال ");
                    lastOrderTexts[3]=(discPercent+"  % تخفیف ");
                    CustomAdapter customAdapter = new CustomAdapter(mContext, lastOrderIcons, lastOrderTexts);
                    spinner.setAdapter(customAdapter);
                } else {
                    Toast.makeText(mContext, "خطا در گرفتن اطلاعات از سرور", Toast.LENGTH_LONG).show();
                }

            }
        });

// The star icon and a one-row promotion spinner appear only when the product has promotion text;
// otherwise the icon is hidden.
if(kala.PromotionText!=null)
{
    promoIcon.setVisibility(View.VISIBLE);
    promoIcon.setImageDrawable(new IconicsDrawable(FlowManager.getContext())
            .icon(GoogleMaterial.Icon.gmd_star)
            .color(FlowManager.getContext().getResources().getColor(R.color.myYellowTire))
            .sizeDp(24));
    String promo[]=new String[]{
            kala.PromotionText
    };
    CustomAdapter promoAdapter = new CustomAdapter(mContext, promoIcons, promo);
    promoSpinner.setAdapter(promoAdapter);
}
else {
    promoIcon.setVisibility(View.GONE);
}


    // The icons carry no content of their own; tapping one opens the drop-down of the matching
    // spinner.
    imglp.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            spinner.performClick();
        }
    });

    promoIcon.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            promoSpinner.performClick();
        }
    });



        // The same keyboard_spinner layout serves both the closed view and the drop-down rows.
        MySpinnerAdapter adapter1 = new MySpinnerAdapter(mContext, R.layout.keyboard_spinner,numbers);
        adapter1.setDropDownViewResource(R.layout.keyboard_spinner);
        InventoryNumber.setAdapter(adapter1);
        InventoryNumber.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // items are "name:rdf_anbars"
                String []parts=parent.getItemAtPosition(position).toString().split(":");
                // parts[1] is the rdf_anbars value appended on the other side of the colon when
                // the list was built.
                RdfAnbar=Integer.parseInt(parts[1]);
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        productName.setText(kala.getNaKa());
        productCounter.setText("" + kala.getMohVah());
        unit.setText(kala.getVahSanj());
        // The dot key is disabled only when the unit-count field has focus at this moment and the
        // product's multiplier is not 1. Nothing in this method enables it again.
        if (tedadVahed.isFocused() && kala.getMohVah() != 1) {
            dot.setEnabled(false);
        }
        // The watchers are attached further down, so these setText calls do not run them. The
        // totals for an edited line are therefore computed here by hand. Example: vahed 2,
        // multiplier 12, joz 3, price 1000, disc 10 gives rawPrice 2×12000+3000=27000, finalp
        // 24300 and a discount of 2700.
        if (orderDetail != null) {
            tedadVahed.setText("" + orderDetail.getUnitCount().toString());
            tedadjoz.setText("" + orderDetail.getDetailCount());
            darsadTakhfif.setText("" + orderDetail.getDiscountPercent());
            detailPrice.setText("" + orderDetail.getJozPrice());
            vahed = (orderDetail.getUnitCount().doubleValue());
            joz = orderDetail.getDetailCount();
            disc =  orderDetail.getDiscountPercent() ;
            itemPrice=(double)(jprice=orderDetail.getJozPrice().floatValue());
            rawPrice = vahed * (jprice * kala.getMohVah()) + joz * (itemPrice);
            double sum = ((joz) + vahed * kala.getMohVah()) * (jprice);
            totalView.setText("" +format.format((long) sum));
            finalp = rawPrice * (100 - disc) / 100;
            finalPriceView.setText(format.format(finalp) + " ريال");
            discountView.setText(format.format(rawPrice - finalp) + " ريال");
        }
        // Appends a decimal point to the focused field. In the joz field this makes
        // Integer.parseInt fail, so joz reads as 0 until the point is deleted.
        dot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tedadVahed.isFocused()) {
                    tedadVahed.setText(tedadVahed.getText().toString() + ".");
                } else if (tedadjoz.isFocused()) {
                    tedadjoz.setText(tedadjoz.getText().toString() + ".");
                } else if (darsadTakhfif.isFocused()) {
                    darsadTakhfif.setText(darsadTakhfif.getText().toString() + ".");
                } else if (detailPrice.isFocused()) {
                    detailPrice.setText(detailPrice.getText().toString() + ".");
                }
            }
        });
        // Final copies are needed because the anonymous listeners below capture these locals.
        final OrderDetail finalOrderDetail = orderDetail;
        final int finalposition = position;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                canShow = true;
            }
        });
        // Rejects an order with both counts at zero. The stock check runs only when the
        // "OutOfStockOrder" preference is false; its default is true, so the check is skipped
        // unless it is turned off.
        submitOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vahed == 0 && joz == 0) {
                    Toast.makeText(mContext, "مقادير سفارش نامعتبر است!", Toast.LENGTH_SHORT).show();
                } else {
                    if(!App.sp.getBoolean("OutOfStockOrder",true) )
                    {

                        if(isOutOfStock( kala,RdfAnbar,vahed,joz))
                        {
                            Toast.makeText(mContext, "موجودی انبار کافی نیست!", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // An existing line is updated in place, so the caller's list object sees the
                    // new values; a new line only gets its product id set first.
                    OrderDetail orderDetail = finalOrderDetail;
                    if (finalOrderDetail == null) {
                        orderDetail = new OrderDetail();
                        orderDetail.setProductID((int) kala.getShka());
                    }
                    // All values come from the shared fields, which hold whatever the last watcher
                    // run or the prefill computed.
                    orderDetail.setRawPrice(rawPrice);
                    orderDetail.setDiscountPrice(rawPrice - finalp);
                    orderDetail.setTotalPrice(finalp);
                    orderDetail.setUnitCount(BigDecimal.valueOf(vahed));
                    orderDetail.setDetailCount(joz);
                    orderDetail.setJozPrice(BigDecimal.valueOf(jprice));
                    orderDetail.setDiscountPercent(disc);
                    orderDetail.setDiscountPercent((int)disc);
                    orderDetail.setRdfAnbar(RdfAnbar);
                    // The dialog closes only after a listener has received the line. With a null
                    // listener the submit does nothing visible.
                    if (onResultReady != null) {
                        onResultReady.onResult(orderDetail, finalposition);
                        dialog.dismiss();
                    }
                }
            }
        });
        // The text button and the icon layout share one submit path.
        submitOrderIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitOrder.performClick();
            }
        });

        Button del = (Button)dialog.findViewById(R.id.del);


        // Backspace for the focused field: drops the last character and does nothing on an empty
        // field. The watcher then recomputes with the shorter text.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String temp;
                if (tedadVahed.isFocused()) {


                    temp = tedadVahed.getText().toString();
                    if (!temp.equals("") && temp != null) {
                        tedadVahed.setText(temp.substring(0, temp.length() - 1));
                    }
                } else if (tedadjoz.isFocused()) {
                    temp = tedadjoz.getText().toString();
                    if (!temp.equals("") && temp != null) {
                        tedadjoz.setText(temp.substring(0, temp.length() - 1));
                    }
                } else if (darsadTakhfif.isFocused()) {
                    temp = darsadTakhfif.getText().toString();
                    if (!temp.equals("") && temp != null) {
                        darsadTakhfif.setText(temp.substring(0, temp.length() - 1));
                    }
                } else if (detailPrice.isFocused()) {
                    temp = detailPrice.getText().toString();
                    if (!temp.equals("") && temp != null) {
                        detailPrice.setText(temp.substring(0, temp.length() - 1));
                    }
                }

            }
        });
        // Each field still takes touches for focus and the cursor, but the system keyboard is
        // hidden after every touch.
        disableKeyboard(tedadVahed);
        disableKeyboard(tedadjoz);
        disableKeyboard(darsadTakhfif);
        disableKeyboard(detailPrice);

        Button[] numButtons = new Button[10];
        numButtons[0] = (Button) dialog.findViewById(R.id.number0);
        numButtons[1] = (Button) dialog.findViewById(R.id.number1);
        numButtons[2] = (Button) dialog.findViewById(R.id.number2);
        numButtons[3] = (Button) dialog.findViewById(R.id.number3);
        numButtons[4] = (Button) dialog.findViewById(R.id.number4);
        numButtons[5] = (Button) dialog.findViewById(R.id.number5);
        numButtons[6] = (Button) dialog.findViewById(R.id.number6);
        numButtons[7] = (Button) dialog.findViewById(R.id.number7);
        numButtons[8] = (Button) dialog.findViewById(R.id.number8);
        numButtons[9] = (Button) dialog.findViewById(R.id.number9);

        // Each digit button appends its own index to whichever field has focus; with no field
        // focused, a press is ignored.
        for (int i = 0; i < numButtons.length; i++) {
            final int finalI = i;
            numButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tedadVahed.isFocused()) {
                        tedadVahed.setText(tedadVahed.getText().toString() + finalI);
                    } else if (tedadjoz.isFocused()) {
                        tedadjoz.setText(tedadjoz.getText().toString() + finalI);
                    } else if (darsadTakhfif.isFocused()) {
                        darsadTakhfif.setText(darsadTakhfif.getText().toString() + finalI);
                    } else if (detailPrice.isFocused()) {
                        detailPrice.setText(detailPrice.getText().toString() + finalI);
                    }

                }
            });
        }
        // This replaces the listener the loop just set on the same button, and it appends the same
        // "1" to the focused field.
        final Button numberOne = (Button) dialog.findViewById(R.id.number1);
        numberOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tedadVahed.isFocused()) {
                    tedadVahed.setText(tedadVahed.getText().toString() + "1");
                } else if (tedadjoz.isFocused()) {
                    tedadjoz.setText(tedadjoz.getText().toString() + "1");
                } else if (darsadTakhfif.isFocused()) {
                    darsadTakhfif.setText(darsadTakhfif.getText().toString() + "1");
                } else if (detailPrice.isFocused()) {
                    detailPrice.setText(detailPrice.getText().toString() + "1");
                }

            }
        });

        // Parses the unit count and stores its absolute value. A negative entry is rewritten as
        // positive, which runs this watcher again. Text that does not parse, such as an empty
        // field, counts as 0. The totals are then recomputed with the current joz, disc and
        // jprice.
        final TextWatcher vahedWatcher=new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    vahed = Math.abs(Double.valueOf(tedadVahed.getText().toString()));
                    if (Double.valueOf(tedadVahed.getText().toString()) < 0) {
                        tedadVahed.setText("" + vahed);
                    }
                } catch (Exception e) {
                    vahed = 0;
                }
                itemPrice=(double)jprice;
                // The total is (vahed × multiplier + joz) × jprice, and finalp takes disc percent
                // off it. Example: 27000 at 10 gives 27000×90/100 = 24300.
                rawPrice = vahed * (jprice * kala.getMohVah()) + joz * (itemPrice);
                double sum=((joz) + vahed * kala.getMohVah()) * (jprice);
                // The gross total is cast to long before formatting, so any fraction is dropped.
                totalView.setText("" +format.format((long)sum));
                finalp = rawPrice * (100 - disc) / 100;
                finalPriceView.setText(format.format(finalp) + " ريال");
                discountView.setText(format.format(rawPrice - finalp) + " ريال");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        tedadVahed.addTextChangedListener(vahedWatcher);
        // Same as the unit watcher but integer-only: "2.5" or an empty field gives joz 0.
        tedadjoz.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    joz = Math.abs(Integer.parseInt(tedadjoz.getText().toString()));
                    if (Integer.parseInt(tedadjoz.getText().toString()) < 0) {
                        tedadjoz.setText("" + joz);
                    }
                } catch (Exception e) {
                    joz = 0;
                }
                itemPrice=(double)jprice;
                rawPrice = vahed * (jprice * kala.getMohVah()) + joz * (itemPrice);
                double sum=((joz) + vahed * kala.getMohVah()) * (jprice);
                totalView.setText("" +format.format((long)sum));
                finalp = rawPrice * (100 - disc) / 100;
                finalPriceView.setText(format.format(finalp) + " ريال");
                discountView.setText(format.format(rawPrice - finalp) + " ريال");

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // A discount above 100 is not capped, so finalp can go negative. The two-decimal texts set
        // first are overwritten at once by the texts formatted with format.
        darsadTakhfif.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    disc = Math.abs(Double.valueOf(darsadTakhfif.getText().toString()));
                    if (Double.valueOf(darsadTakhfif.getText().toString()) < 0) {
                        darsadTakhfif.setText("" + disc);
                    }
                } catch (Exception e) {
                    disc = 0;
                }
                itemPrice=(double)jprice;
                rawPrice = vahed * (jprice * kala.getMohVah()) + joz * (itemPrice);
                double sum=((joz) + vahed * kala.getMohVah()) * (jprice);
                totalView.setText("" +format.format((long)sum));
                finalp = rawPrice * (100 - disc) / 100;
                DecimalFormat dc =new DecimalFormat("0.00");
                finalPriceView.setText(dc.format(finalp) + " ريال");
                discountView.setText(dc.format(rawPrice - finalp) + " ريال");
                finalp = rawPrice * (100 - disc) / 100;
                finalPriceView.setText(format.format(finalp) + " ريال");
                discountView.setText(format.format(rawPrice - finalp) + " ريال");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Parses the price through getValueOfTextView, so grouped text such as "1,500" reads as
        // 1500. An empty or unparseable field sets jprice to 0, and a negative entry is rewritten
        // with the grouped format.
        detailPrice.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                try {
                    jprice = (float) Math.abs(getValueOfTextView(detailPrice));
                    if (getValueOfTextView(detailPrice) < 0) {
                        detailPrice.setText("" + format.format(jprice));
                    }
                } catch (Exception e) {
                    jprice = 0;
                }
                itemPrice=(double)jprice;
                rawPrice = vahed * (jprice * kala.getMohVah()) + joz * (itemPrice);
                double sum=((joz) + vahed * kala.getMohVah()) * (jprice);
                totalView.setText("" +format.format((long)sum));
                finalp = rawPrice * (100 - disc) / 100;
                DecimalFormat dc =new DecimalFormat("0.00");
                finalPriceView.setText(dc.format(finalp) + " ريال");
                discountView.setText(dc.format(rawPrice - finalp) + " ريال");
                finalp = rawPrice * (100 - disc) / 100;
                finalPriceView.setText(format.format(finalp) + " ريال");
                discountView.setText(format.format(rawPrice - finalp) + " ريال");

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


    }

    // compares stock of the chosen warehouse with the ordered amount, both in detail units
    private boolean isOutOfStock(Kala kala, int rdfAnbar, double vah, int joz) {
        for (Anb anb:kala.Mojodi) {
            if(anb.rdf_anbars==rdfAnbar)
            {
                if(   (double)anb.getMojodiPish_vah()*(double)kala.getMohVah() + (double)anb.getMojodiPish_joz() >=(double) vah*(double) kala.getMohVah()+ (double)joz)
                    return false;
            }
        }
        return true;
    }

    /**
     * Strips Latin and Arabic commas, the grouping marks that format may have written, before
     * parsing. An empty string throws NumberFormatException, which the price watcher catches.
     */
    private static float getValueOfTextView(TextView tv) {
        return Float.valueOf(tv.getText().toString().replace(",", "").replace("،", ""));
    }

    /**
     * The event is passed to the view's own onTouchEvent so focus and cursor placement still work.
     * Returning true then consumes it, and the system keyboard is hidden after each touch.
     */
    public static void disableKeyboard(EditText editText) {

        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.onTouchEvent(event);
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
        });
    }

    /**
     * Receives the filled order line and the index of the edited line in the passed list, or -1
     * for a new one.
     */
    public interface OnResultReady {
        public void onResult(OrderDetail orderDetail, int position);
    }
}
