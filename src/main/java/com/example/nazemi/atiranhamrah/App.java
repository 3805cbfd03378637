package com.example.nazemi.atiranhamrah;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.example.nazemi.atiranhamrah.Models.fdb.Kala;
import com.example.nazemi.atiranhamrah.Models.fdb.Kala_Table;
import com.example.nazemi.atiranhamrah.Models.fdb.SetInfo;
import com.example.nazemi.atiranhamrah.util.AppDatabase;
import com.example.nazemi.atiranhamrah.util.CalendarTool;
import com.example.nazemi.atiranhamrah.util.Updatable;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.introspect.AnnotatedField;
import com.fasterxml.jackson.databind.introspect.VisibilityChecker;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    public static Context context;
    public static SharedPreferences sp;
    public static ObjectMapper om;
    /** All products, and the products of the group last synced alone. */
    public static List<Kala> kalaList = new ArrayList<>();
    public static List<Kala> kalaListGrp = new ArrayList<>();

    private static SetInfo setInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        sp = PreferenceManager.getDefaultSharedPreferences(this);
        om = createObjectMapper();
        setInfo = null;
        FlowManager.init(this, new AppDatabase());
        kalaList = SQLite.select().from(Kala.class).queryList();
    }

    /**
     * The models keep their data in fields named as the server names them (Shka, Moname, ...), some
     * of them private or package-private; their getters and setters would add lower-case duplicates,
     * so only fields are mapped, leaving out those of the database library's base class.
     */
    private static ObjectMapper createObjectMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mapper.configure(MapperFeature.ACCEPT_CASE_INSENSITIVE_PROPERTIES, true);
        mapper.setVisibility(new VisibilityChecker.Std(Visibility.NONE, Visibility.NONE, Visibility.NONE, Visibility.ANY, Visibility.ANY) {
            @Override
            public boolean isFieldVisible(AnnotatedField f) {
                return !f.getDeclaringClass().getName().startsWith("com.raizlabs.") && super.isFieldVisible(f);
            }
        });
        return mapper;
    }

    /** The settings the server last sent, kept in the preferences; never null. */
    public static synchronized SetInfo getSetInfo() {
        if (setInfo == null) {
            String json = sp != null ? sp.getString("setInfo", null) : null;
            if (json != null) {
                try {
                    setInfo = om.readValue(json, SetInfo.class);
                } catch (Exception e) {
                    Log.e("App", "stored settings unreadable", e);
                }
            }
            if (setInfo == null)
                setInfo = new SetInfo();
        }
        return setInfo;
    }

    public static synchronized void saveSetInfo() {
        try {
            sp.edit().putString("setInfo", om.writeValueAsString(getSetInfo())).commit();
        } catch (Exception e) {
            Log.e("App", "settings not saved", e);
        }
    }

    public static String getServerAddress() {
        String address = sp != null ? sp.getString("serverAddress", null) : null;
        if (isEmpty(address))
            address = "http://localhost:8085/";
        if (!address.endsWith("/"))
            address += "/";
        return address;
    }

    /** The app's folder under external storage, holding the product pictures. */
    public static String getMainFolder() {
        return "Hamrahan/Images";
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Arabic Yeh and Kaf become the Persian Yeh and Keheh. */
    public static String replaceChars(String s) {
        if (s == null)
            return null;
        return s.replace('\u064A', '\u06CC').replace('\u0643', '\u06A9');
    }

    /** Today's Iranian date as "y/m/d". */
    public static String getJustIranianDate() {
        return new CalendarTool().getIranianDate();
    }

    /** Reloads every product into kalaList, then calls back on the calling thread. */
    public static void syncKalas(Updatable<List<Kala>> callback) {
        kalaList = SQLite.select().from(Kala.class).queryList();
        if (callback != null)
            callback.onUpdate(kalaList);
    }

    /** Reloads one group's products into kalaListGrp, then calls back on the calling thread. */
    public static void syncKalasGrpoups(int groupRdf, Updatable<List<Kala>> callback) {
        kalaListGrp = SQLite.select().from(Kala.class).where(Kala_Table.GroupRdf.eq(groupRdf)).queryList();
        if (callback != null)
            callback.onUpdate(kalaListGrp);
    }
}
