/*
 * Bridges the native game code to Android services through static methods that share one stored
 * context. tgame.onCreate passes itself to initContext, and every other method that touches the
 * device, the UI or the activity reads that context afterwards. doAction builds a device and
 * network description, and getUmengDeviceToken returns the push registration ID. doSDKExit and
 * restartGame end or relaunch the process. The three native methods carry results back to native
 * code, and the logTD methods only write log lines.
 */
package com.game.tgame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.umeng.message.UmengRegistrar;

public class JavaHelper {
    /**
     * Time in milliseconds at which doSDKExit last showed its press-again toast. Zero means no
     * toast has been shown yet.
     */
    private static long exitTime = 0;
    private static String m_strGameUin = null;
    private static String m_strRoleLv = null;
    private static String m_strRoleName = null;
    private static String m_strZoneID = null;
    private static String m_strZoneName = null;
    /**
     * Set only by initContext. It is cast to Activity and to tgame below, so it must hold the
     * running tgame activity before any other method here is called.
     */
    private static Context s_context = null;

    // Returns a description of the device and its current network type.
    public static String doAction(String param, String arg) {
        WifiInfo wInfo = ((WifiManager) s_context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String strNetType = "null";
        NetworkInfo netInfo = ((ConnectivityManager) s_context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo != null) {
            int netType = netInfo.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                String extraNetType = netInfo.getExtraInfo();
                if (!TextUtils.isEmpty(extraNetType)) {
                    // The extra-info check ignores case, so "CMNET" gives "cmnet". Any other
                    // non-empty value falls to "cmwap".
                    strNetType = extraNetType.toLowerCase().equals("cmnet") ? "cmnet" : "cmwap";
                } else {
                    strNetType = "mobile";
                }
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                strNetType = "wifi";
            } else {
                // Any other connection type is reported by its number, e.g. type 9 gives "9". With
                // no active network the literal "null" stays.
                strNetType = "" + netType;
            }
        }
        TelephonyManager telMgr = (TelephonyManager) s_context.getSystemService(Context.TELEPHONY_SERVICE);
        return "[IMEI=" + telMgr.getDeviceId() + "]"
                + "[MODEL=" + Build.MODEL + "]"
                + "[VER_SDK=" + Build.VERSION.SDK + "]"
                + "[VER_RELEASE=" + Build.VERSION.RELEASE + "]"
                + "[BUILD_ID=" + Build.ID + "]"
                + "[PRODUCT=" + Build.PRODUCT + "]"
                + "[DEVICE=" + Build.DEVICE + "]"
                + "[MAC=" + wInfo.getMacAddress() + "]"
                + "[NET=" + strNetType + "]";
    }

    /**
     * Never returns null. A missing registration ID becomes an empty string.
     */
    public static String getUmengDeviceToken() {
        Log.d("tgame in java", "getUmengDeviceToken");
        String token = UmengRegistrar.getRegistrationId(s_context);
        Log.d("tgame in java", "getUmengDeviceToken=" + token);
        if (token != null) {
            return token;
        }
        return "";
    }

    public static void initContext(Context context) {
        s_context = context;
    }

    /**
     * finish() runs first so the activity closes before System.exit(0) ends the whole process.
     */
    private static void doEndGame() {
        ((Activity) s_context).finish();
        System.exit(0);
    }

    /**
     * Fails with ClassCastException unless the stored context is a tgame instance.
     */
    public static void restartGame() {
        ((tgame) s_context).doRestart();
    }

    public static void doSysNotify(String param, String cmd, String cur, int from) {
        Log.d("tgame in java", "doSysNotify," + param + "," + cmd + "," + cur + "," + from);
    }

    // 0 ends the game; 24 shows a hint first and asks for confirmation on a second call within two seconds.
    public static void doSDKExit(int ret) {
        Log.d("tgame in java", "doSDKExit,ret " + ret);
        if (ret == 0) {
            doEndGame();
        } else if (24 == ret) {
            // Example: a call at t=10000 with exitTime 0 gives 10000 > 2000, so only the toast
            // appears and exitTime becomes 10000. A call at t=11500 gives 1500, so the confirm
            // dialog opens. exitTime is not reset after that, so further calls within the window
            // keep opening the dialog.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ((Activity) s_context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Asks the player to press once more to exit.
                        Toast.makeText(JavaHelper.s_context, "再按一次退出游戏", Toast.LENGTH_SHORT).show();
                    }
                });
                exitTime = System.currentTimeMillis();
                return;
            }
            ((Activity) s_context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(JavaHelper.s_context).setTitle("确认退出吗？").setIcon(android.R.drawable.ic_dialog_info).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            JavaHelper.doEndGame();
                        }
                    }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * Declared native. The runtime resolves these from a loaded native library, so calling one
     * before tgame.onCreate loads a library throws UnsatisfiedLinkError.
     */
    public static native void onSDKLogout(int ret);

    public static native void onCyouSDKLogin(boolean ok, String output);

    public static native void onCyouSDKPayResult(String output);

    /**
     * These log methods only write to the error log under one tag and record nothing else.
     */
    public static void logTDAppReg(String strUin) {
        Log.e("cocos2dx tgame", "logTDAppReg" + strUin);
    }

    public static void logTDAppLogin(String strUin) {
        Log.e("cocos2dx tgame", "logTDAppLogin" + strUin);
    }

    public static void logTDGameAddRole(String roleid) {
        Log.e("cocos2dx tgame", "logTDGameAddRole" + roleid);
    }

    public static void logTDGamePay(String charge_money, String pay_channel, int virtual_money, String cur_type, String order_id) {
        Log.e("cocos2dx tgame", "logTDGamePay" + charge_money + "," + pay_channel + "," + virtual_money + "," + cur_type + "," + order_id);
    }
}
