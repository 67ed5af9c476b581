package com.elnonix.gametv.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Sends a POST off the main thread and answers the listener on the main thread: the body on HTTP
 * 200, onHttpError on any other status or an I/O failure, onHttpAborted when the post was aborted.
 */
public class HttpClient {

    public static void sendRequest(final String cmd, final HttpPost post, final HttpResponseListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                String body = null;
                try {
                    HttpResponse response = new DefaultHttpClient().execute(post);
                    code = response.getStatusLine().getStatusCode();
                    body = EntityUtils.toString(response.getEntity(), "UTF-8");
                } catch (IOException e) {
                    body = e.getMessage();
                }
                final int status = code;
                final String text = body;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (post.isAborted()) {
                            listener.onHttpAborted();
                        } else if (status == 200) {
                            listener.onHttpResponseReceived(cmd, text);
                        } else {
                            listener.onHttpError(cmd, status, text);
                        }
                    }
                });
            }
        }).start();
    }
}
