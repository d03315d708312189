/*
 * Shows a list of the main_items strings and registers the device for push messages each time it
 * is created. Registration runs on its own thread because getting the id blocks. That thread asks
 * GoogleCloudMessaging for an id under SENDER_ID, then posts the id and APP_TYPE to
 * REGISTRATION_URL through ApiWeb. The shared handler only logs the panel's answer or the failure,
 * so nothing in the list depends on the outcome.
 */
package com.pelratro.activity;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.pelratro.adater.CustomMainListAdapter;
import com.pelratro.gcm.ApiWeb;
import com.pelratro.gcm.GCMConfig;
import com.pelratro.gopalvarbangla.R;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Arrays;

import cz.msebera.android.httpclient.Header;

public class MainActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows follow the order of the array, one per string; MainActivityTest checks each row's
        // titleTxt against the same array.
        setListAdapter(new CustomMainListAdapter(this,
                Arrays.asList(getResources().getStringArray(R.array.main_items))));
        // There is no guard against repeats, so every onCreate, including one after the activity
        // is recreated, starts a new registration and a new post.
        register();
    }

    /**
     * Gets a registration id off the main thread and posts it to the push panel, so that messages
     * can reach this device. The handler is made here, as it answers on the main looper.
     */
    private void register() {
        final JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                Log.d("GCM", "registered: " + response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable,
                                  JSONObject errorResponse) {
                Log.d("GCM", "registration failed: " + throwable);
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    RequestParams params = new RequestParams();
                    // The register call blocks, so it must stay off the main thread. If it throws
                    // IOException, the put and the post never run, and the catch below only logs
                    // the message.
                    params.put("regId", GoogleCloudMessaging.getInstance(MainActivity.this)
                            .register(GCMConfig.SENDER_ID));
                    params.put("appType", GCMConfig.APP_TYPE);
                    ApiWeb.post(GCMConfig.REGISTRATION_URL, params, handler);
                } catch (IOException e) {
                    Log.d("GCM", "no registration id: " + e.getMessage());
                }
            }
        }).start();
    }
}
