/*
 * Adds to AppTestBase's setup an AcceptServer on a free port (port 0) for each test, points
 * ApplicationConstant.acceptUrl at it, and stops it afterwards.
 */
package com.melvevia.golden_star.BijiliPay;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.Util.ApplicationConstant;

import org.junit.After;
import org.junit.Before;

import b2bstub.AcceptServer;

/** Also starts the accept stand-in and points the app at it. */
public abstract class AcceptTestBase extends AppTestBase {
    protected AcceptServer accept;

    @Before
    public void startAccept() {
        accept = AcceptServer.start(0);
        ApplicationConstant.INSTANCE.acceptUrl = accept.url();
    }

    @After
    public void stopAccept() {
        accept.stop();
    }
}
