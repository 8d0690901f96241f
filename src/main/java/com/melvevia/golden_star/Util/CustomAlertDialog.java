/*
 * Shows a SweetAlert success dialog titled "Success" with the given text; UtilMethods opens it for
 * server answers whose status is "1".
 */
package com.melvevia.golden_star.Util;

import android.content.Context;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class CustomAlertDialog {

    private Context context;
    private boolean cancelable;

    public CustomAlertDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public void Successful(String message) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE)
                .setTitleText("Success")
                .setContentText(message);
        // The flag given at construction decides whether back or an outside tap closes it.
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
