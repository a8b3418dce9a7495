/*
 * Builds a dismissible rate-the-app banner once, in the constructor, from flags in its own
 * SharedPreferences file and the use counter kept by PrefsStore. The banner appears only while the
 * showRateView flag is still true and more than three uses have been counted. Tapping the banner
 * or its close button clears that flag for good and hides the view, and tapping the banner also
 * opens the app's store page. A stored rated flag clears showRateView before the check, so the
 * banner stays hidden from then on.
 */
package org.ralnebex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ralnebex.babysongs.R;

public class RateView extends LinearLayout {
    /**
     * This is a different preferences file from the one PrefsStore uses; it holds the rated and
     * showRateView flags.
     */
    public static String PREFS_NAME = "BabySongsPref";

    public RateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        boolean bRated = settings.getBoolean("rated",false);
        if (bRated)
        {
            SharedPreferences.Editor iEditor = settings.edit();
            iEditor.putBoolean("showRateView", false);
            iEditor.commit();
        }

        String marketURL = getResources().getString(R.string.rate_url);
        PackageManager packageManager = context.getPackageManager();

        // The market-scheme link is built first only to test whether an installed app can open it;
        // the same rate_url resource supplies the path for both links.
        final Uri marketUri = Uri.parse("market://"+marketURL);
        Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);

        // Fall back to the web store when no market app can handle the link
        final String sURL;
        if (marketIntent.resolveActivity(packageManager) != null)
        {
            sURL = "market://"+marketURL;
        }
        else
        {
            sURL = "https://play.google.com/store/apps/"+marketURL;
        }




        long nUseCount = PrefsStore.getUseCount(context) ;
        boolean bShowRateView = settings.getBoolean("showRateView",true);

        // With the default true flag, a count of 3 leaves the banner empty and its visibility
        // unchanged, while a count of 4 builds it.
        if (bShowRateView && nUseCount>3)
        {
            setBackgroundColor(0xffffffff);
            TextView tv1 = new TextView(context);
            tv1.setText("Enjoying " + getResources().getString(R.string.app_name) + "? Please Rate us.");

            tv1.setTextColor(0xff444444);
            tv1.setTextSize(20);
            tv1.setPadding(10,0,0,0);
            LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Both children take weight 1, so the text and the close button share the row's spare
            // width.
            textparams.weight = 1.0f;
            textparams.gravity = Gravity.CENTER_VERTICAL;
            tv1.setLayoutParams(textparams);
            addView(tv1);

            ImageView iCloseButton = new ImageView(context);
            iCloseButton.setImageDrawable(getResources().getDrawable(R.drawable.close));
            LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonparams.weight = 1.0f;
            buttonparams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
            // Fixed at 50 by 50, which LayoutParams reads as pixels.
            buttonparams.width = 50;
            buttonparams.height = 50;
            iCloseButton.setLayoutParams(buttonparams);
            addView(iCloseButton);
            iCloseButton.setOnClickListener(new View.OnClickListener(){
                public void onClick (View v)
                {
                    final SharedPreferences settings = v.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor iEditor = settings.edit();
                    iEditor.putBoolean("showRateView", false);
                    iEditor.commit();
                    // Hides the whole banner, not just the button, because this setVisibility
                    // belongs to the enclosing RateView.
                    setVisibility(View.GONE);
                }
            });


            setOnClickListener(new View.OnClickListener(){
                public void onClick (View v)
                {
                    final SharedPreferences settings = v.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
                    SharedPreferences.Editor iEditor = settings.edit();
                    iEditor.putBoolean("showRateView", false);
                    // The flag is written before the store opens, so the banner will not be built
                    // again even if the user never rates.
                    iEditor.commit();
                    setVisibility(View.GONE);
                    Intent viewIntent =
                            new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(sURL));
                    v.getContext().startActivity(viewIntent);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            setLayoutParams(params);

            setVisibility(View.VISIBLE);
        }

    }

}
