/*
 * Builds one request per web-service method: each public method fills only the inputs it needs on
 * a fresh ServiceCallInterface and hands it to post, which calls Post on the server address plus
 * the method name with the caller's callback. The callback's type argument states the reply
 * expected, such as Customer[] or Integer. CheckSetInfo adds a guard: the static checkingSetInfo
 * flag is set before its request and cleared in its callbacks, so a call made while one is pending
 * returns at once.
 */
package com.example.nazemi.atiranhamrah.server;

import com.example.nazemi.atiranhamrah.App;
import com.example.nazemi.atiranhamrah.Models.fdb.Check;
import com.example.nazemi.atiranhamrah.Models.fdb.CustGrp;
import com.example.nazemi.atiranhamrah.Models.fdb.Customer;
import com.example.nazemi.atiranhamrah.Models.fdb.KaGrp;
import com.example.nazemi.atiranhamrah.Models.fdb.Kala;
import com.example.nazemi.atiranhamrah.Models.fdb.LastPrice;
import com.example.nazemi.atiranhamrah.Models.fdb.SetInfo;
import com.example.nazemi.atiranhamrah.Models.fdb.Visitor;
import com.example.nazemi.atiranhamrah.util.Syncer;

/**
 * The web service's methods. Each posts its inputs to the server address plus the method name.
 */
public class ServerMethods {

    /** Set while Syncer runs a stage. */
    public static boolean isSyncing;

    /**
     * Guards CheckSetInfo against overlapping requests; it is true from just before its request
     * until its onResult or onFail runs.
     */
    private static boolean checkingSetInfo;

    /**
     * Called when any request ends. No call here shows a progress of its own (each caller
     * dismisses its dialog), so there is nothing to stop.
     */
    public static void stopProgress() {
    }

    /**
     * Callers fill sci.serviceInputObjs before this call; methods without inputs pass a fresh,
     * empty one.
     */
    private static void post(String method, ServiceCallInterface sci, OnServerResult onServerResult) {
        sci.Post(App.getServerAddress() + method, null, null, onServerResult);
    }

    public static void Get_DeviceInfo(int carrierNum, OnServerResult<SetInfo> onServerResult) {
        ServiceCallInterface sci = new ServiceCallInterface();
        sci.serviceInputObjs.carrierNum = carrierNum;
        post("Get_DeviceInfo", sci, onServerResult);
    }

    /**
     * Fetches and saves the settings when they were never synced (no company yet), so that a
     * customer sync started on its own still has them. At most one such request runs at a time.
     */
    public static void CheckSetInfo() {
        SetInfo setInfo = App.getSetInfo();
        // getCompany gives the settings' own company, else the stored one, else a new Company; any
        // Id other than 0 counts as already synced and stops here, as does a request already
        // pending.
        if (checkingSetInfo || setInfo.getCompany().Id != 0)
            return;
        // Falls back to carrier 1 when the stored carrier number is null or not an integer; for
        // example "abc" makes parseInt throw and leaves 1.
        int carrierNum = 1;
        try {
            carrierNum = Integer.parseInt(setInfo.get_carrierNum());
        } catch (Exception ex) {
        }
        // Set before sending, not in a callback, so a second call made before the reply sees it.
        checkingSetInfo = true;
        Get_DeviceInfo(carrierNum, new OnServerResult<SetInfo>() {
            @Override
            public void onResult(AtiranResult<SetInfo> data) {
                // Cleared first so the guard is released even when the reply is invalid and
                // nothing is saved.
                checkingSetInfo = false;
                // Valid means Status 1 with a non-null Result.
                if (data != null && data.isValid())
                    Syncer.saveSetting(data);
            }

            @Override
            public void onFail(ResponseStatus rs) {
                // Keeps the base class's logging, then releases the guard so a later call can
                // retry.
                super.onFail(rs);
                checkingSetInfo = false;
            }
        });
    }

    public static void Get_CustGroups(OnServerResult<CustGrp[]> onServerResult) {
        post("Get_CustGroups", new ServiceCallInterface(), onServerResult);
    }

    public static void Get_CountMo(OnServerResult<Integer> onServerResult) {
        post("Get_CountMo", new ServiceCallInterface(), onServerResult);
    }

    /**
     * start and length are sent as given; the same pair pages GetChecks and Get_Products.
     */
    public static void Get_Customers(int start, int length, OnServerResult<Customer[]> onServerResult) {
        ServiceCallInterface sci = new ServiceCallInterface();
        sci.serviceInputObjs.start = start;
        sci.serviceInputObjs.length = length;
        post("Get_Customers", sci, onServerResult);
    }

    public static void Get_CustomerByShMo(int shmo, OnServerResult<Customer> onServerResult) {
        ServiceCallInterface sci = new ServiceCallInterface();
        sci.serviceInputObjs.shmo = shmo;
        post("Get_CustomerByShMo", sci, onServerResult);
    }

    public static void GetChecks(int start, int length, OnServerResult<Check[]> onServerResult) {
        ServiceCallInterface sci = new ServiceCallInterface();
        sci.serviceInputObjs.start = start;
        sci.serviceInputObjs.length = length;
        post("GetChecks", sci, onServerResult);
    }

    public static void GetCustomerChecks(int shmo, OnServerResult<Check[]> onServerResult) {
        ServiceCallInterface sci = new ServiceCallInterface();
        sci.serviceInputObjs.shmo = shmo;
        post("GetCustomerChecks", sci, onServerResult);
    }

    public static void Get_KaGroups(OnServerResult<KaGrp[]> onServerResult) {
        post("Get_KaGroups", new ServiceCallInterface(), onServerResult);
    }

    public static void Get_CountKa(OnServerResult<Integer> onServerResult) {
        post("Get_CountKa", new ServiceCallInterface(), onServerResult);
    }

    public static void Get_Products(int start, int length, OnServerResult<Kala[]> onServerResult) {
        ServiceCallInterface sci = new ServiceCallInterface();
        sci.serviceInputObjs.start = start;
        sci.serviceInputObjs.length = length;
        post("Get_Products", sci, onServerResult);
    }

    public static void Get_KalasByGroupID(int groupRdf, OnServerResult<Kala[]> onServerResult) {
        ServiceCallInterface sci = new ServiceCallInterface();
        sci.serviceInputObjs.groupRdf = groupRdf;
        post("Get_KalasByGroupID", sci, onServerResult);
    }

    /**
     * As with Get_DeviceInfo, the reply is read as a SetInfo.
     */
    public static void LoginVisitor(Visitor visitor, OnServerResult<SetInfo> onServerResult) {
        ServiceCallInterface sci = new ServiceCallInterface();
        sci.serviceInputObjs.visitor = visitor;
        post("LoginVisitor", sci, onServerResult);
    }

    public static void ReadMessage(int id, OnServerResult<String> onServerResult) {
        ServiceCallInterface sci = new ServiceCallInterface();
        sci.serviceInputObjs.id = id;
        post("ReadMessage", sci, onServerResult);
    }

    public static void Get_LastForoshPrice(int shka, int shmo, OnServerResult<LastPrice> onServerResult) {
        ServiceCallInterface sci = new ServiceCallInterface();
        sci.serviceInputObjs.shka = shka;
        sci.serviceInputObjs.shmo = shmo;
        post("Get_LastForoshPrice", sci, onServerResult);
    }
}
