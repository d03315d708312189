/*
 * Robolectric tests for MainActivity. One lays out the list and compares every row with
 * main_items. The other starts a local HTTP server on BASE_URL's port and waits for the
 * registration post that the activity sends from its background thread.
 */
package com.pelratro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.pelratro.gcm.GCMConfig;
import com.pelratro.gopalvarbangla.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsEveryItem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String[] items = activity.getResources().getStringArray(R.array.main_items);
        ListView list = activity.getListView();
        // Robolectric runs no layout pass by itself, so without this the ListView has no children;
        // 480x800 must be tall enough to hold every item, or getChildCount comes out short.
        list.layout(0, 0, 480, 800);
        assertEquals(items.length, list.getChildCount());
        for (int i = 0; i < items.length; i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.titleTxt);
            assertEquals(items[i], row.getText().toString());
        }
    }

    @Test
    public void registersWithThePushPanel() throws Exception {
        Uri base = Uri.parse(GCMConfig.BASE_URL);
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        HttpServer panel = HttpServer.create(new InetSocketAddress("127.0.0.1", base.getPort()), 0);
        panel.createContext("/", exchange -> {
            // The posted body is form-encoded, so putting it after "?" lets Uri's query parser
            // read regId and appType below.
            posts.add(exchange.getRequestURI().getPath() + "?"
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends a 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        panel.start();
        try {
            Robolectric.setupActivity(MainActivity.class);
            // Waits up to 10 seconds because the post comes from the activity's own thread; on
            // timeout poll returns null and Uri.parse throws, failing the test.
            Uri post = Uri.parse(posts.poll(10, TimeUnit.SECONDS));
            assertEquals(base.getPath() + GCMConfig.REGISTRATION_URL, post.getPath());
            assertFalse(post.getQueryParameter("regId").isEmpty());
            assertEquals(GCMConfig.APP_TYPE, post.getQueryParameter("appType"));
        } finally {
            // Done in finally so the port is freed even when an assertion fails.
            panel.stop(0);
        }
    }
}
