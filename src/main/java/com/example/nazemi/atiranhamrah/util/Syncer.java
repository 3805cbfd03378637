/*
 * Pulls settings, customer groups, customers, checks, product groups, products and product images
 * from the server through ServerMethods callbacks, writes them to the local DBFlow database and
 * reports progress in a dialog the caller supplies. Each stage starts inside the result callback
 * of the one before it. A full run from startSync goes through settings, customer groups, customer
 * count, paged customers, paged checks and then products, and most failures close the dialog and
 * end the chain. Paged stages call themselves again with a larger offset until the server returns
 * a short page. Progress counters, product paging offsets and per-page save flags are static
 * fields shared by every call, and finished stages store their time in App.sp under "syncTime"
 * plus a stage name.
 */
package com.example.nazemi.atiranhamrah.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.example.nazemi.atiranhamrah.App;
import com.example.nazemi.atiranhamrah.Dialogs.MyAppDialog;
import com.example.nazemi.atiranhamrah.Models.fdb.Anb;
import com.example.nazemi.atiranhamrah.Models.fdb.Anb_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.Check;
import com.example.nazemi.atiranhamrah.Models.fdb.CustGrp;
import com.example.nazemi.atiranhamrah.Models.fdb.Customer;
import com.example.nazemi.atiranhamrah.Models.fdb.ForoshPrice;
import com.example.nazemi.atiranhamrah.Models.fdb.ForoshPrice_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.KaGrp;
import com.example.nazemi.atiranhamrah.Models.fdb.Kala;
import com.example.nazemi.atiranhamrah.Models.fdb.Kala_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.SetInfo;
import com.example.nazemi.atiranhamrah.server.AtiranResult;
import com.example.nazemi.atiranhamrah.server.OnServerResult;
import com.example.nazemi.atiranhamrah.server.ServerMethods;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import ir.atitec.everythingmanager.manager.FontManager;

import java.io.File;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import needle.Needle;

/**
 * Has no instance state: every member is static, so callers use the class directly and all of them
 * share the fields below.
 */
public class Syncer {
    /**
     * Product total from Get_CountKa; it is the denominator in the progress text, and a paging
     * worker stops once its offset reaches it.
     */
    private static int
            kalaNum = 0;
    /**
     * Customer total from Get_CountMo; it appears only in the customer progress message.
     */
    private static int
            cusNum = 0;
    /**
     * Number of product paging workers. Worker i starts at i*lengthKala and steps by
     * threadNums*lengthKala, so with 1 worker the offsets are 0, 500, 1000 and so on.
     */
    private static int threadNums = 1;
    /**
     * Holds one flag per product page sent to the database: false when the insert is queued and
     * true once its transaction has run. Completion waits until every flag is true, and
     * startSyncKa replaces the list on each run.
     */
    private static List<Boolean> saveThreads = Collections.synchronizedList(new ArrayList<Boolean>());

    /**
     * Set when product completion has fired, so a later page transaction that also passes the
     * checks does not call App.syncKalas and the callback a second time.
     */
    private static boolean finishSyncProduct = false;
    /**
     * Page size for customer and check requests; a page shorter than this ends that loop.
     */
    private static int length = 200;
    /**
     * Page size for product requests.
     */
    private static int lengthKala = 500;

    /**
     * True only during a run started by startSync; setSyncTime("Kala") clears it and then writes
     * the overall "syncTime".
     */
    private static boolean isAll=false;

    /**
     * Runs the whole chain with willSyncKala true, in a progress dialog the user cannot cancel or
     * close by tapping outside; the stage that finishes or fails closes it.
     */
    public static void startSync(final Context context, final Updatable callBack) {
        isAll=true;
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setTitle("همگام سازی...");
        pd.show();
        pd.setCanceledOnTouchOutside(false);
        pd.setCancelable(false);
        FontManager.instance().setTypeface(pd.getWindow().getDecorView());
        // Settings come first; when they succeed with willSyncKala true, the same dialog is passed
        // on to the customer-group stage.
        startSyncSettings(pd, true, callBack);
    }
    /**
     * Fetches checks in pages of length from offset start. The first page replaces the Check table
     * and later pages append to it. callback gets the last page's result on success and null on
     * failure.
     */
    private static void startSyncChecks(final int start, final AlertDialog pd, final Updatable callback) {
        ServerMethods.isSyncing = true;
        // The offset appears only after the first page, so the second call shows 200.
        if (start == 0)
            pd.setMessage(" همگام سازی  چک ها...");
        else
            pd.setMessage(" همگام سازی  چک ها(" + start + ")...");
        ServerMethods.GetChecks(start,length,new OnServerResult<Check[]>() {
            @Override
            public void onResult(AtiranResult<Check[]> data) {
                // A null response or a status other than 1 is routed through onFail, so both cases
                // get the same dismiss-and-report handling.
                if (data == null || data.Status != 1) {
                    onFail(ResponseStatus.notAcceptable);
                    return;
                }
                // The table is cleared only on the first page, so a run that fails partway leaves
                // the pages already received in the table.
                if (start == 0)
                    Delete.table(Check.class);
                AppDatabase.insertAll(data.Result);
                // Example: 450 checks arrive as pages of 200, 200 and 50, and the 50 ends the
                // loop. With exactly 400, a third request is made, and the loop ends only when it
                // returns fewer than 200 rows.
                if (data.Result.length < length) {
                    callback.onUpdate(data);
                }
                else
                    startSyncChecks(start+data.Result.length,pd,callback);
            }
            @Override
            public void onFail(ResponseStatus rs){
                super.onFail(rs);
                pd.dismiss();
                Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی چک ها", Toast.LENGTH_SHORT).show();
                // The dialog is already closed when null is reported, so whatever the callback
                // does next works with a dismissed dialog.
                callback.onUpdate(null);
            }
        });
    }
    /**
     * Runs the check sync from offset 0 and passes whatever it reports straight to callback.
     */
    private static void startSyncMasirs(final int shmo, final AlertDialog pd,final boolean willSyncKala, final Updatable callback) {
        ServerMethods.isSyncing = true;
                startSyncChecks(0,pd,new Updatable() {
                    @Override
                    public void onUpdate(Object data) {
                        callback.onUpdate(data);
                    }
                });
    }
    /**
     * Fetches customers page by page from startMo. Rows are added with insert, which relies on
     * startSyncCustomerGrp having emptied the Customer table before offset 0. After the last page
     * it runs the check sync, then either finishes or moves on to products depending on
     * willSyncKala.
     */
    private static void startSyncCustomers(final int startMo, final AlertDialog pd,final boolean willSyncKala, final Updatable callBack) {
        ServerMethods.isSyncing = true;
        if (startMo == 0)
            pd.setMessage(" همگام سازی  مشتری ها...");
        else
            pd.setMessage(" همگام سازی  مشتری ها (" + startMo + "/" + cusNum + ") ");


        ServerMethods.CheckSetInfo();
        ServerMethods.Get_Customers(startMo, length, new OnServerResult<Customer[]>() {
            @Override
            public void onResult(final AtiranResult<Customer[]> data) {
                if (data == null || data.Status != 1) {
                    onFail(ResponseStatus.notAcceptable);
                    return;
                }

                // executeTransaction stores the whole page in one transaction before the page-size
                // check below, so the next request starts only after this page is written.
                FlowManager.getDatabase(AppDatabase.class).executeTransaction(new ITransaction() {
                    @Override
                    public void execute(DatabaseWrapper databaseWrapper){
                        for (Customer c : data.Result) {
                            // Each customer is stamped with today's Tehran-zone date. The date is
                            // split into year, month and day and converted by CalendarTool to the
                            // Iranian calendar. The date is recomputed for every row.
                            String[] parts = justDate().split("/");
                            CalendarTool ct =new CalendarTool(Integer.valueOf(parts[0]),Integer.valueOf(parts[1]),Integer.valueOf(parts[2]));
                            c.setLastUpdate (ct.getIranianDate());
                            c.insert(databaseWrapper);
                        }
                    }
                });

                // The stopping rule matches the checks: a page shorter than length is the last
                // one. Otherwise the next call starts at startMo plus the rows just received, for
                // example 0, then 200, then 400.
                if (data.Result.length < length) {
                    startSyncMasirs(0,pd, willSyncKala, new Updatable() {
                        @Override
                        public void onUpdate(Object o) {
                            // The value o is not inspected, so this branch also runs after the
                            // check sync has reported null from its failure handler.
                            if (!willSyncKala) {
                                setSyncTime("Customer");
                                pd.dismiss();
                                Toast.makeText(FlowManager.getContext(), "هماهنگ سازی مشتریان با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                                callBack.onUpdate(data);
                            } else
                                startSyncKa(pd, new Updatable() {
                                    @Override
                                    public void onUpdate(Object o) {
                                        callBack.onUpdate(o);
                                    }
                                });
                        }
                    });
                } else
                    startSyncCustomers(startMo + data.Result.length, pd, willSyncKala, callBack);
            }
            // Customer-page failure ends the chain here and clears isSyncing without calling
            // callBack.
            @Override
            public void onFail(ResponseStatus rs) {
                super.onFail(rs);
                pd.dismiss();
                Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی مشتریان", Toast.LENGTH_SHORT).show();
                ServerMethods.isSyncing = false;
            }
        });
    }
    /**
     * Refreshes one customer by number. It saves the server copy with a fresh Tehran-date stamp,
     * then fetches that customer's checks, and passes the customer result to callBack whether or
     * not the check request succeeds.
     */
    public static void startSyncCustomer(final int shmo, final AlertDialog pd, final Updatable callBack) {
        ServerMethods.isSyncing = true;
        pd.setMessage(" همگام سازی  مشتری");

        ServerMethods.Get_CustomerByShMo(shmo, new OnServerResult<Customer>() {
            @Override
            public void onResult(final AtiranResult<Customer> data) {
                if (data == null || data.Status != 1) {
                    onFail(ResponseStatus.notAcceptable);
                    return;
                }

                    // Same date stamping as the bulk customer sync: the Tehran date is converted
                    // to the Iranian calendar.
                    String[] parts = justDate().split("/");
                    CalendarTool ct =new CalendarTool(Integer.valueOf(parts[0]),Integer.valueOf(parts[1]),Integer.valueOf(parts[2]));
                    data.Result.setLastUpdate (ct.getIranianDate());

                    // save is used here, not insert, because the customer row may already exist
                    // and DBFlow's save updates it in that case.
                    data.Result.save();

                    if (data.Status == 1)
                    {
                        pd.setMessage(" همگام سازی  چک ها");
                        // The check request starts only after the customer is stored. Both its
                        // outcomes show the same customer-updated message, because the customer
                        // row is already saved by then.
                        ServerMethods.GetCustomerChecks(shmo, new OnServerResult<Check[]>() {
                            @Override
                            public void onResult(AtiranResult<Check[]> data1) {
                                if (data1.Status == 1) {
                                    AppDatabase.saveAll(data1.Result);
                                    pd.dismiss();
                                } else
                                    pd.dismiss();
                                Toast.makeText(FlowManager.getContext(), "اطلاعات مشتري " + data.Result.getMoname() + " به روزرساني شد", Toast.LENGTH_SHORT).show();
                                callBack.onUpdate(data);
                            }
                            @Override
                            public void onFail(ResponseStatus rs) {
                                super.onFail(rs);
                                pd.dismiss();
                                Toast.makeText(FlowManager.getContext(), "اطلاعات مشتري " + data.Result.getMoname() + " به روزرساني شد", Toast.LENGTH_SHORT).show();
                                callBack.onUpdate(data);
                            }
                        });
                    }
                    else {
                        pd.dismiss();
                        Toast.makeText(FlowManager.getContext(), "خطا در به روزرساني", Toast.LENGTH_SHORT).show();
                        callBack.onUpdate(null);
                    }
            }
            @Override
            public void onFail(ResponseStatus rs) {
                super.onFail(rs);
                pd.dismiss();
                Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی مشتری", Toast.LENGTH_SHORT).show();
                ServerMethods.isSyncing = false;
                callBack.onUpdate(null);
            }
        });
    }
    /**
     * Customer-group sync on its own: with willSyncKala false, the chain stops after customers and
     * checks.
     */
    public static void startSyncCustomerGrp(final AlertDialog pd,final Updatable callBack) {
      startSyncCustomerGrp(pd,false,callBack);
    }
    /**
     * Replaces all customer groups, reads the customer count into cusNum, empties the Customer
     * table and starts customer paging at offset 0.
     */
    public static void startSyncCustomerGrp(final AlertDialog pd,final boolean willSyncKala,final Updatable callBack) {
        ServerMethods.isSyncing = true;
        pd.setMessage(" همگام سازی گروه مشتری ها...");
        ServerMethods.Get_CustGroups(new OnServerResult<CustGrp[]>() {
            @Override
            public void onResult(AtiranResult<CustGrp[]> data) {
                if (data == null || data.Status != 1) {
                    onFail(ResponseStatus.notAcceptable);
                    return;
                }
                // Groups are replaced as a whole: the table is emptied, then the new rows are
                // saved one at a time outside a transaction.
                SQLite.delete(CustGrp.class).execute();
                for (CustGrp c : data.Result) {
                    c.save();
                }
                pd.setMessage(" همگام سازی  مشتری ها...");
                cusNum = 0;
                ServerMethods.Get_CountMo(new OnServerResult<Integer>() {
                    @Override
                    public void onResult(AtiranResult<Integer> data) {
                        if (data == null || data.Status != 1) {
                            onFail(ResponseStatus.notAcceptable);
                            return;
                        }
                        cusNum = data.Result;

                        // The table is cleared only after the count succeeds, so a failed count
                        // keeps the existing customers; startSyncCustomers then inserts without
                        // looking for existing rows.
                        Delete.table(Customer.class);
                        startSyncCustomers(0, pd, willSyncKala, callBack);
                    }
                    @Override
                    public void onFail(ResponseStatus rs) {
                        super.onFail(rs);
                        pd.dismiss();
                        Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی مشتریان ", Toast.LENGTH_SHORT).show();
                        ServerMethods.isSyncing = false;
                    }
                });
            }

            @Override
            public void onFail(ResponseStatus rs) {
                super.onFail(rs);
                pd.dismiss();
                Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی  گروه های مشتریان ", Toast.LENGTH_SHORT).show();
                ServerMethods.isSyncing = false;

            }
        });
    }
    /**
     * Full product sync: groupRdf -1 selects the path that clears every product table and pages
     * through all products.
     */
    public static void startSyncKa(final AlertDialog pd, final Updatable<List<Kala>> callBack) {
        startSyncKa(pd,-1,0,callBack);
    }

    /**
     * Next request offset for each paging worker, indexed by worker number; reallocated on each
     * startSyncKa.
     */
    private static int startThread[];
    /**
     * Number of products with a first picture, used as the denominator of the image progress text.
     */
    private static int totalImages;
    /**
     * Count of finished downloads, including failed ones; it drives the image progress text.
     */
    private static int savedImages;
    /**
     * Image URL prefix from the company settings. startSyncImages normalises it to end with "/"
     * and start with a scheme, so a picture name can be appended directly.
     */
    private static String BaseImageUrl;
    /**
     * Downloads the first picture of each product in App.kalaList one after another and stores the
     * files under the app folder. If no base URL is configured, it stops at once and passes an
     * empty list.
     */
    public static void startSyncImages(final AlertDialog mvp,final Updatable<List<Kala>> callBack) {
        final List<Kala> medias = new ArrayList<>();
        App.getMainFolder();

        BaseImageUrl = App.getSetInfo().getCompany().BaseImageUrl;
        if (App.isEmpty(BaseImageUrl)){
            mvp.dismiss();
            Toast.makeText(FlowManager.getContext(), "مسیر دانلود تصاویر مشخص نشده. ابتدا تنظیمات را همگام سازی کنید.", Toast.LENGTH_SHORT).show();
            callBack.onUpdate(medias);
            return;
        }

        // A value with neither a scheme nor a trailing slash gets both. A value already starting
        // with "https" is kept as is, because it also starts with "http".
        if (!BaseImageUrl.endsWith("/"))
            BaseImageUrl+="/";
        if (!BaseImageUrl.startsWith("http"))
            BaseImageUrl="http://"+BaseImageUrl;

        // Only products with a non-empty first picture are queued; the rest are not counted in
        // totalImages.
        for (Kala kala : App.kalaList) {
            if(!App.isEmpty( kala.getFirstPic()))
                medias.add(kala);
        }
        totalImages = medias.size();
        savedImages = 0;
        // savedImages is reset here and then raised once in each Glide callback.
        downloadMediasSequentional(medias,mvp,callBack);
    }

    /**
     * Uses medias as a queue taken from the front. Each Glide callback, success or failure, calls
     * this method again, so a download starts only after the previous one has finished. When the
     * list is empty, the dialog closes and callback receives the now-empty list.
     */
    public static void downloadMediasSequentional(final List<Kala> medias,final AlertDialog mvp,
                                                  final Updatable<List<Kala>> callback){
        if (medias.isEmpty())
        {
            mvp.dismiss();
            Toast.makeText(FlowManager.getContext(), "هماهنگ سازی تصاویر با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
            callback.onUpdate(medias);
        }
        else
        {
            // Removing the head keeps medias as the list of remaining work, which is why it holds
            // no items by the time callback runs.
            final Kala     media=    medias.remove(0);
            final String link= BaseImageUrl + media.getFirstPic();
            downloadMedias(link,mvp,new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    // The file is named after the last path segment of the link.
                    saveImage(resource,link,media.Shka);
                    savedImages++;
                    downloadMediasSequentional(medias,mvp,callback);
                }
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // A failed download still counts toward progress and does not stop the
                    // remaining downloads; no file is written for it.
                    savedImages++;
                    downloadMediasSequentional(medias,mvp,callback);
                }
            });
        }
    }
    /**
     * Shows "n / total", where n is one more than the finished downloads, so the first image shows
     * 1 and the last shows totalImages. It then has Glide decode the link as a Bitmap into
     * callback.
     */
    public static void downloadMedias(String image,final AlertDialog mvp,SimpleTarget<Bitmap> callback){
        mvp.setMessage("دریافت تصاویر ...  ( " + (savedImages+1) + " / " + totalImages + " )");

        Glide.with(mvp.getContext())
                .asBitmap()
                .load(image)
                .into(callback);

    }

    /**
     * Writes image into the app folder on external storage, named after the last path segment of
     * link. It returns the file's absolute path, or null when the folder cannot be created.
     */
    public static String saveImage(Bitmap image,String link,long shka) {
        String savedImagePath = null;


        URL url = null;
        try {
            url = new URL(link);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Example: a link whose path is /pics/a/B.PNG gives the file name B.PNG. A later link
        // ending in the same name overwrites that file.
        String[] pathList=url.getPath().split("/");
        String imageUrlName= pathList[pathList.length-1];

        String folder_main = App.getMainFolder();

        File storageDir = new File(Environment.getExternalStorageDirectory(), folder_main);
        boolean success = true;
        if (!storageDir.exists()) {
            success = storageDir.mkdirs();
        }
        if (success) {
            File imageFile = new File(storageDir, imageUrlName);
            savedImagePath = imageFile.getAbsolutePath();
            try {
                FileOutputStream fOut = new FileOutputStream(imageFile);
                // The format follows the extension regardless of case, so B.PNG is written as PNG.
                // Every other name, including .jpg or no extension, is written as JPEG; both use
                // quality 100.
                if (imageUrlName.toLowerCase().endsWith(".png"))
                    image.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                else
                    image.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                fOut.close();
            } catch (Exception e) {
                // A write failure is only logged, and the path computed above is still returned.
                e.printStackTrace();
            }
        }
        return savedImagePath;
    }

    /**
     * Clears and reloads products. groupRdf -1 empties the ForoshPrice, Kala and Anb tables and
     * pages through all products on worker threads. Any other value deletes only that group's
     * products with their ForoshPrice and Anb rows, then fetches the group in one request. On
     * success, the dialog closes and callBack runs on the main thread after App reloads its lists.
     */
    public static void startSyncKa(final AlertDialog pd, final int groupRdf, final int startProduct, final Updatable<List<Kala>> callBack) {

        List<Kala> grpKalaList;
        long id;
        if(groupRdf==-1) {
            Delete.table(ForoshPrice.class);
            Delete.table(Kala.class);
            Delete.table(Anb.class);
        }else {
            // Rows are deleted by product number, so the ForoshPrice and Anb rows of this group's
            // products go with them; products of other groups stay.
            grpKalaList = SQLite.select().from(Kala.class).where(Kala_Table.GroupRdf.eq(groupRdf)).queryList();
            for (int i = 0; i < grpKalaList.size(); i++) {
                id = grpKalaList.get(i).getShka();
                SQLite.delete().from(ForoshPrice.class).where(ForoshPrice_Table.shka.eq(id)).execute();
                SQLite.delete().from(Anb.class).where(Anb_Table.shka.eq(id)).execute();
                SQLite.delete().from(Kala.class).where(Kala_Table.Shka.eq(id)).execute();
            }
        }
        // Per-run state is reset before any request: worker offsets, save flags and the completion
        // guard.
        startThread = new int[threadNums];
        saveThreads = Collections.synchronizedList(new ArrayList<Boolean>());
        finishSyncProduct = false;

        if (groupRdf==-1) {
            pd.setMessage(" همگام سازی گروه محصولات...");

            ServerMethods.Get_KaGroups(new OnServerResult<KaGrp[]>() {
                @Override
                public void onResult(AtiranResult<KaGrp[]> data) {
                    if (data == null || data.Status != 1)
                    {
                        pd.dismiss();
                        Toast.makeText(FlowManager.getContext(), "خطا در برقراری ارتباط...لطفا دوباره تلاش کنید!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Product groups are replaced before the count is requested, so a failed count
                    // leaves the new groups with empty product tables.
                    SQLite.delete(KaGrp.class).execute();
                    for (KaGrp c : data.Result) {
                        c.save();
                    }
                    ServerMethods.Get_CountKa(new OnServerResult<Integer>() {
                        @Override
                        public void onResult(AtiranResult<Integer> data) {
                            if (data == null || data.Status != 1) {
                                pd.dismiss();
                                Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی محصولات", Toast.LENGTH_SHORT).show();
                                ServerMethods.isSyncing = false;
                                return;
                            }

                            kalaNum = data.Result;

                            // startThread still holds zeros here, so the first message reads 0 out
                            // of the total.
                            pd.setMessage(" همگام سازی محصولات (" + startThread[threadNums-1] + "/" + kalaNum + ") ");
                            for (int i = 0; i < threadNums; i++) {
                                final int finalI = i;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // Staggers worker start-up by 1.5 seconds per index;
                                            // worker 0 starts at once.
                                            Thread.sleep(finalI * 1500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        // Worker i begins at i*lengthKala, for example 0 and 500
                                        // with two workers. Each worker then steps by
                                        // threadNums*lengthKala, so no two workers request the
                                        // same offset.
                                        startThread[finalI] = finalI * lengthKala;
                                        ServerMethods.Get_Products(startThread[finalI], lengthKala, new OnServerResult<Kala[]>() {
                                            // Consecutive onFail count for this worker; any stored
                                            // page resets it to 0.
                                            int failes = 0;

                                            @Override
                                            public void onResult(final AtiranResult<Kala[]> data) {
                                                if (data != null && data.Status == 1) {
                                                    failes = 0;
                                                    Log.d("serviceCallInterface5.0", System.currentTimeMillis() + "");
                                                    // Reserving the slot and advancing the offset under
                                                    // one lock keeps slot indexes in the order responses
                                                    // arrive across workers.
                                                    synchronized (saveThreads) {
                                                        saveThreads.add(false);
                                                        final int index = saveThreads.size() - 1;
                                                        // Advanced once the slot is reserved and before the
                                                        // page is queued, so its insert sees the new offset;
                                                        // this thread's next request uses it too.
                                                        startThread[finalI] += (threadNums * lengthKala);
                                                        FlowManager.getDatabase(AppDatabase.class)
                                                                .beginTransactionAsync(new ITransaction() {
                                                                    @Override
                                                                    public void execute(DatabaseWrapper databaseWrapper) {
                                                                        for (Kala kala : data.Result) {
                                                                            kala.insert(databaseWrapper);
                                                                        }
                                                                        Log.d("serviceCallInterface", "DB : " + index + " " + System.currentTimeMillis());
                                                                        // The flag is set only after every row of the page
                                                                        // has been inserted, so the completion check below
                                                                        // counts this page as stored.
                                                                        saveThreads.set(index, true);

                                                                        // Only the last worker can trigger completion, and
                                                                        // only after its offset has passed the total.
                                                                        // Example with 1200 products and one worker: offsets
                                                                        // go 0, 500, 1000, 1500. The page fetched at 1000 is
                                                                        // queued with the offset already at 1500, so its
                                                                        // transaction passes this test.
                                                                        if (startThread[finalI] >= kalaNum && finalI + 1 == threadNums) {
                                                                            if (!finishSyncProduct) {
                                                                                int i;
                                                                                // Stops at the first page whose insert has not run
                                                                                // yet. Completion goes ahead only when i reaches the
                                                                                // list size, meaning every queued page is stored.
                                                                                for (i = 0; i < saveThreads.size(); i++) {
                                                                                    if (!saveThreads.get(i))
                                                                                        break;
                                                                                }
                                                                                if (i == saveThreads.size()) {
                                                                                    finishSyncProduct = true;
                                                                                    // App rebuilds its product list from the database
                                                                                    // before the dialog closes, and App.kalaList is what
                                                                                    // callBack receives.
                                                                                    App.syncKalas(new Updatable() {
                                                                                        @Override
                                                                                        public void onUpdate(Object o) {
                                                                                            // The transaction runs off the main thread, so
                                                                                            // dismissing the dialog, the toast and the callback
                                                                                            // are posted back to it.
                                                                                            Needle.onMainThread().execute(new Runnable() {
                                                                                                @Override
                                                                                                public void run() {
                                                                                                    pd.dismiss();
                                                                                                    Toast.makeText(FlowManager.getContext(), "هماهنگ سازی با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                                                                                                    setSyncTime("Kala");
                                                                                                    callBack.onUpdate(App.kalaList);
                                                                                                }
                                                                                            });
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                })
                                                                .execute();
                                                    }
                                                    Log.d("serviceCallInterface6.0", System.currentTimeMillis() + "");

                                                    // An offset past the total means this worker has no
                                                    // pages left: it clears isSyncing and stops
                                                    // requesting, leaving completion to the queued
                                                    // transaction.
                                                    if(startThread[finalI] >= kalaNum) {
                                                        ServerMethods.isSyncing=false;
                                                        if (pd != null && pd.isShowing())
                                                            pd.setMessage(" همگام سازی محصولات (" +  kalaNum + "/" + kalaNum + ") ");
                                                        return;
                                                    }
                                                }
                                                // Reached after a stored page that was not the last.
                                                // It is also reached when the response was null or
                                                // had a status other than 1; then the same offset is
                                                // requested again and failes is not raised.
                                                if (pd != null && pd.isShowing())
                                                    pd.setMessage(" همگام سازی محصولات (" + startThread[threadNums-1] + "/" + kalaNum + ") ");
                                                // The same callback object is passed again, so
                                                // failes carries over across this worker's requests.
                                                ServerMethods.Get_Products(startThread[finalI], lengthKala, this);
                                                Log.d("serviceCallInterface7.0", System.currentTimeMillis() + "");
                                            }

                                            @Override
                                            public void onFail(ResponseStatus rs) {
                                                super.onFail(rs);
                                                    // Each failure retries the same offset. Because
                                                    // failes starts at 0, six retries are made, and the
                                                    // seventh consecutive failure closes the dialog and
                                                    // stops this worker.
                                                    if (failes > 5) {
                                                        pd.dismiss();
                                                        Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی محصولات", Toast.LENGTH_SHORT).show();
                                                        ServerMethods.isSyncing = false;
                                                        return;
                                                    }
                                                    failes++;
                                                    ServerMethods.Get_Products(startThread[finalI], lengthKala, this);
                                                }
                                        });
                                    }
                                }).start();
                            }
                        }

                        @Override
                        public void onFail(ResponseStatus rs) {
                            super.onFail(rs);
                            pd.dismiss();
                            Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی محصولات", Toast.LENGTH_SHORT).show();
                            ServerMethods.isSyncing = false;
                            return;
                        }
                    });

                }

                @Override
                public void onFail(ResponseStatus rs) {
                    super.onFail(rs);
                    pd.dismiss();
                    Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی گروه محصولات", Toast.LENGTH_SHORT).show();
                    ServerMethods.isSyncing = false;
                    return;
                }
            });
        }
        else
        {
            // Group path: one request returns all products of the group, which are inserted in a
            // single async transaction.
            ServerMethods.Get_KalasByGroupID(groupRdf, new OnServerResult<Kala[]>() {
                @Override
                public void onResult(final AtiranResult<Kala[]> data) {
                    if (data == null || data.Status != 1) {
                        pd.dismiss();
                        Toast.makeText(FlowManager.getContext(), "خطا در برقراری ارتباط...لطفا دوباره تلاش کنید!", Toast.LENGTH_SHORT).show();
                        return;
                    }else{
                        FlowManager.getDatabase(AppDatabase.class)
                                .beginTransactionAsync(new ITransaction() {
                                            @Override
                                            public void execute(DatabaseWrapper databaseWrapper) {
                                                for(Kala kala:data.Result){
                                                    kala.insert(databaseWrapper);
                                                }
                                                finishSyncProduct=true;
                                                // App reloads the group's products, and callBack
                                                // receives App.kalaListGrp instead of the full list.
                                                App.syncKalasGrpoups(groupRdf, new Updatable() {
                                                    @Override
                                                    public void onUpdate(Object o) {
                                                        Needle.onMainThread().execute(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                pd.dismiss();
                                                                Toast.makeText(FlowManager.getContext(), "هماهنگ سازی با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                                                                setSyncTime("Kala");
                                                                callBack.onUpdate(App.kalaListGrp);

                                                            }
                                                        });
                                                    }
                                                });

                                            }
                                        }

                                )
                                .execute();

                    }
                    // Cleared as soon as the transaction is queued, before the rows are stored or
                    // the dialog closes; the failure branch above returns before this line.
                    ServerMethods.isSyncing = false;
                }
                @Override
                public void onFail(ResponseStatus rs) {
                    super.onFail(rs);
                    pd.dismiss();
                    Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی محصولات", Toast.LENGTH_SHORT).show();
                    ServerMethods.isSyncing = false;
                    return;
                }
            });
        }
    }

    /**
     * Syncs settings only, using a wait dialog from MyAppDialog; callBack gets the SetInfo result,
     * or null on failure.
     */
    public static void startSyncSettings(Activity c, Updatable callBack){
        startSyncSettings(MyAppDialog.showWaitProgress(c),false,callBack);
    }
    private static void startSyncSettings(final AlertDialog pd, final boolean willSyncKala, final Updatable callBack) {
        ServerMethods.isSyncing = true;
        pd.setMessage(" همگام سازی  تنظیمات ...");
        // The carrier number in the current settings selects which device info to request. A
        // missing or non-numeric value falls back to 1; for example, "abc" gives 1.
        String carrier = App.getSetInfo().get_carrierNum();
        int carrierNum=1;
        try{
            carrierNum=Integer.parseInt(carrier);
        }catch (Exception ex){}

        ServerMethods.Get_DeviceInfo(carrierNum, new OnServerResult<SetInfo>() {
            @Override
            public void onResult(AtiranResult<SetInfo> data) {
                if (data == null || data.Status != 1) {
                    onFail(ResponseStatus.notAcceptable);
                    return;
                }
                saveSetting(data);
                Toast.makeText(FlowManager.getContext(), "هماهنگ سازی تنظیمات با موفقیت انجام شد", Toast.LENGTH_SHORT).show();
                // With willSyncKala the dialog stays open and the customer-group stage follows.
                // The settings sync time is written only on the settings-only path.
                if (willSyncKala)
                    startSyncCustomerGrp(pd,true,callBack);
                else {
                    setSyncTime("Setting");
                    pd.dismiss();
                    // callBack may be null on this entry point, so both outcomes check it first.
                    if(callBack!=null)
                        callBack.onUpdate(data.Result);
                }
            }

            @Override
            public void onFail(ResponseStatus rs) {
                super.onFail(rs);
                pd.dismiss();
                Toast.makeText(FlowManager.getContext(), "خطا در همگام سازی تنظیمات", Toast.LENGTH_SHORT).show();
                ServerMethods.isSyncing = false;
                if(callBack!=null)
                    callBack.onUpdate(null);
            }
        });
    }
    /**
     * Copies the device info into the in-memory settings, saves the company row, and replaces five
     * company lists: Anbars, Lines, Visitors, BankNames and Banks. A null response or a status
     * other than 1 leaves everything unchanged.
     */
    public static void saveSetting(AtiranResult<SetInfo> data) {

        if(data==null || data.Status!=1)
            return;
        App.getSetInfo().updateSetInfo(data.Result);
        data.Result.DTOCompany.save();
        AppDatabase.deleteAndInsertAll(data.Result.DTOCompany.Anbars);
        AppDatabase.deleteAndInsertAll(data.Result.DTOCompany.Lines);
        AppDatabase.deleteAndInsertAll(data.Result.DTOCompany.Visitors);
        AppDatabase.deleteAndInsertAll(data.Result.DTOCompany.BankNames);
        AppDatabase.deleteAndInsertAll(data.Result.DTOCompany.Banks);
    }

    /**
     * Overall sync time, written only when a startSync run completes its product stage.
     */
    private static void setSyncTime() {
            App.sp.edit().putLong("syncTime", System.currentTimeMillis()).commit();
        }

    /**
     * Stores a stage's sync time under "syncTime" plus the stage name, for example "syncTimeKala".
     * commit writes it synchronously.
     */
    private static void setSyncTime(String set) {
        App.sp.edit().putLong("syncTime"+set,  System.currentTimeMillis()).commit();
        // isAll is cleared when the overall key is written, so a later product-only sync does not
        // update the overall time.
        if(isAll) {
            if(set.equals("Kala")) {
                isAll = false;
                setSyncTime();
            }
        }
    }
        /**
         * Returns 0 until a full run has completed.
         */
        public static long getSyncTime(){
            return App.sp.getLong("syncTime",  0);
        }

        /**
         * This class writes the stage names "Setting", "Customer" and "Kala"; the result is 0 for
         * a stage that has never completed.
         */
        public static long getSyncTime(String set){
            return App.sp.getLong("syncTime"+set,  0);
        }
    /**
     * Returns today's date as year/month/day digits as seen in the Tehran time zone, whatever zone
     * the device uses.
     */
    private static String justDate()
    {
        Date now = new Date();
        // The time is formatted in the Tehran zone and parsed back in the default zone. The
        // resulting Date reads Tehran's wall-clock time on the local clock, so the final format
        // gives Tehran's date. Both formatters use the default locale, so the text parses back
        // cleanly.
        DateFormat tehranDf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        tehranDf.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        String tehranTime = tehranDf.format(now);

        DateFormat localDf = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
        Date tehranWallClock = null;
        try {
            tehranWallClock = localDf.parse(tehranTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Callers split this string on "/" and read three integers, so the pattern has to stay
        // year/month/day separated by slashes.
        return String.valueOf(android.text.format.DateFormat.format("yyyy/MM/dd", tehranWallClock));
    }
}
