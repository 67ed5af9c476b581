package com.elnonix.gametv.http;

/**
 * Answers of HttpClient.sendRequest, always on the main thread.
 */
public interface HttpResponseListener {
    void onHttpResponseReceived(String cmd, String response);

    void onHttpError(String cmd, int errorCode, String errMsg);

    void onHttpAborted();
}
