// Stand-in for the channel SDK's binding (the app stores' sign-in and payment). No channel stands
// behind it: each call is only logged, with no UI, no native call and no answer.
package prj.chameleon.channelapi.cbinding;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class NativeChannelInterface {
    private static final String TAG = "NativeChannelInterface";

    public interface IRunEnv {
        void run(Runnable task);
    }

    public static void setRunningEnv(Activity activity, IRunEnv env) {
        Log.d(TAG, "setRunningEnv");
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onResume(int flag) {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy() {
        Log.d(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.d(TAG, "onNewIntent");
    }

    public static void exit() {
        Log.d(TAG, "exit");
    }
}
