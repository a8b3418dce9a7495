package org.ralnebex.babysongs;

import android.app.Activity;
import android.os.Bundle;

import org.ralnebex.utils.PrefsStore;

/**
 * Each onCreate counts one use; the rating banner is the layout's RateView.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The count is raised after RateView is built, so the fifth launch is the first to show it.
        setContentView(R.layout.activity_main);
        PrefsStore.incUseCount(this);
    }
}
