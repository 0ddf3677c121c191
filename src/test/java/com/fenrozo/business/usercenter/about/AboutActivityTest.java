/*
 * Checks that AboutActivity, once built and set up under Robolectric, puts the app name and the
 * about text on screen and writes an AppLog entry starting with watch_aboutme_view. A recursive
 * walk over the window's decor view collects the visible text, which the test then searches.
 */
package com.fenrozo.business.usercenter.about;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.welsato.android.h.parent.watch.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /**
     * Appends the text of every shown TextView under view, in depth-first order. Hidden TextViews
     * add nothing, and neither do other leaf views.
     */
    private static void texts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aboutPageShowsWhatTheAppDoesAndLogsItsView() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        List<String> shown = new ArrayList<>();
        texts(about.getWindow().getDecorView(), shown);
        // The collected list is the failure message, so a failed check prints everything that was
        // visible.
        assertTrue(shown.toString(), shown.contains(about.getString(R.string.app_name)));
        assertTrue(shown.toString(), shown.contains(about.getString(R.string.usercenter_about_text)));
        assertTrue(ShadowLog.getLogsForTag("AppLog").stream().anyMatch(l -> l.msg.startsWith("watch_aboutme_view")));
    }
}
