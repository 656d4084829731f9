/*
 * Robolectric tests for the live and past match detail screens, fed by stubbed API events and a
 * stubbed database. Each test calls setUp with the events to serve and launches a screen through a
 * helper that passes position and eventKey extras and advances the stub clock. It then polls with
 * waitFor until the bound views appear. The cases cover a full live event with refresh, a
 * one-sided lineup, lookup by key, a key that arrives late, a refused answer, an unknown key, and
 * going offline and then retrying.
 */
package com.drarafen.ipllive.Activity;

import static com.drarafen.ipllive.StubEnvironment.advance;
import static com.drarafen.ipllive.StubEnvironment.database;
import static com.drarafen.ipllive.StubEnvironment.databaseWithoutKey;
import static com.drarafen.ipllive.StubEnvironment.day;
import static com.drarafen.ipllive.StubEnvironment.event;
import static com.drarafen.ipllive.StubEnvironment.json;
import static com.drarafen.ipllive.StubEnvironment.receivers;
import static com.drarafen.ipllive.StubEnvironment.setUp;
import static com.drarafen.ipllive.StubEnvironment.text;
import static com.drarafen.ipllive.StubEnvironment.waitFor;
import static com.drarafen.ipllive.StubEnvironment.waitForToast;
import static com.drarafen.ipllive.StubEnvironment.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.ipllive.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailTest {

    /**
     * Starts the live screen for event key 1 at the given list position. It then advances the stub
     * clock by 3000 so timed work scheduled during start gets to run.
     */
    private static LiveMatchDetailActivity live(String position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMatchDetailActivity.class)
                .putExtra("position", position).putExtra("eventKey", "1");
        LiveMatchDetailActivity activity = Robolectric.buildActivity(LiveMatchDetailActivity.class, intent).setup().get();
        advance(3000);
        return activity;
    }

    /**
     * The past screen also gets a date range. The events used here have offsets -1 and -3, which
     * lie between the -10 and 0 passed here.
     */
    private static PastMatchesDetailActivity past(String eventKey, String position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PastMatchesDetailActivity.class)
                .putExtra("position", position).putExtra("eventKey", eventKey)
                .putExtra("fromDate", day(-10)).putExtra("toDate", day(0));
        PastMatchesDetailActivity activity = Robolectric.buildActivity(PastMatchesDetailActivity.class, intent).setup().get();
        advance(1000);
        return activity;
    }

    /**
     * Builds event 1 as a live second-innings match: home 180/4 at 9.00, away 90/2 at 7.50, away
     * batting. Every other field comes from event(), including the lineups that the one-sided
     * lineup test later edits.
     */
    private static JsonObject liveEvent() {
        JsonObject event = with(event("1", 0, "2nd Innings"), "event_live", "1");
        for (String[] field : new String[][]{{"event_home_final_result", "180/4"}, {"event_away_final_result", "90/2"},
                {"event_home_rr", "9.00"}, {"event_away_rr", "7.50"}, {"event_service_away", "Batting"},
                {"event_status_info", "Away1 need 91"}}) {
            with(event, field[0], field[1]);
        }
        return event;
    }

    /**
     * Counts the rows of a RecyclerView found from the window's root view.
     */
    private static int count(View activityRoot, int listId) {
        return ((RecyclerView) activityRoot.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void liveDetailShowsTheMatchWithBothLineupsAndRefreshes() throws Exception {
        setUp(liveEvent());
        // Position 0 selects the first event served, and the wait holds until the asynchronous
        // answer has been bound.
        LiveMatchDetailActivity activity = live("0");
        waitFor(() -> text(activity, R.id.team1_Name).equals("Home1"));
        // The title puts four spaces on each side of vs, so this checks that exact spacing.
        assertEquals("Home1    vs    Away1", text(activity, R.id.matchName));
        assertEquals("180/4", text(activity, R.id.team1_Score));
        assertEquals("90/2", text(activity, R.id.team2Score));
        assertEquals("9.00", text(activity, R.id.team1RunRate));
        assertEquals("Batting", text(activity, R.id.team2Service));
        assertEquals("IPL", text(activity, R.id.leagueName));
        assertEquals("2nd Innings", text(activity, R.id.eventStatus));
        assertEquals("Away1 need 91", text(activity, R.id.matchStatusInfo));
        View root = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.team1PlayerList).getVisibility());
        // Two home players and one away player are expected, and the home list must use a
        // five-column grid.
        assertEquals(2, count(root, R.id.team1PlayerList));
        assertEquals(1, count(root, R.id.team2PlayerList));
        assertEquals(5, ((GridLayoutManager) ((RecyclerView) activity.findViewById(R.id.team1PlayerList)).getLayoutManager()).getSpanCount());

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // Setting the spinner on by hand and then calling onRefresh mimics a pull. After the
        // reload the screen must turn the spinner off.
        swipe.setRefreshing(true);
        activity.onRefresh();
        advance(2000);
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void liveDetailHidesBothLineupsWhenOneIsEmptyAndToastsPastTheList() throws Exception {
        JsonObject event = liveEvent();
        // Replacing away_team with an empty starting_lineups list must hide the lineups of both
        // sides, not only the away side.
        event.getAsJsonObject("lineups").add("away_team", json("{starting_lineups:[]}"));
        setUp(event);
        LiveMatchDetailActivity activity = live("0");
        waitFor(() -> text(activity, R.id.team1_Name).equals("Home1"));
        assertEquals(View.GONE, activity.findViewById(R.id.team1PlayerList).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.team2PlayerNamesTxt).getVisibility());

        // Position 1 lies past the single event served, so the screen must toast instead of
        // binding.
        live("1");
        waitForToast("Server Error!");
    }

    @Test
    public void pastDetailShowsTheEventWithThatKeyAndItsLineups() throws Exception {
        // Here both the key and the position point at event 1, which is served alongside event 2.
        setUp(with(event("1", -1, "Finished"), "event_status_info", "Home1 won"), event("2", -3, "Finished"));
        PastMatchesDetailActivity activity = past("1", "0");
        waitFor(() -> text(activity, R.id.team1_Name).equals("Home1"));
        assertEquals("Home1 won", text(activity, R.id.matchStatusInfo));
        assertEquals(View.GONE, activity.findViewById(R.id.noInternetLayout).getVisibility());
        assertEquals(2, count(activity.getWindow().getDecorView(), R.id.team1PlayerList));
    }

    @Test
    public void bothDetailsWaitForAKeyThatArrivesLate() throws Exception {
        // The screens start while the database has no API key. The second setUp supplies the key,
        // and advance(6000) gives both screens time to pick it up.
        setUp(databaseWithoutKey(), true, liveEvent(), event("2", -1, "Finished"));
        LiveMatchDetailActivity live = live("0");
        PastMatchesDetailActivity past = past("2", "1");
        setUp(database(), true, liveEvent(), event("2", -1, "Finished"));
        advance(6000);
        waitFor(() -> text(live, R.id.team1_Name).equals("Home1") && text(past, R.id.team1_Name).equals("Home2"));
        // No server-error toast may appear while the key is still missing.
        assertFalse(ShadowToast.showedToast("Server Error!"));
    }

    @Test
    public void pastDetailToastsARefusedAnswerAndHidesTheSpinner() throws Exception {
        // Overriding MATCH_API_KEY with a wrong value gets a refused answer. The screen must toast
        // and hide its progress bar.
        setUp(with(database(), "MATCH_API_KEY", "wrong-key"), true, event("1", -1, "Finished"));
        PastMatchesDetailActivity activity = past("1", "0");
        waitForToast("Server Error!");
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void pastDetailForAnUnknownKeyShowsPageNotFound() throws Exception {
        setUp(event("1", -1, "Finished"));
        // Key 9 matches no served event, so the screen must show page_not_found with the
        // tap-to-refresh prompt hidden.
        PastMatchesDetailActivity activity = past("9", "0");
        waitForToast("Server Error!");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noInternetLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tapToRefresh).getVisibility());
        assertEquals(R.drawable.page_not_found,
                shadowOf(((ImageView) activity.findViewById(R.id.noInternetImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pastDetailOfflineShowsNoInternetAndATapRetries() throws Exception {
        setUp(event("1", -1, "Finished"));
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the online state can be restored for the retry.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network is what NetworkUtil reports as No Internet Connection!!.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PastMatchesDetailActivity activity = past("1", "0");
        waitForToast("No Internet Connection!!");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noInternetLayout).getVisibility());
        assertEquals(R.drawable.no_internet,
                shadowOf(((ImageView) activity.findViewById(R.id.noInternetImage)).getDrawable()).getCreatedFromResId());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network restored, tapping the image retries. receivers() is checked before the
        // clock advances; after that the event must bind and the offline layout must hide.
        activity.findViewById(R.id.noInternetImage).performClick();
        assertEquals(1, receivers());
        advance(1000);
        waitFor(() -> text(activity, R.id.team1_Name).equals("Home1"));
        assertEquals(View.GONE, activity.findViewById(R.id.noInternetLayout).getVisibility());
    }
}
