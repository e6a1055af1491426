/*
 * Robolectric tests for the entry screen, always reached through Key2Activity: a title is typed,
 * the button is clicked, and the started intent is replayed into AdcActivity. The helpers read and
 * set views, and read the preferences files "zhanghao" and "mima" keyed by title. Other helpers
 * read the clipboard, check that the expected dialog is showing, and press its buttons. The tests
 * cover saving, the show-password switch, the random password dialog, copying by tapping labels,
 * and deleting with a confirmation.
 */
package com.norbenix;

import static com.norbenix.LogeinActivityTest.shown;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdcActivityTest {

    /**
     * JUnit makes a new test instance for each test method, so each test starts from its own
     * Key2Activity.
     */
    ActivityController<Key2Activity> entries = Robolectric.buildActivity(Key2Activity.class).setup();

    /** Opens the entry as Key2Activity does, from its typed title. */
    AdcActivity open(String title) {
        Key2Activity k = entries.get();
        ((EditText) k.findViewById(R.id.edittext1)).setText(title);
        k.findViewById(R.id.button1).performClick();
        // getNextStartedActivity removes the intent that the click recorded, so each call builds
        // AdcActivity from its own "title" extra.
        return Robolectric.buildActivity(AdcActivity.class, shadowOf(k).getNextStartedActivity()).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /**
     * Returns null when the title has no value in that file, which the delete test relies on.
     */
    static String saved(String prefs, String title) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(prefs, Context.MODE_PRIVATE).getString(title, null);
    }

    static String clip(Activity a) {
        // Fails with an exception when nothing has been copied, since there is then no primary
        // clip to read.
        return ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    static AlertDialog dialog(String title) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Checking both that it is showing and its title makes a test fail when the expected
        // dialog never appeared.
        assertTrue(d.isShowing());
        assertEquals(title, shadowOf(d).getTitle().toString());
        return d;
    }

    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        // Runs the work the click posted to the main looper, so dismissals or follow-up dialogs
        // exist before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Saves account "me" and password "pw" under the title by pressing button5, the save button of
     * the masked field.
     */
    AdcActivity withSaved(String title) {
        AdcActivity a = open(title);
        type(a, R.id.zhanghao, "me");
        type(a, R.id.mima, "pw");
        a.findViewById(R.id.button5).performClick();
        return a;
    }

    @Test
    public void saveKeepsAccountAndPasswordUnderTheTitle() {
        AdcActivity a = withSaved("mail");
        assertEquals("me", text(a, R.id.name1));
        assertEquals("密码已保存", text(a, R.id.password1));
        // The joined text is empty only if both input fields were cleared after saving.
        assertEquals("", text(a, R.id.zhanghao) + text(a, R.id.mima));
        assertEquals("me", saved("zhanghao", "mail"));
        assertEquals("pw", saved("mima", "mail"));
        AdcActivity again = open("mail");
        assertEquals("me", text(again, R.id.name1));
        assertEquals("mail", again.getTitle().toString());
        // The pause and resume run Key2Activity.onResume again; "mail" is then the only key, so it
        // sits at position 0.
        entries.pause().resume();
        assertEquals("mail", ((ListView) entries.get().findViewById(R.id.listview1)).getItemAtPosition(0));
    }

    @Test
    public void showPasswordSwitchesFieldsAndSavesThePlainOne() {
        AdcActivity a = open("mail");
        type(a, R.id.mima, "pw");
        // The checkbox swaps the masked mima field and button5 for the plain edittext1 and
        // button6, and carries the typed value across.
        a.findViewById(R.id.checkbox1).performClick();
        assertEquals("pw", text(a, R.id.edittext1));
        assertTrue(shown(a, R.id.edittext1) && shown(a, R.id.button6) && !shown(a, R.id.mima) && !shown(a, R.id.button5));
        type(a, R.id.edittext1, "plain");
        a.findViewById(R.id.button6).performClick();
        assertEquals("plain", saved("mima", "mail"));
        a.findViewById(R.id.checkbox1).performClick();
        assertTrue(shown(a, R.id.mima) && shown(a, R.id.button5) && !shown(a, R.id.edittext1) && !shown(a, R.id.button6));
    }

    @Test
    public void randomPasswordDialog() {
        AdcActivity a = open("mail");
        a.findViewById(R.id.button3).performClick();
        AlertDialog first = dialog("随机密码已生成，要复制到粘贴板么？");
        String number = shadowOf(first).getMessage().toString();
        // The generated password is 8 or 9 digits long.
        assertTrue(number.matches("\\d{8,9}"));
        // The neutral button closes the dialog without filling the password field.
        press(first, DialogInterface.BUTTON_NEUTRAL);
        assertEquals("", text(a, R.id.mima));
        a.findViewById(R.id.button3).performClick();
        // The negative button leads straight to a fresh dialog with a different number, which is
        // read from the latest dialog next.
        press(dialog("随机密码已生成，要复制到粘贴板么？"), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog again = dialog("随机密码已生成，要复制到粘贴板么？");
        String other = shadowOf(again).getMessage().toString();
        assertNotEquals(number, other);
        // The positive button copies the number to the clipboard and also puts it in the password
        // field.
        press(again, DialogInterface.BUTTON_POSITIVE);
        assertEquals(other, clip(a));
        assertEquals(other, text(a, R.id.mima));
        assertEquals("随机密码已复制", ShadowToast.getTextOfLatestToast());
        // With the plain field showing, the positive button fills edittext1 instead, and button6
        // saves that value.
        a.findViewById(R.id.checkbox1).performClick();
        a.findViewById(R.id.button3).performClick();
        AlertDialog plain = dialog("随机密码已生成，要复制到粘贴板么？");
        press(plain, DialogInterface.BUTTON_POSITIVE);
        a.findViewById(R.id.button6).performClick();
        assertEquals(shadowOf(plain).getMessage().toString(), saved("mima", "mail"));
    }

    @Test
    public void tapOnLabelsCopiesTheSavedValues() {
        AdcActivity a = withSaved("mail");
        a.findViewById(R.id.name).performClick();
        assertEquals("me", clip(a));
        assertEquals("账号已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.password).performClick();
        assertEquals("pw", clip(a));
        assertEquals("密码已复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAsksThenRemovesTheEntry() {
        AdcActivity a = withSaved("mail");
        a.findViewById(R.id.button4).performClick();
        // Cancelling must leave the stored entry untouched.
        press(dialog("确认删除全部信息么？"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("pw", saved("mima", "mail"));
        a.findViewById(R.id.button4).performClick();
        press(dialog("确认删除全部信息么？"), DialogInterface.BUTTON_POSITIVE);
        assertNull(saved("zhanghao", "mail"));
        assertNull(saved("mima", "mail"));
        assertEquals("", text(a, R.id.name1) + text(a, R.id.password1));
        entries.pause().resume();
        // After deletion no "zhanghao" key is left, so the rebuilt list is empty.
        assertEquals(0, ((ListView) entries.get().findViewById(R.id.listview1)).getCount());
    }
}
