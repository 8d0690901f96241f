/*
 * Keeps the SDK's settings and session in static fields. init stores the context and back-end URL,
 * and login stores the user id and token that later requests send. login, makePayment and
 * sendReceiptByEmail each build a JSON body and pass it to request. request posts the body on the
 * single worker thread, judges the status and body through ApiResult, turns a good answer into a
 * value with the caller's Answer, and posts the outcome to the listener. init must come first, and
 * payments and receipts carry a token only after a login has succeeded.
 */
package de.evlabex.accept.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Entry point of the accept SDK. Requests go over HTTP (JSON) to the accept back end set by
 * {@link #init}, one at a time on a background thread; each answer goes through ApiResult and the
 * listener is called on the main thread.
 * <ul>
 * <li>login: POST /login {"username","password"} answers {"userId": int, "accessToken": text};</li>
 * <li>payment: POST /payments {"amount"} with "Authorization: Bearer token" answers the payment's JSON;</li>
 * <li>receipt: POST /payments/{uniqueId}/receipt {"email"} with "Authorization: Bearer token".</li>
 * </ul>
 */
public final class AcceptSDK {
    /**
     * There is one worker thread, so requests run one after another in the order they were made,
     * and a slow request holds up the next.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static Context context;
    private static String backEndUrl;
    /**
     * login puts this back to -1 before sending and sets it only from a good answer, so a failed
     * login leaves -1.
     */
    private static int userId = -1;
    private static String accessToken;
    private static Object cashBackItem;

    private AcceptSDK() {
    }

    /** Sets the application context and the back end's base URL (no trailing slash). */
    public static void init(Context appContext, String url) {
        // The application context is kept rather than the one passed in, so an Activity given here
        // is not held by the static field.
        context = appContext.getApplicationContext();
        backEndUrl = url;
    }

    public static Context getContext() {
        return context;
    }

    /** The id of the logged-in user, -1 before a login. */
    public static int getUserId() {
        return userId;
    }

    /** The cash-back item of the payment being made, null when there is none. */
    public static Object getCashBackItem() {
        return cashBackItem;
    }

    public static void login(String username, String password, final OnRequestFinishedListener<Object> listener) {
        // Clearing the session first means the login request goes out without an Authorization
        // header, and a failed login leaves the SDK signed out.
        userId = -1;
        accessToken = null;
        JSONObject body = new JSONObject();
        try {
            body.put("username", username).put("password", password);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        request("/login", body, new Answer() {
            @Override
            public Object read(JSONObject json) throws JSONException {
                // This runs on the worker thread; a missing userId or accessToken throws
                // JSONException, which request turns into an Unexpected failure.
                userId = json.getInt("userId");
                accessToken = json.getString("accessToken");
                return json;
            }
        }, listener);
    }

    /** Takes a card payment of the amount on the signed-in terminal; the result is the payment's JSONObject. */
    public static void makePayment(String amount, OnRequestFinishedListener<Object> listener) {
        JSONObject body = new JSONObject();
        try {
            body.put("amount", amount);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        request("/payments", body, new Answer() {
            @Override
            public Object read(JSONObject json) {
                return json;
            }
        }, listener);
    }

    public static void sendReceiptByEmail(String paymentUniqueId, String email, OnRequestFinishedListener<Object> listener) {
        JSONObject body = new JSONObject();
        String path;
        try {
            body.put("email", email);
            // The id is URL-encoded into the path, so an id "a/b" gives "/payments/a%2Fb/receipt",
            // and a null id becomes the text "null".
            path = "/payments/" + URLEncoder.encode(String.valueOf(paymentUniqueId), "UTF-8") + "/receipt";
        } catch (JSONException | IOException e) {
            throw new IllegalArgumentException(e);
        }
        // With no Answer, the listener's result is always null for a receipt.
        request(path, body, null, listener);
    }

    /** Reads a successful answer into the listener's result. */
    private interface Answer {
        Object read(JSONObject json) throws JSONException;
    }

    private static void request(final String path, final JSONObject body, final Answer answer,
                                final OnRequestFinishedListener<Object> listener) {
        // The handler is bound to the main looper, so the listener runs on the main thread
        // whichever thread called request.
        final Handler main = new Handler(Looper.getMainLooper());
        // Before init the listener still gets a callback, with the Unexpected code and a null
        // result, and nothing is sent.
        if (context == null || backEndUrl == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onRequestFinished(new ApiResult(ApiResult.Code.Unexpected), null);
                }
            });
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final ApiResult result = new ApiResult();
                Object value = null;
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(backEndUrl + path).openConnection();
                    // Timeouts are in milliseconds: 15 seconds to connect and 30 to read the
                    // answer.
                    c.setConnectTimeout(15000);
                    c.setReadTimeout(30000);
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    if (accessToken != null) {
                        c.setRequestProperty("Authorization", "Bearer " + accessToken);
                    }
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.toString().getBytes("UTF-8"));
                    }
                    int status = c.getResponseCode();
                    // Statuses below 400 are read from the normal stream and others from the error
                    // stream, so a 401 still yields its body; a missing error stream reads as
                    // empty text.
                    String text = read(status < 400 ? c.getInputStream() : c.getErrorStream());
                    result.handleResponse(new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, status,
                            c.getResponseMessage())), text);
                    if (result.isOkStatus()) {
                        // A null Answer or an empty body gives a null value; a body that is not a
                        // JSON object throws JSONException, and the request fails as Unexpected.
                        value = answer == null || text.isEmpty() ? null : answer.read(new JSONObject(text));
                        result.success();
                    } else if (result.getCode() == ApiResult.Code.Cancelled) {
                        result.fail(ApiResult.Fail.Unexpected, "HTTP " + status + ": " + text);
                    }
                } catch (SocketTimeoutException e) {
                    result.fail(ApiResult.Fail.NetworkTimeOut, e.toString());
                } catch (IOException e) {
                    result.fail(ApiResult.Fail.Network, e.toString());
                } catch (JSONException e) {
                    result.fail(ApiResult.Fail.Unexpected, e.toString());
                }
                // After any failure value is still null, so setResult and the listener both get
                // null.
                final Object finalValue = value;
                result.setResult(finalValue);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRequestFinished(result, finalValue);
                    }
                });
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads 4096-byte chunks until read returns -1 at the end of the stream; the bytes are
            // decoded as UTF-8 whatever charset the server named.
            for (int n; (n = stream.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toString("UTF-8");
        }
    }
}
