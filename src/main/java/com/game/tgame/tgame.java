/*
 * Hosts the Cocos2d-x game and wires it to the push and channel services. onCreate first loads the
 * native library, preferring one placed in the app's files directory over the bundled one. It then
 * runs the base setup, gives itself to JavaHelper and starts push messaging. It also hands
 * NativeChannelInterface a runner that executes its tasks on the GL thread. Each lifecycle
 * callback, new intents and the back key are forwarded to NativeChannelInterface, and each forward
 * is wrapped so a failure is only logged. doRestart, reached through JavaHelper.restartGame,
 * schedules a relaunch and kills the process.
 */
package com.game.tgame;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

import prj.chameleon.channelapi.cbinding.NativeChannelInterface;

public class tgame extends Cocos2dxActivity {
    private long exitTime = 0;

    // Renames a downloaded libcocos2dcpp.so to libtgame.so and loads it, falling back to the bundled library.
    private void tgameLoadSo(String strWritePath) {
        Log.d("cocos2d-x", "ralbelio2,init so, writable path=" + strWritePath);
        // Both paths sit under <files dir>/data/Resources. When a new libcocos2dcpp.so is present
        // it is moved to libtgame.so. On later starts, when no new file has arrived, the earlier
        // libtgame.so is loaded.
        String strSrcLibPath = strWritePath + "/data/Resources/libcocos2dcpp.so";
        String strNewLibPath = strWritePath + "/data/Resources/libtgame.so";
        File oldLib = new File(strSrcLibPath);
        if (oldLib.exists()) {
            File newLib = new File(strNewLibPath);
            oldLib.renameTo(newLib);
            Log.d("cocos2d-x", "ralbelio, rename so file success!");
        } else {
            Log.d("cocos2d-x", "ralbelio, rename so file fail!");
        }
        try {
            // System.load needs an absolute path. If libtgame.so does not exist or cannot be
            // linked, the library bundled in the APK is loaded instead.
            System.load(strNewLibPath);
            Log.d("cocos2d-x", "ralbelio, load download so success!");
        } catch (UnsatisfiedLinkError e) {
            Log.d("cocos2d-x", "ralbelio, load so fail, now use apk default!");
            System.loadLibrary("cocos2dcpp");
        }
    }

    public void doRestart() {
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent restartIntent = getPackageManager().getLaunchIntentForPackage(getApplicationInfo().packageName);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_CANCEL_CURRENT replaces any restart intent still pending from an earlier call.
        PendingIntent restartPendingIntent = PendingIntent.getActivity(this, 0, restartIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The alarm fires 1000 ms from now on the elapsed-time clock and relaunches the app's
        // launch activity. It must be set before killProcess, since nothing after that line runs.
        mgr.set(AlarmManager.ELAPSED_REALTIME, 1000 + SystemClock.elapsedRealtime(), restartPendingIntent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static String getMemoryFilesPath(Context context) {
        // With a null context the empty path makes tgameLoadSo look under /data/Resources from the
        // root.
        if (context == null) {
            Log.e("context is null", "");
            return "";
        }
        return context.getFilesDir().getAbsolutePath();
    }

    @Override
    public void onBackPressed() {
        // Both buttons have empty handlers, so either one only closes the dialog.
        new AlertDialog.Builder(this).setTitle("确认退出吗？").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests RGB 5-6-5 color with no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        return glSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String memory_path = getMemoryFilesPath(this);
        // The native library is loaded before super.onCreate, so native code is in place before
        // any base-class setup runs.
        tgameLoadSo(memory_path);
        super.onCreate(savedInstanceState);
        // JavaHelper's methods depend on this context and cannot be used before this call.
        JavaHelper.initContext(this);
        PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
        pushAgent.enable();
        pushAgent.onAppStart();
        String device_token = UmengRegistrar.getRegistrationId(getApplicationContext());
        Log.d("cocos2d-x UmengRegistrar", "----------------device_token=" + device_token);
        try {
            NativeChannelInterface.setRunningEnv(this, new NativeChannelInterface.IRunEnv() {
                @Override
                public void run(Runnable task) {
                    // Channel callbacks are queued onto the game's GL thread rather than run on
                    // the caller's thread.
                    tgame.this.runOnGLThread(task);
                }
            });
        } catch (Exception e) {
            Log.d("cocos2d-x", "fail to init NativeChannelInterface");
        }
    }

    @Override
    public void onStart() {
        Log.d("cocos2d-x", "tgame onStart");
        super.onStart();
        try {
            NativeChannelInterface.onStart(this);
        } catch (Exception e) {
            Log.d("cocos2d-x", "fail to NativeChannelInterface.onStart(this)");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and handed to the channel's exit flow. true is returned
        // even when that call throws, so the key never reaches the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                NativeChannelInterface.exit();
                return true;
            } catch (Exception e) {
                Log.d("cocos2d-x", "fail to call NativeChannelInterface.exit");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            NativeChannelInterface.onResume(1);
        } catch (Exception e) {
            Log.d("cocos2d-x", "fail to NativeChannelInterface.onResume");
        }
    }

    @Override
    public void onPause() {
        Log.d("cocos2d-x", "tgame onPause");
        super.onPause();
        try {
            NativeChannelInterface.onPause();
        } catch (Exception e) {
            Log.d("cocos2d-x", "fail to NativeChannelInterface.onPause()");
        }
    }

    @Override
    public void onStop() {
        Log.d("cocos2d-x", "tgame onStop");
        super.onStop();
        try {
            NativeChannelInterface.onStop(this);
        } catch (Exception e) {
            Log.d("cocos2d-x", "fail to NativeChannelInterface.onStop(this)");
        }
    }

    @Override
    public void onDestroy() {
        Log.d("cocos2d-x", "tgame onDestroy");
        try {
            // The channel is notified before super.onDestroy tears down the activity.
            NativeChannelInterface.onDestroy();
        } catch (Exception e) {
            Log.d("cocos2d-x", "fail to NativeChannelInterface.onDestroy()");
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        Log.d("cocos2d-x", "tgame onNewIntent");
        super.onNewIntent(intent);
        try {
            NativeChannelInterface.onNewIntent(this, intent);
        } catch (Exception e) {
            Log.d("cocos2d-x", "fail to NativeChannelInterface.onNewIntent(this, intent)");
        }
    }
}
