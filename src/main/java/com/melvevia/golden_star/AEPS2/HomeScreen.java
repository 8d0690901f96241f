package com.melvevia.golden_star.AEPS2;

import android.support.v7.app.AppCompatActivity;

/**
 * The AEPS form, opened for a result with the merchant extras. Area 8 finishes it: transaction type,
 * Aadhaar, mobile and amount stored for the scanner in com.tapits.fingpay.datacache.DataSource
 * ("AADHAAR_NUMBER", "MOBILE_NUMBER", "AMOUNT"), "flag_AEPS2" set to "1", then ScannerScreen with
 * "TYPE" (its result forwarded back to the caller).
 */
public class HomeScreen extends AppCompatActivity {
}
