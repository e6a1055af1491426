/*
 * Checks that Key2Activity shows the stored titles in sorted order and opens AdcActivity with the
 * tapped or typed title. It also checks that empty input only shows a toast.
 */
package com.norbenix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Key2ActivityTest {

    /**
     * Takes the next started intent off the queue, checks that it targets AdcActivity, and returns
     * its title extra.
     */
    static String opened(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AdcActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("title");
    }

    @Test
    public void listsSavedTitlesAndOpensThem() {
        ActivityController<Key2Activity> c = Robolectric.buildActivity(Key2Activity.class).setup();
        Key2Activity a = c.get();
        ListView list = a.findViewById(R.id.listview1);
        assertEquals(0, list.getCount());
        // Keys written after setup appear only once onResume runs again, which the pause and
        // resume below cause.
        a.getSharedPreferences("zhanghao", Activity.MODE_PRIVATE).edit().putString("mail", "me").putString("bank", "you").commit();
        c.pause().resume();
        assertEquals(2, list.getCount());
        // "bank" sorts before "mail", so clicking position 1 must open "mail".
        assertEquals("bank", list.getItemAtPosition(0));
        shadowOf(list).performItemClick(1);
        assertEquals("mail", opened(a));
        ((EditText) a.findViewById(R.id.edittext1)).setText("new");
        a.findViewById(R.id.button1).performClick();
        assertEquals("new", opened(a));
        ((EditText) a.findViewById(R.id.edittext1)).setText("");
        a.findViewById(R.id.button1).performClick();
        // Null because the earlier intents were already consumed and the empty title started
        // nothing new.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("请先输入名称", ShadowToast.getTextOfLatestToast());
    }
}
