// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.interfaces;

/** How the reader is reached; the app passes these values as its communication mode. */
public interface DeviceCommunicationMode {
    int COMMUNICATION_MODE_BLUETOOTH = 1;
    int COMMUNICATION_MODE_USB = 2;
}
