package com.example.nazemi.atiranhamrah.Dialogs;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyAppDialog {

    /** Shows a waiting dialog over the activity; the caller changes its message and dismisses it. */
    public static ProgressDialog showWaitProgress(Activity activity) {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("لطفا صبر کنید...");
        pd.setCancelable(false);
        pd.show();
        return pd;
    }
}
