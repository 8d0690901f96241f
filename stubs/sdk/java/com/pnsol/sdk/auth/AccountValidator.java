// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.auth;

import android.content.Context;
import android.os.Handler;

import com.pnsol.sdk.interfaces.PaymentTransactionConstants;

/**
 * The reader's activation (licence) check. The licence service can't be reached from here, so the
 * account is never activated and every activation request is refused.
 */
public class AccountValidator {
    public AccountValidator(Context context) {
    }

    public boolean isAccountActivated() {
        return false;
    }

    /** Answers on the handler with FAIL (1019) and the reason as a String. */
    public void accountActivation(Handler handler, String key1, String key2) {
        handler.sendMessage(handler.obtainMessage(PaymentTransactionConstants.FAIL,
                "Account activation refused: the card reader licence service is not available"));
    }
}
