/*
 * Exercises ServerMethods and ServiceCallInterface under Robolectric against the server that
 * TestSupport points the app at. Each test starts asynchronous calls whose callbacks write into
 * the shared res map or events list. It then waits with TestSupport.idleUntil until the expected
 * number of outcomes has arrived, and asserts on the replies and on the io and results log files
 * under the app's files directory. The cases are a successful reply from each call, a rejected
 * login, an unreachable server, cancellation of running calls, and CheckSetInfo skipping its
 * request once settings are stored.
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
import com.example.nazemi.atiranhamrah.TestSupport;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {

    /**
     * Successful replies, keyed by the name each callback was given. Tests wait on the map's size,
     * so every call in one test needs a distinct key or an entry is overwritten and the count
     * never arrives.
     */
    private final Map<String, AtiranResult> res = new HashMap<>();
    /**
     * Failure and cancel outcomes as "name:status" strings, in the order they arrive, so tests can
     * assert on their sequence.
     */
    private final List<Object> events = new ArrayList<>();

    /** Records every outcome of a call under its name (T is not resolved here: replies read as Object). */
    private class Rec<T> extends OnServerResult<T> {
        final String name;

        Rec(String name) {
            this.name = name;
        }

        @Override
        public void onResult(AtiranResult<T> data) {
            res.put(name, data);
        }

        @Override
        public void onFail(ResponseStatus rs) {
            // The base class handles the failure first, and only then is the event recorded.
            super.onFail(rs);
            events.add(name + ":" + rs);
        }

        @Override
        public void onFail(ResponseStatus rs, Context context) {
            // The wrong-login test expects this variant's event before the plain onFail event, so
            // for one failure both overloads fire with this one first.
            super.onFail(rs, context);
            events.add(name + ":" + rs + "+context");
        }

        @Override
        public void onCancel() {
            // No super call here, so a cancel is only recorded and never reaches res.
            events.add(name + ":canceled");
        }
    }

    private static String log(String name) throws Exception {
        // Logs are read from Hamrahan/Logs/<name>.txt under the app's files directory.
        File f = new File(App.context.getFilesDir(), "Hamrahan/Logs/" + name + ".txt");
        // A missing file reads as "", so comparing with "" passes both when nothing was logged and
        // when the file was never created.
        return f.exists() ? new String(Files.readAllBytes(f.toPath()), "UTF-8") : "";
    }

    @Test
    public void everyCallReturnsTheDataFilesRows() throws Exception {
        // The returned base address is what calls append their method names to, as the io-log
        // check for Get_CountMo shows.
        String address = TestSupport.useServer();
        ServerMethods.Get_DeviceInfo(1, new OnServerResult<SetInfo>() { public void onResult(AtiranResult<SetInfo> d) { res.put("info", d); } });
        ServerMethods.Get_CustGroups(new OnServerResult<CustGrp[]>() { public void onResult(AtiranResult<CustGrp[]> d) { res.put("custGrps", d); } });
        ServerMethods.Get_CountMo(new OnServerResult<Integer>() { public void onResult(AtiranResult<Integer> d) { res.put("countMo", d); } });
        // The assertions treat the two numbers as a start offset and a page size: starting at 5 of
        // the 7 customers, a page of 5 yields only 2, and GetChecks(2, 3) and Get_Products(6, 3)
        // follow the same pattern.
        ServerMethods.Get_Customers(5, 5, new OnServerResult<Customer[]>() { public void onResult(AtiranResult<Customer[]> d) { res.put("customers", d); } });
        ServerMethods.Get_CustomerByShMo(103, new OnServerResult<Customer>() { public void onResult(AtiranResult<Customer> d) { res.put("customer", d); } });
        ServerMethods.GetChecks(2, 3, new OnServerResult<Check[]>() { public void onResult(AtiranResult<Check[]> d) { res.put("checks", d); } });
        ServerMethods.GetCustomerChecks(101, new OnServerResult<Check[]>() { public void onResult(AtiranResult<Check[]> d) { res.put("custChecks", d); } });
        ServerMethods.Get_KaGroups(new OnServerResult<KaGrp[]>() { public void onResult(AtiranResult<KaGrp[]> d) { res.put("kaGrps", d); } });
        ServerMethods.Get_CountKa(new OnServerResult<Integer>() { public void onResult(AtiranResult<Integer> d) { res.put("countKa", d); } });
        ServerMethods.Get_Products(6, 3, new OnServerResult<Kala[]>() { public void onResult(AtiranResult<Kala[]> d) { res.put("products", d); } });
        ServerMethods.Get_KalasByGroupID(2, new OnServerResult<Kala[]>() { public void onResult(AtiranResult<Kala[]> d) { res.put("group", d); } });
        Visitor v = new Visitor();
        v.Username = "Visitor";
        v.Password = "1234";
        ServerMethods.LoginVisitor(v, new OnServerResult<SetInfo>() { public void onResult(AtiranResult<SetInfo> d) { res.put("login", d); } });
        ServerMethods.ReadMessage(1, new OnServerResult<String>() { public void onResult(AtiranResult<String> d) { res.put("read", d); } });
        ServerMethods.Get_LastForoshPrice(1001, 101, new OnServerResult<LastPrice>() { public void onResult(AtiranResult<LastPrice> d) { res.put("last", d); } });
        // Customer 107 has no last price for product 1001, so the reply still comes through
        // onResult, with Status 0 and a null Result rather than a failure callback.
        ServerMethods.Get_LastForoshPrice(1001, 107, new OnServerResult<LastPrice>() { public void onResult(AtiranResult<LastPrice> d) { res.put("none", d); } });
        // 15 is one entry per call above. Replies may arrive in any order, so only the total is
        // awaited.
        assertTrue(TestSupport.idleUntil(() -> res.size() == 15));
        assertEquals(SetInfo.class, res.get("info").Result.getClass());
        // The company's image base URL is the configured server address followed by "pictures/".
        assertEquals(address + "pictures/", ((SetInfo) res.get("info").Result).DTOCompany.BaseImageUrl);
        assertEquals(3, ((CustGrp[]) res.get("custGrps").Result)[2].PriceNo);
        assertEquals(7, res.get("countMo").Result);
        Customer[] customers = (Customer[]) res.get("customers").Result;
        assertEquals(2, customers.length);
        assertEquals(107, customers[1].getShmo());
        assertEquals(103, ((Customer) res.get("customer").Result).getShmo());
        Check[] checks = (Check[]) res.get("checks").Result;
        assertEquals(Arrays.asList(3, 4, 5), Arrays.asList(checks[0].Rdf, checks[1].Rdf, checks[2].Rdf));
        for (Check c : (Check[]) res.get("custChecks").Result) assertEquals(101, c.Shmo);
        assertEquals(3, ((Check[]) res.get("custChecks").Result).length);
        assertEquals("نوشیدنی", ((KaGrp[]) res.get("kaGrps").Result)[1].getGroupName());
        assertEquals(7, res.get("countKa").Result);
        Kala[] products = (Kala[]) res.get("products").Result;
        assertEquals(1, products.length);
        assertEquals(3002, products[0].getShka());
        Kala[] group = (Kala[]) res.get("group").Result;
        assertEquals(2, group.length);
        assertEquals(2002, group[1].getShka());
        assertEquals(1, ((SetInfo) res.get("login").Result).DTOCompany.Id);
        // ReadMessage answers with a date string of the form year/month/day.
        assertTrue(((String) res.get("read").Result).matches("\\d{4}/\\d{1,2}/\\d{1,2}"));
        assertEquals(120000, ((LastPrice) res.get("last").Result).Price, 0);
        assertEquals(0, res.get("none").Status);
        assertNull(res.get("none").Result);
        // Each exchange goes to the io log, the token in its input.
        String io = log("io");
        // Each io entry records the URL, then the input JSON, which begins with the cpuid field.
        assertTrue(io.contains("Url: " + address + "Get_CountMo\nInput: {\"cpuid\":\"CPUID_PLACEHOLDER\""));
        assertTrue(io.contains("\"shka\":1001"));
        // The results log stays empty when every call succeeds; the stopped-server test shows
        // failures land there.
        assertEquals("", log("results"));
    }

    @Test
    public void wrongLoginFailsWithTheServersErrorName() throws Exception {
        TestSupport.useServer();
        Visitor v = new Visitor();
        v.Username = "visitor";
        v.Password = "4321";
        ServerMethods.LoginVisitor(v, new Rec<>("login"));
        // One rejected login yields two events, because both onFail overloads fire.
        assertTrue(TestSupport.idleUntil(() -> events.size() == 2));
        assertEquals(Arrays.asList("login:wrongLogin+context", "login:wrongLogin"), events);
        // A failed call never reaches onResult.
        assertTrue(res.isEmpty());
    }

    @Test
    public void stoppedServerFailsAndLogs() throws Exception {
        TestSupport.useStoppedServer();
        ServerMethods.Get_CountMo(new Rec<>("countMo"));
        assertTrue(TestSupport.idleUntil(() -> !events.isEmpty()));
        // A connection failure reports nullObject, and only through the plain onFail, so exactly
        // one event appears.
        assertEquals(Arrays.asList("countMo:nullObject"), events);
        assertTrue(log("results").contains("IOException("));
        // No exchange completed, so nothing reaches the io log; the failure is written to the
        // results log instead.
        assertEquals("", log("io"));
    }

    @Test
    public void stopsCancelRunningCalls() throws Exception {
        TestSupport.useServer();
        ServiceCallInterface sci = new ServiceCallInterface();
        // Posting directly on an instance with null arguments, so that stopTask below can cancel
        // this one call.
        sci.Post(App.getServerAddress() + "Get_CountKa", null, null, new Rec<>("task"));
        sci.stopTask();
        ServerMethods.Get_CountMo(new Rec<>("all1"));
        ServerMethods.Get_KaGroups(new Rec<>("all2"));
        // Cancels the two calls started since, all1 and all2.
        ServiceCallInterface.stopAllTasks();
        ServerMethods.Get_CustGroups(new Rec<>("kept"));
        ServerMethods.Get_CountMo(new Rec<>("last"));
        // Cancels only the most recent call, "last", so "kept" still completes.
        ServiceCallInterface.stopLast();
        // Four cancels plus one reply is the full outcome; the wait ends only when both counts
        // match.
        assertTrue(TestSupport.idleUntil(() -> events.size() == 4 && res.size() == 1));
        assertTrue(events.containsAll(Arrays.asList("task:canceled", "all1:canceled", "all2:canceled", "last:canceled")));
        assertEquals("[kept]", res.keySet().toString());
    }

    @Test
    public void checkSetInfoFetchesSettingsOnlyWhenNoneWereSynced() throws Exception {
        TestSupport.useServer();
        // A company Id of 0 means no settings have been synced yet.
        assertEquals(0, App.getSetInfo().getCompany().Id);
        ServerMethods.CheckSetInfo();
        // CheckSetInfo runs asynchronously, so the test polls until the fetched company, Id 1, is
        // stored.
        assertTrue(TestSupport.idleUntil(() -> App.getSetInfo().getCompany().Id == 1));
        assertEquals("1-3", App.getSetInfo().get_InventoryNum());
        // Synced: no request (against a stopped server it would add a failure to the log).
        TestSupport.useStoppedServer();
        ServerMethods.CheckSetInfo();
        // This call's failure gives the wait a definite end and contributes one known IOException
        // entry.
        ServerMethods.Get_CountMo(new Rec<>("countMo"));
        assertTrue(TestSupport.idleUntil(() -> !events.isEmpty()));
        // split returns one more piece than there are matches, so exactly 2 pieces means
        // Get_CountMo's failure was the only logged one.
        assertEquals(1, log("results").split("IOException\\(").length - 1);
    }
}
