/*
 * Dialog in the given theme showing the dialog_loader layout; UtilMethods dismisses it once a call
 * answers or fails.
 */
package com.melvevia.golden_star.Util;

import android.app.Dialog;
import android.content.Context;

import com.melvevia.golden_star.R;

public class CustomLoader extends Dialog {

    public CustomLoader(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loader);
    }
}
