/*
 * Keeps the app's logged-in visitor as a DBFlow model and handles login, either locally against
 * the stored row or through the server. The current visitor is whichever row has Id 1.
 * setCurrentVisitor forces that Id before saving, so each successful login overwrites the previous
 * one, and getCurrentVisitor reads it back. loginVisitor checks that row first and calls
 * ServerMethods.LoginVisitor only when the stored credentials do not match.
 */
package com.example.nazemi.atiranhamrah.Models.fdb;

import com.example.nazemi.atiranhamrah.App;
import com.example.nazemi.atiranhamrah.server.AtiranResult;
import com.example.nazemi.atiranhamrah.server.OnServerResult;
import com.example.nazemi.atiranhamrah.server.ServerMethods;
import com.example.nazemi.atiranhamrah.util.Syncer;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

public class Visitor extends BaseModel implements Serializable {

    public int Id;

    public String Username;

    public String Password;

    public boolean saveUsername;

    public boolean savePassword;

    public boolean isCurrent;


    public static Visitor getCurrentVisitor() {
        return SQLite.select()
                .from(Visitor.class)
                .where(Visitor_Table.Id.eq(1))
                .querySingle();
    }

    private static void setCurrentVisitor(Visitor visitor) {
        visitor.Id = 1;
        visitor.save();
    }

    /**
     * Compares the username exactly, unlike the case-insensitive check in loginVisitor. Returns
     * null when no row matches.
     */
    public static Visitor getVisitor(String username) {
        return SQLite.select()
                .from(Visitor.class)
                .where(Visitor_Table.Username.eq(username))
                .querySingle();
    }

    public static void loginVisitor(final String userName, String password, final boolean saveUser, final boolean savePass, final OnServerResult<SetInfo> onServerResult) {

        Visitor visitor = getCurrentVisitor();
        final Visitor loginVisitor = new Visitor();
        // Local login: the same username ignoring case plus an exactly equal password succeeds
        // without a network call, answering with App.getSetInfo and Status 1. Once a current
        // visitor is stored, userName and password must not be null at this point.
        if (visitor != null && userName.equalsIgnoreCase(visitor.Username)) {

            if (password.equals(visitor.Password)) {

                visitor.saveUsername = saveUser;
                visitor.savePassword = savePass;
                setCurrentVisitor(visitor);
                AtiranResult<SetInfo> result = new AtiranResult<>();
                result.Result = App.getSetInfo();
                result.Status = 1;
                onServerResult.onResult(result);
                return;
            } else {
                // A wrong password for the stored username falls through to the server with that
                // row's Id.
                loginVisitor.Id = visitor.Id;
            }
        }


        loginVisitor.Username = userName;
        loginVisitor.Password = password;
        ServerMethods.LoginVisitor(loginVisitor, new OnServerResult<SetInfo>() {
            @Override
            public void onResult(AtiranResult<SetInfo> data) {

                // Only a non-null result saves the settings and replaces the current visitor. The
                // result is passed to the caller whether or not it is null.
                if (data != null) {
                    Syncer.saveSetting(data);
                    loginVisitor.saveUsername = saveUser;
                    loginVisitor.savePassword = savePass;
                    setCurrentVisitor(loginVisitor);
                }
                onServerResult.onResult(data);
            }

            @Override
            public void onFail(ResponseStatus rs) {
                super.onFail(rs);
                onServerResult.onFail(rs);
            }
        });

    }
}
