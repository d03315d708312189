/*
 * Hands each received push broadcast to GcmIntentService as a wakeful service start.
 */
package com.pelratro.gcm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Holds a wake lock while GcmIntentService handles the message; the service releases it through
 * completeWakefulIntent.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // setClass retargets the incoming intent itself, so the service gets every extra of the
        // original message.
        startWakefulService(context, intent.setClass(context, GcmIntentService.class));
        setResultCode(Activity.RESULT_OK);
    }
}
