package de.evlabex.accept.sdk;

/** Called on the main thread when an SDK request ends, with its outcome and its result (or null). */
public interface OnRequestFinishedListener<T> {
    void onRequestFinished(ApiResult apiResult, T result);
}
