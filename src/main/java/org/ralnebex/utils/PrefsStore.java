/*
 * Persists the app's user settings and a usage counter in one private SharedPreferences file, with
 * a static save and read pair for each value so callers need only a Context. Every save writes
 * through commit, so it finishes before returning and reports whether the write succeeded. Every
 * read falls back to a fixed default when the key was never saved. RateView reads the use counter
 * to decide when to show its rating banner.
 */
package org.ralnebex.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static final String PREF_KEY     = "pref_key";
    private static final String AUTO_NEXT   = "auto_next";
    private static final String FEEDBACK    = "feedback";
    private static final String STOP_TIME   = "stop_time";
    /**
     * Public, unlike the other keys; it names the counter that incUseCount raises and
     * resetUseCount sets back to zero.
     */
    public static final String USE_COUNT  = "use_count";

    /**
     * isAutoNext is written as the auto-next flag; false is also the default when nothing was saved.
     */
    public static boolean saveAutoNextSettings(boolean isAutoNext, Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE).edit();
        editor.putBoolean(AUTO_NEXT, isAutoNext);
        return editor.commit();
    }
    public static boolean isAutoNext(Context context){
        return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE).getBoolean(AUTO_NEXT,false);
    }

    public static boolean saveFeedbackSettings(boolean isFeedbackEnabled, Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE).edit();
        editor.putBoolean(FEEDBACK, isFeedbackEnabled);
        return editor.commit();
    }
    public static boolean isFeedbackEnabled(Context context){
        return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE).getBoolean(FEEDBACK, false);
    }

    public static boolean saveStopTimeSettings(long nStopTimeMin, Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE).edit();
        editor.putLong(STOP_TIME, nStopTimeMin);
        return editor.commit();
    }

    public static long getStopTime(Context context){
        // Defaults to 30 when no stop time has been saved.
        return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE).getLong(STOP_TIME, 30);
    }

    public static boolean incUseCount(Context context){
        SharedPreferences sp = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Reads the stored count, defaulting to 0, and writes it back plus one, so a first call
        // stores 1 and a call after 3 stores 4.
        editor.putLong(USE_COUNT, sp.getLong(USE_COUNT,0)+1);
        return editor.commit();
    }
    public static boolean resetUseCount(Context context){
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE).edit();
        editor.putLong(USE_COUNT, 0);
        return editor.commit();
    }
    public static long getUseCount(Context context){
        return context.getSharedPreferences(PREF_KEY, Context.MODE_PRIVATE).getLong(USE_COUNT, 0);
    }
}
