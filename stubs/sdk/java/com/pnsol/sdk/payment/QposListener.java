// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.payment;

/**
 * Takes the card application the user picked from an EMV application list. The stand-in reader
 * reads cards with one application only, so it never sends such a list and a selection is ignored.
 */
public class QposListener {
    public void executeSelectedEMVApplication(int index) {
    }
}
