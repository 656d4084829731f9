/*
 * Robolectric checks for the three home-screen buttons on MainActivity, whose labels come from the
 * stub database's home_buttons entry. A click is followed by reading the next activity the shadow
 * recorded, so each test can check both the toast and the screen it started. The second setUp
 * argument decides whether the teams button shows.
 */
package com.drarafen.ipllive.Fragment;

import static com.drarafen.ipllive.StubEnvironment.advance;
import static com.drarafen.ipllive.StubEnvironment.database;
import static com.drarafen.ipllive.StubEnvironment.json;
import static com.drarafen.ipllive.StubEnvironment.setUp;
import static com.drarafen.ipllive.StubEnvironment.waitForStarted;
import static com.drarafen.ipllive.StubEnvironment.waitForToast;
import static com.drarafen.ipllive.StubEnvironment.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.drarafen.ipllive.Activity.IPLPointsTableActivity;
import com.drarafen.ipllive.Activity.IPLTeamsActivity;
import com.drarafen.ipllive.Activity.MatchReultsActivity;
import com.drarafen.ipllive.MainActivity;
import com.drarafen.ipllive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeButtonsTest {

    private static MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(0);
        return activity;
    }

    /**
     * Clicks the given button and returns the class name of the activity it started, using
     * waitForStarted.
     */
    private static String opens(MainActivity activity, int button) throws Exception {
        activity.findViewById(button).performClick();
        return waitForStarted(activity).getComponent().getClassName();
    }

    @Test
    public void eachButtonOpensTheScreenItsLabelNames() throws Exception {
        setUp();
        MainActivity activity = startHome();
        assertEquals("IPL Points Table", ((android.widget.TextView) activity.findViewById(R.id.btn_1)).getText().toString());
        assertEquals(IPLPointsTableActivity.class.getName(), opens(activity, R.id.btn_1));
        assertEquals(IPLTeamsActivity.class.getName(), opens(activity, R.id.btn_2));
        assertEquals(MatchReultsActivity.class.getName(), opens(activity, R.id.btn_3));
    }

    @Test
    public void anyOtherLabelOrNoneToastsServerError() throws Exception {
        // Here btn_1 is labelled "Points Table" rather than the "IPL Points Table" of the default
        // data, and btn_3 has no entry at all. Both clicks must toast, which brings the toast
        // count to two, and neither may start an activity.
        setUp(with(database(), "home_buttons", json("{btn_1:{id:'Points Table'}}")), true);
        MainActivity activity = startHome();
        activity.findViewById(R.id.btn_1).performClick();
        waitForToast("Server Error!");
        activity.findViewById(R.id.btn_3).performClick();
        advance(0);
        assertEquals(2, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertNull(shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void theTeamsButtonShowsOnlyWhenRemoteConfigEnablesIt() throws Exception {
        // Passing true or false flips btn_2 between VISIBLE and GONE, each on a freshly built
        // MainActivity.
        setUp(database(), true);
        assertEquals(View.VISIBLE, startHome().findViewById(R.id.btn_2).getVisibility());
        setUp(database(), false);
        assertEquals(View.GONE, startHome().findViewById(R.id.btn_2).getVisibility());
    }
}
