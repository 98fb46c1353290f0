/*
 * Checks JavaHelper's static calls against a tgame activity that Robolectric creates and resumes
 * before every test. Shadows feed doAction a fake device id, Wi-Fi MAC and active network. Exit
 * codes are judged by toasts, dialogs, the finishing flag and log lines. Calls that end the
 * process run inside assertExits, so the test JVM survives them.
 */
package com.game.tgame;

import static com.game.tgame.TgameTest.assertDialog;
import static com.game.tgame.TgameTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class JavaHelperTest {
    private tgame activity;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(tgame.class).setup().get();
    }

    /**
     * Installs a connected network of the given type as the active one; extraInfo, which may be
     * null, can take the place of the type name in doAction's output.
     */
    private void setNetwork(int type, String extraInfo) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(extraInfo);
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    // doEndGame ends the process with System.exit; this stops that exit, which would end the test JVM.
    private static void assertExits(Runnable ending) {
        System.setSecurityManager(new SecurityManager() {
            // Lets every other permission check pass, so only exiting is blocked and the reset to
            // null in the finally block is not refused.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The exception unwinds out of the exit call, so assertThrows catches it and
                // nothing after the exit runs.
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, ending::run);
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * Runs the tasks queued on the main looper, such as posted click handling, before the next
     * assertion reads their effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void doActionDescribesDevice() {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("00:11:22:33:44:55");
        shadowOf(activity.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        setNetwork(ConnectivityManager.TYPE_WIFI, null);

        // The description is fixed key=value pairs in brackets, in this order; IMEI is the
        // telephony device id, MAC is the Wi-Fi address, and NET is "wifi" here.
        assertEquals("[IMEI=860000000000001][MODEL=" + Build.MODEL + "][VER_SDK=" + Build.VERSION.SDK
                + "][VER_RELEASE=" + Build.VERSION.RELEASE + "][BUILD_ID=" + Build.ID + "][PRODUCT=" + Build.PRODUCT
                + "][DEVICE=" + Build.DEVICE + "][MAC=00:11:22:33:44:55][NET=wifi]", JavaHelper.doAction("", ""));
    }

    @Test
    public void doActionNamesEachNetworkType() {
        // Traced naming: mobile without extra info gives "mobile", extra info "CMNET" comes back
        // lower-cased as "cmnet", ethernet has no name and gives its type number 9, and no active
        // network gives "null".
        setNetwork(ConnectivityManager.TYPE_MOBILE, null);
        assertTrue(JavaHelper.doAction("", "").endsWith("[NET=mobile]"));
        setNetwork(ConnectivityManager.TYPE_MOBILE, "CMNET");
        assertTrue(JavaHelper.doAction("", "").endsWith("[NET=cmnet]"));
        setNetwork(ConnectivityManager.TYPE_MOBILE, "cmwap");
        assertTrue(JavaHelper.doAction("", "").endsWith("[NET=cmwap]"));
        setNetwork(ConnectivityManager.TYPE_ETHERNET, null);
        assertTrue(JavaHelper.doAction("", "").endsWith("[NET=9]"));
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertTrue(JavaHelper.doAction("", "").endsWith("[NET=null]"));
    }

    @Test
    public void deviceTokenIsTheOneLaunchRegistered() {
        // Launch enabled push and logged the token, so this ties the logged value to the one
        // returned.
        String token = JavaHelper.getUmengDeviceToken();

        assertFalse(token.isEmpty());
        assertTrue(logged("----------------device_token=" + token));
    }

    @Test
    public void exitRequestZeroFinishesAndEndsProcess() {
        // Code 0 finishes the activity before exiting, so the finishing flag still holds after the
        // blocked exit.
        assertExits(() -> JavaHelper.doSDKExit(0));

        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitRequest24HintsThenAsksToConfirm() {
        // Code 24 acts as a two-step back press: the first call only shows a hint toast, and the
        // second opens the confirm dialog.
        JavaHelper.doSDKExit(24);
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());

        JavaHelper.doSDKExit(24);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertDialog(dialog);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        // Another code 24 reopens the dialog. Its positive button finishes and exits, so the click
        // and the idle that runs it sit inside assertExits.
        JavaHelper.doSDKExit(24);
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertExits(() -> {
            again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
        });
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitRequestOtherCodeOnlyLogs() {
        // Any code other than 0 and 24 is only logged with its value.
        JavaHelper.doSDKExit(7);

        assertTrue(logged("tgame in java", "doSDKExit,ret 7"));
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(ShadowAlertDialog.getLatestDialog());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void eventLogsCarryEveryValue() {
        // doSysNotify joins its arguments with commas under "tgame in java". The TD calls put the
        // method name straight before the value under "cocos2dx tgame", and the pay call
        // comma-joins its five values.
        JavaHelper.doSysNotify("p1", "c2", "u3", 4);
        JavaHelper.logTDAppReg("uin5");
        JavaHelper.logTDAppLogin("uin6");
        JavaHelper.logTDGameAddRole("role7");
        JavaHelper.logTDGamePay("8.00", "ch9", 10, "CNY", "order11");

        assertTrue(logged("tgame in java", "doSysNotify,p1,c2,u3,4"));
        assertTrue(logged("cocos2dx tgame", "logTDAppReguin5"));
        assertTrue(logged("cocos2dx tgame", "logTDAppLoginuin6"));
        assertTrue(logged("cocos2dx tgame", "logTDGameAddRolerole7"));
        assertTrue(logged("cocos2dx tgame", "logTDGamePay8.00,ch9,10,CNY,order11"));
    }
}
