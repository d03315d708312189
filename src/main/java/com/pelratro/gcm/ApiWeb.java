/*
 * Sends asynchronous HTTP GET and POST requests through one shared AsyncHttpClient and prefixes
 * every path with GCMConfig.BASE_URL. It can also cancel the requests tied to a Context. All
 * request methods are static, so they use whichever client the static field holds at the time.
 */
package com.pelratro.gcm;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class ApiWeb {
    private static AsyncHttpClient client = new AsyncHttpClient();
    final int DEFAULT_TIMEOUT = 10 * 1000;

    /**
     * Each construction replaces the shared client with a new one whose timeout is 10 000 ms.
     * Requests made before any instance exists use the first client, on which setTimeout was never
     * called.
     */
    public ApiWeb() {
        client = new AsyncHttpClient();
        client.setTimeout(DEFAULT_TIMEOUT);
    }

    public static void get(String url, RequestParams params,
                           AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), params, responseHandler);
    }

    public static void post(String url, RequestParams params,
                            JsonHttpResponseHandler responseHandler) {

        try {
            client.post(getAbsoluteUrl(url), params, responseHandler);
        } catch (Exception e) {
            Log.d("Exception", String.valueOf(e.getCause()));
            Log.d("Message Exception", String.valueOf(e.getLocalizedMessage()));
        }
    }

    public static void cancel(Context context) {
        client.cancelRequests(context, true);
    }

    /**
     * This is plain concatenation: "registerGCM.php" is appended directly after BASE_URL, so the
     * joined URL depends on BASE_URL ending in a slash.
     */
    private static String getAbsoluteUrl(String relativeUrl) {
        return GCMConfig.BASE_URL + relativeUrl;
    }
}
