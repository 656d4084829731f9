/*
 * Robolectric checks for the match results screen. Each test seeds the stub backend through setUp,
 * builds the activity and advances the clock so the stubbed requests answer before it asserts. The
 * tests cover which past events the list keeps and in what order, and the extras a tapped row
 * sends to the past-match detail screen. They also cover the toast on a refused key, recovery when
 * the key arrives late, and ads with no fill.
 */
package com.drarafen.ipllive.Activity;

import static com.drarafen.ipllive.StubEnvironment.advance;
import static com.drarafen.ipllive.StubEnvironment.database;
import static com.drarafen.ipllive.StubEnvironment.databaseWithoutKey;
import static com.drarafen.ipllive.StubEnvironment.day;
import static com.drarafen.ipllive.StubEnvironment.event;
import static com.drarafen.ipllive.StubEnvironment.listWithItems;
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

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.drarafen.ipllive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchReultsActivityTest {

    /**
     * Advances one second after setup so the first load has answered before a test reads the list.
     */
    private static MatchReultsActivity results() {
        MatchReultsActivity activity = Robolectric.buildActivity(MatchReultsActivity.class).setup().get();
        advance(1000);
        return activity;
    }

    @Test
    public void resultsListTheLastMonthNewestFirstAndARowOpensItsDetail() throws Exception {
        // The day offsets are -20, -2, -1, -40 and -3. The -40 event falls outside the last month,
        // so four rows remain, sorted newest first as -1, -2, -3, -20.
        setUp(event("1", -20, "Finished"), event("2", -2, "postponed"), event("3", -1, "1st Innings"),
                event("4", -40, "Finished"), event("5", -3, ""));
        MatchReultsActivity activity = results();
        RecyclerView list = listWithItems(activity, R.id.resultMatchList);
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 0 is the -1 event in "1st Innings". An in-play status keeps the row in the adapter
        // count but hides it. The empty status of the -3 event in row 2 is hidden the same way.
        assertEquals(View.GONE, row(list, 0).getVisibility());
        assertTrue(shown(row(list, 0, 1)));
        View postponed = row(list, 1);
        assertEquals(View.VISIBLE, postponed.getVisibility());
        assertEquals("Home2", text(postponed, R.id.team1Name));
        assertEquals(View.GONE, row(list, 2).getVisibility());
        assertEquals("Finished", text(row(list, 3), R.id.matchStatus));

        // The tapped row is adapter position 1, so the intent carries "1" as position beside event
        // key "2".
        postponed.performClick();
        Intent intent = waitForStarted(activity);
        assertEquals(PastMatchesDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("eventKey"));
        assertEquals("1", intent.getStringExtra("position"));
        assertEquals(day(0), intent.getStringExtra("toDate"));
    }

    @Test
    public void aRefusedAnswerToastsFailToLoad() throws Exception {
        // A MATCH_API_KEY the stubbed server refuses must end in the load-failure toast, not in a
        // silently empty list.
        setUp(with(database(), "MATCH_API_KEY", "wrong-key"), true, event("1", -2, "Finished"));
        results();
        waitForToast("Fail to load data!");
    }

    @Test
    public void resultsWaitForAKeyThatArrivesLate() throws Exception {
        // The database first has no key. The second setUp supplies one, and the list must then
        // fill with no failure toast, so the screen waits for the key instead of failing.
        setUp(databaseWithoutKey(), true, event("1", -2, "Finished"));
        MatchReultsActivity activity = results();
        advance(1000);
        setUp(event("1", -2, "Finished"));
        advance(2000);
        listWithItems(activity, R.id.resultMatchList);
        assertFalse(ShadowToast.showedToast("Fail to load data!"));
    }

    @Test
    public void theBannerAndInterstitialAnswerNoFillWithoutStoppingTheScreen() throws Exception {
        setUp(event("1", -2, "Finished"));
        MatchReultsActivity activity = results();
        LinearLayout banner = activity.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad", ((android.widget.TextView) banner.getChildAt(0)).getText().toString());
        // Nine more seconds give the banner and interstitial time to answer with no fill. The
        // activity must stay open with its list loaded.
        advance(9000);
        assertFalse(activity.isFinishing());
        listWithItems(activity, R.id.resultMatchList);
    }
}
