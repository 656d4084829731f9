/*
 * Robolectric checks for UpcomingFragment, reached by tapping the Upcoming tab on MainActivity
 * before the clock advances. They check which seeded fixtures fall in the three-month window and
 * how they sort, and how start times and postponed dates display. They also check that a tapped
 * fixture opens the fantasy prediction screen only for a match the stub data names. Finally,
 * leaving the tab early must cancel its delayed work, and the same prediction must open from the
 * home fixture fallback.
 */
package com.drarafen.ipllive.Fragment;

import static com.drarafen.ipllive.StubEnvironment.advance;
import static com.drarafen.ipllive.StubEnvironment.day;
import static com.drarafen.ipllive.StubEnvironment.event;
import static com.drarafen.ipllive.StubEnvironment.listWithItems;
import static com.drarafen.ipllive.StubEnvironment.receivers;
import static com.drarafen.ipllive.StubEnvironment.row;
import static com.drarafen.ipllive.StubEnvironment.setUp;
import static com.drarafen.ipllive.StubEnvironment.shown;
import static com.drarafen.ipllive.StubEnvironment.text;
import static com.drarafen.ipllive.StubEnvironment.waitForStarted;
import static com.drarafen.ipllive.StubEnvironment.waitForToast;
import static com.drarafen.ipllive.StubEnvironment.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarafen.ipllive.Activity.FantasyActivity;
import com.drarafen.ipllive.MainActivity;
import com.drarafen.ipllive.R;
import com.google.gson.JsonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpcomingFragmentTest {

    /**
     * Clicks the tab before advancing two seconds so the Upcoming requests, not only the home
     * ones, have answered.
     */
    private static MainActivity startUpcoming() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.upcomingTab).performClick();
        advance(2000);
        return activity;
    }

    @Test
    public void upcomingListsThreeMonthsByDateThreeHoursLaterWithFinishedHidden() throws Exception {
        // The offsets are 50, 1, 100, 10, -1 and 20. The window reaches three months ahead, so 100
        // and -1 drop out and four rows sort by date as 1, 10, 20, 50.
        setUp(with(event("1", 50, ""), "event_time", "22:30"), event("2", 1, "Finished"), event("3", 100, ""),
                with(event("4", 10, "Postponed"), "event_time", "TBA"), event("5", -1, ""),
                with(event("6", 20, ""), "event_time", JsonNull.INSTANCE));
        RecyclerView list = listWithItems(startUpcoming(), R.id.upcomingMatchesList);
        assertEquals(4, list.getAdapter().getItemCount());
        // The finished fixture at day 1 keeps position 0 but is hidden.
        assertEquals(View.GONE, row(list, 0).getVisibility());
        assertEquals("Postponed", text(row(list, 1), R.id.matchStatus));
        // The postponed fixture's "TBA" time is not shown, only its date, just as the null time at
        // day 20 leaves only the date.
        assertEquals(day(10), text(row(list, 1), R.id.matchDate));
        assertTrue(shown(row(list, 0, 1)));
        assertEquals(day(20), text(row(list, 3, 2), R.id.matchDate));
        View last = row(list, 3);
        // A 22:30 start shifted three hours shows as 01:30, with the date still day(50).
        assertEquals(day(50) + "   01:30", text(last, R.id.matchDate));
        assertEquals("Upcoming", text(last, R.id.matchStatus));
    }

    @Test
    public void aFixtureNamedInMatchPredictionOpensItElseToasts() throws Exception {
        setUp(event("1", 2, ""), event("3", 3, ""));
        MainActivity activity = startUpcoming();
        RecyclerView list = listWithItems(activity, R.id.upcomingMatchesList);
        row(list, 0).performClick();
        Intent intent = waitForStarted(activity);
        assertEquals(FantasyActivity.class.getName(), intent.getComponent().getClassName());
        // The key joins the home and away team names with "vs", and position is the tapped adapter
        // index.
        assertEquals("Home1vsAway1", intent.getStringExtra("matchKey"));
        assertEquals("0", intent.getStringExtra("position"));

        row(list, 1).performClick();
        // Event 3's match is not one the prediction data names, so the tap toasts instead of
        // opening a screen.
        waitForToast("Prediction not available!");
    }

    @Test
    public void leavingBeforeTheDelayedStepsRunCancelsThem() throws Exception {
        setUp();
        // Builds the activity without advancing, so the Upcoming tab's delayed steps are still
        // queued when the home tab replaces it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.upcomingTab).performClick();
        advance(0);
        activity.findViewById(R.id.homeTab).performClick();
        // Ten seconds is past those delays. Exactly one receiver left means the abandoned tab
        // registered nothing after it was left.
        advance(10000);
        assertEquals(1, receivers());
    }

    @Test
    public void theHomeFixtureFallbackOpensThePredictionWithoutAToast() throws Exception {
        setUp(event("2", 2, ""));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(2000);
        // With nothing live, the home list falls back to fixtures. Tapping one opens the
        // prediction with the same key format, and no toast of any kind may appear.
        row(listWithItems(activity, R.id.scoreboardList), 0).performClick();
        assertEquals("Home2vsAway2", waitForStarted(activity).getStringExtra("matchKey"));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
