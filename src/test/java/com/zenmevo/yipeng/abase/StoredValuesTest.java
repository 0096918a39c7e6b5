package com.zenmevo.yipeng.abase;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.zenmevo.abase.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SharedPreferencesUtil keeps what the app stores and gives it back in the type its readers cast to. */
@RunWith(RobolectricTestRunner.class)
public class StoredValuesTest {

    @Test
    public void valuesComeBackInTheTypesTheirReadersCastTo() {
        Context app = RuntimeEnvironment.getApplication();
        // nothing stored yet: the reader's default (first run, no clinic setting, no list update time)
        assertEquals(true, (boolean) (Boolean) SharedPreferencesUtil.getValue(app, "isFrist", true));
        assertEquals(1, (int) (Integer) SharedPreferencesUtil.getValue(app, "outpatientIsValid7", 1));
        assertEquals(-1L, (long) (Long) SharedPreferencesUtil.getValue(app, "7" + "" + 12, -1L));
        assertEquals("", SharedPreferencesUtil.getValue(app, "cookie", ""));

        // the types the app stores: String (login token, phone), Boolean (first run), Integer (clinic on/off), Long (times)
        SharedPreferencesUtil.setValue(app, "cookie", "token=abc");
        SharedPreferencesUtil.setValue(app, "isFrist", false);
        SharedPreferencesUtil.setValue(app, "outpatientIsValid7", 0);
        SharedPreferencesUtil.setValue(app, "7" + "" + 12, 1500000000123L);

        assertEquals("token=abc", (String) SharedPreferencesUtil.getValue(app, "cookie", ""));
        assertEquals(false, (boolean) (Boolean) SharedPreferencesUtil.getValue(app, "isFrist", true));
        assertEquals(0, (int) (Integer) SharedPreferencesUtil.getValue(app, "outpatientIsValid7", 1));
        assertEquals(1500000000123L, (long) (Long) SharedPreferencesUtil.getValue(app, "7" + "" + 12, -1L));
    }
}
