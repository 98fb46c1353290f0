/*
 * Exercises the tgame activity's launch under Robolectric: which native library is loaded, push
 * registration, the game view, the forwarding of lifecycle steps and the back key to the channel
 * binding, the restart alarm and the files path. Results are read from captured logs, dialogs,
 * files and shadowed system services. JavaHelperTest also uses the log and dialog helpers defined
 * here.
 */
package com.game.tgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.ViewGroup;

import java.io.File;
import java.nio.file.Files;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class TgameTest {

    /**
     * True when any captured entry has exactly this tag and a message containing the text; because
     * it matches substrings, prefixes such as "device_token=" work.
     */
    static boolean logged(String tag, String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.tag.equals(tag) && l.msg.contains(text));
    }

    static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Checks that the exit confirm dialog is showing, with its expected title and the expected
     * labels on the positive and negative buttons.
     */
    static void assertDialog(AlertDialog dialog) {
        assertTrue(dialog.isShowing());
        assertEquals("确认退出吗？", shadowOf(dialog).getTitle().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("返回", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
    }

    /**
     * Returns a file in the files dir's data/Resources folder, where launch looks for a downloaded
     * library; the folder is created first.
     */
    private File downloadedLib(String name) {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data/Resources");
        dir.mkdirs();
        return new File(dir, name);
    }

    @Test
    public void launchShowsGameViewOnBundledLibraryWithPushOn() {
        tgame activity = Robolectric.buildActivity(tgame.class).setup().get();

        assertTrue(activity.isResumed());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertTrue(content.getChildAt(0).isShown());
        // With no download, launch logs the fallback to the bundled library and still shows the
        // view. Push is on, so a non-null token is logged, and doAction already answers.
        assertTrue(logged("load so fail, now use apk default!"));
        assertTrue(logged("device_token="));
        assertFalse(logged("device_token=null"));
        assertTrue(JavaHelper.doAction("", "").startsWith("[IMEI="));
        assertFalse(logged("fail to"));
    }

    @Test
    public void downloadedLibraryIsRenamedAndLoaded() throws Exception {
        File download = downloadedLib("libcocos2dcpp.so");
        // Copies a real library from target/lib in as the download, under the name launch looks
        // for.
        Files.copy(new File("target/lib/libcocos2dcpp.so").toPath(), download.toPath());

        Robolectric.buildActivity(tgame.class).setup();

        // Launch renames the download to libtgame.so before loading it, so the first name no
        // longer exists.
        assertFalse(download.exists());
        assertTrue(downloadedLib("libtgame.so").exists());
        assertTrue(logged("load download so success!"));
    }

    @Test
    public void downloadThatIsNoLibraryFallsBackToBundledOne() throws Exception {
        // Bytes that are not a library are still renamed, but loading fails and launch falls back
        // to the bundled library, so the activity resumes all the same.
        Files.write(downloadedLib("libcocos2dcpp.so").toPath(), "not a library".getBytes());

        tgame activity = Robolectric.buildActivity(tgame.class).setup().get();

        assertTrue(downloadedLib("libtgame.so").exists());
        assertTrue(logged("load so fail, now use apk default!"));
        assertTrue(activity.isResumed());
    }

    @Test
    public void lifecycleStepsAreLoggedAndHandedToChannel() {
        ActivityController<tgame> controller = Robolectric.buildActivity(tgame.class).setup();

        // Each step is logged under "cocos2d-x" as "tgame " plus the step, then passed to the
        // channel binding, which logs the step's name.
        controller.pause().stop().newIntent(new Intent()).destroy();

        for (String step : new String[] {"onPause", "onStop", "onNewIntent", "onDestroy"}) {
            assertTrue(step, logged("cocos2d-x", "tgame " + step));
            assertTrue(step, logged("NativeChannelInterface", step));
        }
        assertFalse(logged("fail to"));
    }

    @Test
    public void backKeyGoesToChannelExitOtherKeysToDefault() {
        tgame activity = Robolectric.buildActivity(tgame.class).setup().get();

        // Back is consumed, returning true, and handed to the channel's exit; the activity is not
        // finished.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(logged("NativeChannelInterface", "exit"));
        assertFalse(activity.isFinishing());

        // Clearing the log means the next check sees only the volume key, which returns false and
        // reaches no channel exit.
        ShadowLog.clear();
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertFalse(logged("NativeChannelInterface", "exit"));
    }

    @Test
    public void backPressedAsksToConfirm() {
        tgame activity = Robolectric.buildActivity(tgame.class).setup().get();

        // Unlike the key path, onBackPressed opens the confirm dialog directly.
        activity.onBackPressed();

        assertDialog((AlertDialog) ShadowAlertDialog.getLatestDialog());
    }

    @Test
    public void restartSetsAlarmToRelaunchAndKillsProcess() {
        Robolectric.buildActivity(tgame.class).setup();
        // Read just before restarting, so the trigger time can be matched exactly: with now at
        // 5000 ms, the alarm must fire at 6000 ms.
        long now = SystemClock.elapsedRealtime();

        JavaHelper.restartGame();

        AlarmManager alarms = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(now + 1000, alarm.getTriggerAtMs());
        // The alarm's intent relaunches tgame with FLAG_ACTIVITY_CLEAR_TOP, and the current
        // process is killed by its own pid.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(tgame.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void deviceTokenIsEmptyWherePushWasNeverEnabled() {
        // Only the context is set and push is never enabled in this test's storage, so the token
        // is the empty string, not null.
        JavaHelper.initContext(RuntimeEnvironment.getApplication());

        assertEquals("", JavaHelper.getUmengDeviceToken());
    }

    @Test
    public void memoryFilesPathIsFilesDirOrEmpty() {
        Context context = RuntimeEnvironment.getApplication();

        assertEquals(context.getFilesDir().getAbsolutePath(), tgame.getMemoryFilesPath(context));
        // A null context yields the empty string.
        assertEquals("", tgame.getMemoryFilesPath(null));
    }
}
