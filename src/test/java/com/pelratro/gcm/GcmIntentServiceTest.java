/*
 * Robolectric tests of how GcmIntentService handles each message type, driven from the broadcast
 * end. push sends an ordered broadcast shaped like a GCM message and lets GcmBroadcastReceiver
 * start the service. It then runs onHandleIntent on the intent that was started and returns what
 * the NotificationManager holds. The cases are: type 1 is a plain notification; 2 opens
 * DailogeNotice; 3 opens the market; 4 shows a toast; 5 opens MainActivity with the message.
 * Turning notifications off, or sending a missing or non-numeric type, posts nothing.
 */
package com.pelratro.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelratro.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the first push of a test and then reused, so a second push in the same test, as in
     * the toast case, goes through the same instance.
     */
    private GcmIntentService service;

    /** Sends the message as GCM does, then runs the test's service on the intent the receiver started. */
    private List<Notification> push(String type, String title) {
        // The link is fixed so the type 3 test can check the market address made from it.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("type", type).putExtra("title", title)
                .putExtra("message", "Body").putExtra("link", "http://com.example.app");
        app.sendOrderedBroadcast(message, null);
        // Delivers the broadcast, so the receiver has started the service before it is read back
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        if (service == null) {
            service = Robolectric.buildService(GcmIntentService.class, started).create().get();
        }
        // onHandleIntent is called directly on the test thread, so the service's own worker thread
        // plays no part.
        service.onHandleIntent(started);
        // Runs whatever the service posted to the main looper, such as the toast, before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Holds every notification posted in this test so far, so get(0) is the first one.
        return shadowOf(nm).getAllNotifications();
    }

    private Intent tap(String type) {
        Notification n = push(type, "Title").get(0);
        // getSavedIntent gives the Intent the PendingIntent was made from, which tells where a tap
        // would lead.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void simpleNotificationHasTitleMessageAndNoTapAction() {
        Notification n = push("1", "Title").get(0);
        assertEquals("Title", shadowOf(n).getContentTitle());
        assertEquals("Body", shadowOf(n).getContentText());
        // A null contentIntent means tapping a type 1 notification does nothing.
        assertNull(n.contentIntent);
    }

    @Test
    public void missingTitleIsEmpty() {
        // A null title must come out as an empty string, not null.
        assertEquals("", shadowOf(push("1", null).get(0)).getContentTitle());
    }

    @Test
    public void dialogNotificationOpensNoticeThatFinishesWhenClosed() {
        Intent intent = tap("2");
        assertEquals(DailogeNotice.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through onCreate, which shows the dialog.
        DailogeNotice notice = Robolectric.buildActivity(DailogeNotice.class, intent).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle());
        assertEquals("Body", shadowOf(dialog).getMessage());
        dialog.dismiss();
        // The dismiss listener is delivered through the main looper, so finish only runs after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(notice.isFinishing());
    }

    @Test
    public void storeNotificationViewsTheLinkInTheMarket() {
        Intent intent = tap("3");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.app", intent.getDataString());
    }

    @Test
    public void toastShowsTheTitlePostsNothingAndLaterMessagesStillPost() {
        assertTrue(push("4", "Title").isEmpty());
        assertEquals("Title", ShadowToast.getTextOfLatestToast());
        // One notification on this second push shows that the toast case does not stop later
        // messages from posting.
        assertEquals(1, push("1", "Next").size());
    }

    @Test
    public void redirectNotificationOpensMainActivityWithTheMessage() {
        Intent intent = tap("5");
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Body", intent.getStringExtra("message"));
    }

    @Test
    public void nothingIsPostedWhenNotificationsAreOff() {
        // commit writes at once, before push runs; the PUSH_NOTI file and NOTI_STATUS key must
        // match what the service reads.
        app.getSharedPreferences("PUSH_NOTI", Context.MODE_PRIVATE).edit()
                .putBoolean("NOTI_STATUS", false).commit();
        assertTrue(push("1", "Title").isEmpty());
    }

    @Test
    public void missingOrNonNumericTypePostsNothing() {
        // Both a null type and a non-numeric one must end with nothing posted, not with an
        // exception reaching the test.
        assertTrue(push(null, "Title").isEmpty());
        assertTrue(push("news", "Title").isEmpty());
    }
}
