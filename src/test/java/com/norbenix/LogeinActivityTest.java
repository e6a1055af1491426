/*
 * Tests the password gate at launch: a first start asks for a new password, setting one switches
 * to login, and that state survives a restart. Logging in checks the password, and a reset needs
 * the old password before it takes a new one. start launches through the app's launcher intent, so
 * the launcher activity must be a LogeinActivity. shown is also used by AdcActivityTest.
 */
package com.norbenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogeinActivityTest {

    /** Starts the app as its launcher does. */
    static LogeinActivity start() throws Exception {
        // Resolves the launcher activity from the manifest; asSubclass throws if it is not a
        // LogeinActivity.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.norbenix");
        Class<?> main = Class.forName(launch.getComponent().getClassName());
        return (LogeinActivity) Robolectric.buildActivity(main.asSubclass(LogeinActivity.class), launch).setup().get();
    }

    static void click(LogeinActivity a, int button, int field, String text) {
        // A field id of 0 means click without typing, as the reset button uses.
        if (field != 0) ((EditText) a.findViewById(field)).setText(text);
        a.findViewById(button).performClick();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Logs in; true when the app opened the entries screen and closed itself. */
    static boolean logIn(String password) throws Exception {
        LogeinActivity a = start();
        click(a, R.id.button1, R.id.edittext1, password);
        // A wrong password is recognised only by the text of the latest toast.
        if (ShadowToast.getTextOfLatestToast().equals("密码错误")) return false;
        // Polls for up to five seconds, idling the main looper every 10 ms, until the activity
        // finishes after opening the entries screen.
        for (long end = System.currentTimeMillis() + 5000; !a.isFinishing() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(Key2Activity.class.getName(), next.getComponent().getClassName());
        // True only if the activity finished within the wait; the started intent must target
        // Key2Activity either way.
        return a.isFinishing();
    }

    @Test
    public void firstStartAsksForAPassword() throws Exception {
        LogeinActivity a = start();
        assertTrue(shown(a, R.id.edittext2) && shown(a, R.id.button2));
        assertFalse(shown(a, R.id.edittext1) || shown(a, R.id.button1));
        assertEquals("您还未设置密码，请先设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setPasswordShowsLoginNowAndAfterRestart() throws Exception {
        LogeinActivity a = start();
        click(a, R.id.button2, R.id.edittext2, "secret");
        assertTrue(shown(a, R.id.edittext1) && shown(a, R.id.button1) && !shown(a, R.id.button2));
        LogeinActivity again = start();
        assertTrue(shown(again, R.id.edittext1) && !shown(again, R.id.edittext2));
    }

    @Test
    public void logInWithWrongAndRightPassword() throws Exception {
        // logIn builds new activities, so passing here shows that the password set on this first
        // instance was stored.
        click(start(), R.id.button2, R.id.edittext2, "secret");
        assertFalse(logIn("wrong"));
        assertTrue(logIn("secret"));
        assertEquals("密码正确", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetChecksTheOldPasswordThenSavesTheNewOne() throws Exception {
        LogeinActivity a = start();
        click(a, R.id.button2, R.id.edittext2, "old");
        click(a, R.id.button3, 0, null);
        click(a, R.id.button4, R.id.edittext3, "wrong");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // The new-password button stays hidden while the old password has not been confirmed.
        assertFalse(shown(a, R.id.button5));
        click(a, R.id.button4, R.id.edittext3, "old");
        click(a, R.id.button5, R.id.edittext3, "new");
        assertEquals("新密码已设置完成", ShadowToast.getTextOfLatestToast());
        // Only the new password works after the reset, and the old one is refused.
        assertFalse(logIn("old"));
        assertTrue(logIn("new"));
    }
}
