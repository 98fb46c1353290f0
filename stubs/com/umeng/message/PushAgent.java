// Stand-in for the push SDK's agent. No push server can be had: enabling registers this device by
// giving it a token of its own, kept in the app's storage, where UmengRegistrar reads it.
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void enable() {
        if (UmengRegistrar.getRegistrationId(context) == null) {
            UmengRegistrar.prefs(context).edit().putString(UmengRegistrar.TOKEN, UUID.randomUUID().toString()).commit();
        }
    }

    // Reports the start to the push service; there is none to report to.
    public void onAppStart() {
    }
}
