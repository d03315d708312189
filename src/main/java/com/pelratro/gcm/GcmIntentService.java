/*
 * Turns the extras of an incoming push message into a notification or a toast. onHandleIntent runs
 * on the IntentService worker thread and does nothing more when the PUSH_NOTI preference
 * NOTI_STATUS is false. Otherwise it passes the extras to sendNotification, which chooses the
 * behaviour from the numeric "type" extra. Types 2, 3 and 5 add a tap action that opens the dialog
 * screen, a store listing or MainActivity. Type 4 shows a toast on the main thread through the
 * Handler made in onCreate.
 */
package com.pelratro.gcm;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.util.Log;
import android.widget.Toast;

import com.pelratro.activity.MainActivity;
import com.pelratro.gopalvarbangla.R;

public class GcmIntentService extends IntentService {

    public static final String TAG = "GCM";
    TaskStackBuilder stackBuilder;
    boolean isToast=false;
    SharedPreferences pref;
    SharedPreferences.Editor edit;
    Handler mHandler;

    public GcmIntentService()
    {
        super("GcmIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs on the main thread, so anything posted to this Handler runs there too,
        // unlike the work in onHandleIntent.
        mHandler = new Handler();
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        try {

            Log.d("GCM", "onMessageReceived: " );

            SharedPreferences pref = getSharedPreferences("PUSH_NOTI", MODE_PRIVATE);

            // The preference defaults to true, so notifications stay on until something stores
            // false.
            if (pref.getBoolean("NOTI_STATUS", true)== true) {

                Bundle bundle = intent.getExtras();
                sendNotification(bundle);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so it is made even when parsing or posting throws.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    private void sendNotification(Bundle msg)
    {

        pref = getSharedPreferences("UPDATE_INSTANCE", MODE_PRIVATE);
        edit=pref.edit();
        edit.apply();

        NotificationManager mNotificationManager = (NotificationManager) getSystemService( Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

        //Variable Declarations
        Intent notificationIntent = new Intent(getApplicationContext(), MainActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent intent = null;


        // Missing title, message or link extras become empty strings, so the builder never gets
        // null text and link is never null below.
        String title=msg.getString("title")!=null?msg.getString("title"):"";
        String message=msg.getString("message")!=null?msg.getString("message"):"";
        String link=msg.getString("link")!=null?msg.getString("link"):"";

        //Code for types of Notification
        int notyType=Integer.parseInt(msg.getString("type"));
        // The field lives across messages on the same instance, so it is reset here; without the
        // reset, one toast message would suppress the notifications that follow it.
        isToast=false;

        // notyType comes from Integer.parseInt, so a missing or non-numeric type throws
        // NumberFormatException. onHandleIntent catches it, and nothing is shown.
        switch (notyType)
        {
            case 1:
                Log.d("GCM","type: Simple Notification");
                mBuilder.setAutoCancel(true);
                break;
            case 2:
                Log.d("GCM","type: Dialog Notification");
                mBuilder.setAutoCancel(true);
                mBuilder.setOngoing(true);
                Intent myIntent=new Intent(getApplicationContext(),DailogeNotice.class);
                myIntent.putExtras(msg);

                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(myIntent);
                // Types 2, 3 and 5 all use request code 777 with FLAG_UPDATE_CURRENT, so a newer
                // message updates the extras of an existing matching pending intent instead of
                // adding another.
                intent = stackBuilder.getPendingIntent(777, PendingIntent.FLAG_UPDATE_CURRENT);

                break;
            case 3:
                Log.d("GCM","type: Open Play store activity");
                mBuilder.setAutoCancel(true);
                mBuilder.setOngoing(true);

                if (link != null) {
                    link = link.replace("http://", "");
                }

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+link));

                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(browserIntent);
                intent = stackBuilder.getPendingIntent(777, PendingIntent.FLAG_UPDATE_CURRENT);

                break;

            case 4:
                Log.d("GCM","type: Toast");
                isToast=true;
                // The toast text is the raw title extra, not the defaulted title above.
                mHandler.post(new DisplayToast(msg.getString("title")));

                break;

            case 5:
                Log.d("GCM","type: Simple Notification with app redirect");
                mBuilder.setAutoCancel(true);
                mBuilder.setOngoing(true);
                Intent openActivity=new Intent(getApplicationContext(),MainActivity.class);
                openActivity.putExtras(msg);
                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(openActivity);
                intent = stackBuilder.getPendingIntent(777, PendingIntent.FLAG_UPDATE_CURRENT);
                break;
            // Unknown types such as 0 or 6 still post a notification, with a null content intent
            // and so no tap action.
            default:
                break;

        }

        //Create Push Notification
        if(isToast == false)
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //Use for Android Lollipop & Up: transparent icon
                mBuilder.setSmallIcon(R.mipmap.notification_white);
            }else {
                //Use for Android kitkat & Old
                mBuilder.setSmallIcon(R.mipmap.notification);
            }
            mBuilder.setContentTitle(title)
                    .setContentText(message)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

            // Type 1 leaves intent null and gets no tap action.
            if(notyType!=1)
            {
                mBuilder.setContentIntent(intent);
            }

            mBuilder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS);

            SharedPreferences pref = getSharedPreferences("PUSH_NOTI", MODE_PRIVATE);

            //Check Vibration Option
            if (pref.getBoolean("VIBRATE", true)== true) {
                // The pattern gives milliseconds of delay, then of vibration: wait 0, vibrate
                // 1000. The pattern {0} has no vibration segment.
                mBuilder.setVibrate(new long[] { 0, 1000 });
            }else
            {
                mBuilder.setVibrate(new long[] { 0 });
            }

            // Every message uses the fixed id 777, so a new notification replaces the one already
            // showing instead of stacking.
            mNotificationManager.notify(777, mBuilder.build());
        }
    }



    private class DisplayToast implements Runnable{
        String mText;
        public DisplayToast(String text){
            mText = text;
        }

        /**
         * This runs on the main thread through mHandler and uses the service itself as the toast's
         * context.
         */
        public void run(){
            Toast.makeText(GcmIntentService.this, mText, Toast.LENGTH_LONG).show();
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
    }
}
