// Stand-in for the push SDK's registrar: the device token that PushAgent.enable() stored, or null.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class UmengRegistrar {
    static final String TOKEN = "device_token";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_registration", Context.MODE_PRIVATE);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(TOKEN, null);
    }
}
