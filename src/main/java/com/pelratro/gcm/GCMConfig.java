package com.pelratro.gcm;

/**
 * ApiWeb reads these values. Keep the trailing slash on BASE_URL, because paths are appended
 * directly.
 */
public class GCMConfig {

    //This is the Sender ID For Push Notification
    public static final String SENDER_ID="YOUR_GCM_SENDER_ID";

    public static final String APP_TYPE="GOPALVAR_BANGLA_FS";

    //Server directory that all API paths are relative to; the system property gcm.base_url overrides it
    public static final String BASE_URL=System.getProperty("gcm.base_url", "https://push-panel.example/GCMAdmin/");

    //Registration URL
    public static final String REGISTRATION_URL="registerGCM.php";
}
