// Stand-in for the outside card-reader SDK (a device service that can't be had here), written from the app's calls.
package com.pnsol.sdk.vo;

import java.io.Serializable;

/** What was sent to the host; only whether the card holder's PIN was verified is kept. */
public class HostRequest implements Serializable {
    private final boolean pinVerifiedFlag;

    public HostRequest(boolean pinVerifiedFlag) {
        this.pinVerifiedFlag = pinVerifiedFlag;
    }

    public boolean isPinVerifiedFlag() {
        return pinVerifiedFlag;
    }
}
