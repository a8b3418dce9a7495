/*
 * Robolectric tests for PrefsStore's static preference helpers, each called with the application
 * context. One test reads the three settings while unset, saves new values and reads them back.
 * The other raises the use count twice and then resets it.
 */
package org.ralnebex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void settingsReadDefaultsWhenUnsetAndReadBackWhatIsSaved() {
        // While unset, auto-next and feedback read false and the stop time reads 30.
        assertFalse(PrefsStore.isAutoNext(context));
        assertFalse(PrefsStore.isFeedbackEnabled(context));
        assertEquals(30, PrefsStore.getStopTime(context));

        // Each save helper returns true here, and the reads that follow return the saved values
        // rather than the defaults.
        assertTrue(PrefsStore.saveAutoNextSettings(true, context));
        assertTrue(PrefsStore.saveFeedbackSettings(true, context));
        assertTrue(PrefsStore.saveStopTimeSettings(45, context));
        assertTrue(PrefsStore.isAutoNext(context));
        assertTrue(PrefsStore.isFeedbackEnabled(context));
        assertEquals(45, PrefsStore.getStopTime(context));
    }

    @Test
    public void useCountIncrementsAndResets() {
        // Two increments from an unset count give 2, and a reset brings it back to 0.
        assertTrue(PrefsStore.incUseCount(context));
        assertTrue(PrefsStore.incUseCount(context));
        assertEquals(2, PrefsStore.getUseCount(context));
        assertTrue(PrefsStore.resetUseCount(context));
        assertEquals(0, PrefsStore.getUseCount(context));
    }
}
