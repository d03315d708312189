/*
 * Builds a dialog from the title and message extras of the intent that opened it, and ends the
 * activity along with that dialog.
 */
package com.pelratro.gcm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows a type 2 message's title and message as a dialog, and finishes when it is closed.
 */
public class DailogeNotice extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString gives null for a missing key, so a message without a title or body reaches the
        // dialog as null rather than failing here.
        Bundle msg = getIntent().getExtras();
        new AlertDialog.Builder(this)
                .setTitle(msg.getString("title"))
                .setMessage(msg.getString("message"))
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The OK button has no listener of its own, so closing by OK or by back
                        // both come here; the activity never stays open without its dialog.
                        finish();
                    }
                })
                .show();
    }
}
