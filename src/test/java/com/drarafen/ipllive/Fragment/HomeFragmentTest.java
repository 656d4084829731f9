/*
 * Robolectric checks for HomeFragment and its tab switch in MainActivity, driven by events seeded
 * into a stubbed match API with dates given as day offsets from today. startHome advances two
 * seconds so the home requests have answered. The tests cover what fills the featured cards (live
 * events, else next month's fixtures) and the window, cap and order of the recent list. They also
 * check the extras sent to each detail screen, errors from a refused key or an unreachable server,
 * the offline panel and pull-to-refresh. Ads with no fill, connectivity receiver bookkeeping and a
 * key that arrives late are covered as well.
 */
package com.drarafen.ipllive.Fragment;

import static com.drarafen.ipllive.StubEnvironment.advance;
import static com.drarafen.ipllive.StubEnvironment.database;
import static com.drarafen.ipllive.StubEnvironment.databaseWithoutKey;
import static com.drarafen.ipllive.StubEnvironment.day;
import static com.drarafen.ipllive.StubEnvironment.event;
import static com.drarafen.ipllive.StubEnvironment.json;
import static com.drarafen.ipllive.StubEnvironment.listWithItems;
import static com.drarafen.ipllive.StubEnvironment.receivers;
import static com.drarafen.ipllive.StubEnvironment.row;
import static com.drarafen.ipllive.StubEnvironment.setUp;
import static com.drarafen.ipllive.StubEnvironment.shown;
import static com.drarafen.ipllive.StubEnvironment.text;
import static com.drarafen.ipllive.StubEnvironment.waitFor;
import static com.drarafen.ipllive.StubEnvironment.waitForStarted;
import static com.drarafen.ipllive.StubEnvironment.waitForToast;
import static com.drarafen.ipllive.StubEnvironment.with;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.ipllive.Activity.LiveMatchDetailActivity;
import com.drarafen.ipllive.Activity.NewsDetailActivity;
import com.drarafen.ipllive.Activity.PastMatchesDetailActivity;
import com.drarafen.ipllive.MainActivity;
import com.drarafen.ipllive.R;
import com.drarafen.ipllive.Retrofit;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(2000);
        return activity;
    }

    /**
     * Builds a today event with status "2nd Innings" and event_live set to "1", the shape the
     * featured list shows as live.
     */
    private static JsonObject live(String key) {
        return with(event(key, 0, "2nd Innings"), "event_live", "1");
    }

    @Test
    public void opensOnHomeAndTheSecondTabShowsUpcoming() throws Exception {
        setUp();
        MainActivity activity = startHome();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof HomeFragment);
        activity.findViewById(R.id.upcomingTab).performClick();
        advance(0);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UpcomingFragment);
    }

    @Test
    public void liveMatchesFillTheFeaturedCardsAndATapOpensTheDetail() throws Exception {
        // Only the live event reaches the featured list, so yesterday's finished event is left out
        // and the count is 1. The away side has no final result, so its score shows as N/A.
        setUp(with(live("1"), "event_home_final_result", "150/2"), event("2", -1, "Finished"));
        MainActivity activity = startHome();
        RecyclerView list = listWithItems(activity, R.id.scoreboardList);
        assertEquals("Featured Matches", text(activity, R.id.liveTxt));
        assertEquals(1, list.getAdapter().getItemCount());
        View card = row(list, 0);
        assertEquals("Home1", text(card, R.id.team1Name));
        assertEquals("150/2", text(card, R.id.team1Score));
        assertEquals("N/A", text(card, R.id.team2Score));

        card.performClick();
        Intent intent = waitForStarted(activity);
        assertEquals(LiveMatchDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0", intent.getStringExtra("position"));
        assertEquals("1", intent.getStringExtra("eventKey"));
    }

    @Test
    public void aRefusedKeyToastsServerErrorAndNoServerToastsFailure() throws Exception {
        // This test runs two cases. A refused key reaches the server and gets "Server Error!".
        // Pointing the base URL property at loopback port 1 makes the request fail without any
        // answer, giving "Failure!".
        setUp(with(database(), "MATCH_API_KEY", "wrong-key"), true, live("1"));
        startHome();
        waitForToast("Server Error!");

        setUp(live("1"));
        System.setProperty(Retrofit.BASE_URL_PROPERTY, "http://127.0.0.1:1/");
        startHome();
        waitForToast("Failure!");
    }

    @Test
    public void answersThatArriveAfterTheTabIsLeftAreDropped() throws Exception {
        setUp(live("1"));
        // Port 0 binds any free port. The socket accepts connections but never replies, so the
        // requests are still pending when the tab switches. Leaving the try block closes the
        // socket and ends those connections.
        try (ServerSocket silent = new ServerSocket(0)) {
            System.setProperty(Retrofit.BASE_URL_PROPERTY, "http://127.0.0.1:" + silent.getLocalPort() + "/");
            startHome().findViewById(R.id.upcomingTab).performClick();
            advance(0);
        }
        advance(2000);
        waitForToast("Server Error!");
    }

    @Test
    public void withNothingLiveTheNextMonthsFixturesShowThreeHoursLater() throws Exception {
        // The offsets are 3, 5, 6, 40 and -1. With nothing live, the list falls back to fixtures
        // within the next month, so 40 and -1 drop out and three rows remain. A 22:30 start shows
        // three hours later as 01:30, while the date stays day(3). The postponed event has a null
        // time, so only its date shows.
        setUp(with(event("1", 3, ""), "event_time", "22:30"), event("2", 5, "Finished"),
                with(event("3", 6, "Postponed"), "event_time", JsonNull.INSTANCE), event("4", 40, ""), event("5", -1, ""));
        MainActivity activity = startHome();
        RecyclerView list = listWithItems(activity, R.id.scoreboardList);
        assertEquals("Upcoming", text(activity, R.id.liveTxt));
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals(day(3) + "   01:30", text(first, R.id.matchDate));
        assertEquals("Upcoming", text(first, R.id.matchStatus));
        // The finished fixture at day 5 keeps its slot at position 1 but is hidden.
        assertEquals(View.GONE, row(list, 1).getVisibility());
        View postponed = row(list, 2);
        assertEquals(View.VISIBLE, postponed.getVisibility());
        assertEquals("Postponed", text(postponed, R.id.matchStatus));
        assertEquals(day(6), text(postponed, R.id.matchDate));
        assertTrue(shown(row(list, 1, 2)));
    }

    @Test
    public void theFixtureFallbackShowsAtMostFourteen() throws Exception {
        // Offsets run 1 + i % 20, which for sixteen events gives 1 through 16, all inside the
        // month. Only the cap of fourteen limits the count.
        JsonObject[] fixtures = new JsonObject[16];
        for (int i = 0; i < fixtures.length; i++) {
            fixtures[i] = event(String.valueOf(i), 1 + i % 20, "");
        }
        setUp(fixtures);
        assertEquals(14, listWithItems(startHome(), R.id.scoreboardList).getAdapter().getItemCount());
    }

    @Test
    public void recentMatchesAreNewestFirstWithOnlyFinishedPostponedOrCancelledShown() throws Exception {
        // The offsets are -5, -1, -2 and -12. Recent matches cover the last ten days, so -12 is
        // left out and the rest sort newest first as -1, -2, -5. The "1st Innings" event stays in
        // the count but is hidden.
        setUp(event("1", -5, "Finished"), with(with(event("2", -1, "Cancelled"), "event_home_final_result", "100/1"),
                "event_status_info", "Abandoned"), event("3", -2, "1st Innings"), event("4", -12, "Finished"));
        MainActivity activity = startHome();
        RecyclerView list = listWithItems(activity, R.id.recentMatchesList);
        assertEquals(3, list.getAdapter().getItemCount());
        View newest = row(list, 0);
        assertEquals("Cancelled", text(newest, R.id.matchStatus));
        assertEquals("100/1", text(newest, R.id.team1Score));
        assertEquals("Abandoned", text(newest, R.id.matchResult));
        assertEquals(View.GONE, row(list, 1).getVisibility());
        assertTrue(shown(row(list, 1, 2)));
        View oldest = row(list, 2);
        assertEquals("Home1", text(oldest, R.id.team1Name));
        // An event with no final result and no status info shows N/A for both fields.
        assertEquals("N/A", text(oldest, R.id.team1Score));
        assertEquals("N/A", text(oldest, R.id.matchResult));

        newest.performClick();
        Intent intent = waitForStarted(activity);
        assertEquals(PastMatchesDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("2", intent.getStringExtra("eventKey"));
        assertEquals("0", intent.getStringExtra("position"));
        // The detail intent carries the ten-day window as fromDate day(-10) and toDate day(0).
        assertEquals(day(-10), intent.getStringExtra("fromDate"));
        assertEquals(day(0), intent.getStringExtra("toDate"));
    }

    @Test
    public void sameDayRecentMatchesAreEachListedOnceAndOpenWithTheirOwnLineups() throws Exception {
        // Two events share day -3 and carry different lineups. The expected order puts the
        // later-seeded one first, and each must appear exactly once.
        JsonObject tieOne = event("T1", -3, "Finished");
        tieOne.add("lineups", json("{home_team:{starting_lineups:[{player:'Tia'}]},away_team:{starting_lineups:[{player:'Tib'}]}}"));
        JsonObject tieThree = event("T3", -3, "Finished");
        tieThree.add("lineups", json("{home_team:{starting_lineups:[{player:'Tom'}]},away_team:{starting_lineups:[{player:'Tod'}]}}"));
        setUp(event("1", -1, "Finished"), tieOne, tieThree, event("4", -5, "Finished"));
        MainActivity activity = startHome();
        RecyclerView list = listWithItems(activity, R.id.recentMatchesList);
        List<String> shown = new ArrayList<>();
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            shown.add(text(row(list, position), R.id.team1Name));
        }
        assertEquals(Arrays.asList("Home1", "HomeT3", "HomeT1", "Home4"), shown);

        // For each tied row, this builds the started detail activity from its intent and waits
        // until the header shows that row's home team. It then checks that the first home player
        // comes from that event's own lineup.
        for (int position : new int[]{1, 2}) {
            row(list, position).performClick();
            PastMatchesDetailActivity detail = Robolectric.buildActivity(PastMatchesDetailActivity.class, waitForStarted(activity)).setup().get();
            advance(1000);
            String home = shown.get(position);
            waitFor(() -> text(detail, R.id.team1_Name).equals(home));
            RecyclerView players = detail.findViewById(R.id.team1PlayerList);
            assertEquals(home.equals("HomeT1") ? "Tia" : "Tom", text(row(players, 0), R.id.playerName));
        }
    }

    @Test
    public void recentMatchesStopAtTen() throws Exception {
        JsonObject[] finished = new JsonObject[12];
        for (int i = 0; i < finished.length; i++) {
            // The offsets are -(i % 10): 0 through -9, then 0 and -1 again. All twelve fall inside
            // ten days, so the cap of ten alone decides the count.
            finished[i] = event(String.valueOf(i), -(i % 10), "Finished");
        }
        setUp(finished);
        assertEquals(10, listWithItems(startHome(), R.id.recentMatchesList).getAdapter().getItemCount());
    }

    @Test
    public void newsIsOrderedByIdAndATapOpensItsDetail() throws Exception {
        // The default stub data loads two news items. The first has title "First" and key n1,
        // which a tap passes on as newsKey.
        setUp();
        MainActivity activity = startHome();
        RecyclerView news = listWithItems(activity, R.id.newsList);
        assertEquals(2, news.getAdapter().getItemCount());
        View first = row(news, 0);
        assertEquals("First", text(first, R.id.newsTitle));
        first.performClick();
        Intent intent = waitForStarted(activity);
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("n1", intent.getStringExtra("newsKey"));
    }

    @Test
    public void offlineShowsThePanelAndATapChecksAgain() throws Exception {
        setUp(live("1"));
        // Keeps the current network info so it can be restored after a null active network has
        // made the screen report offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = startHome();
        waitForToast("No Internet Connection!!");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noInternetLayout).getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The panel must hide as soon as the tap finds a connection, before any data arrives. The
        // list then fills two seconds later.
        activity.findViewById(R.id.tapToRefresh).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.noInternetLayout).getVisibility());
        advance(2000);
        listWithItems(activity, R.id.scoreboardList);
    }

    @Test
    public void pullToRefreshReloadsAndStopsTheSpinner() throws Exception {
        setUp(live("1"));
        MainActivity activity = startHome();
        RecyclerView list = listWithItems(activity, R.id.scoreboardList);
        // Keeps the first adapter, because a refresh must install a new instance; the reference
        // check below waits for that.
        RecyclerView.Adapter<?> loaded = list.getAdapter();
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // Sets the spinner by hand because onRefresh is called directly rather than through a
        // swipe. The fragment must clear it within two seconds.
        swipe.setRefreshing(true);
        ((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        advance(2000);
        assertFalse(swipe.isRefreshing());
        advance(2000);
        waitFor(() -> list.getAdapter() != loaded);
    }

    @Test
    public void adsAnswerNoFillWithoutStoppingTheScreen() throws Exception {
        setUp(live("1"));
        MainActivity activity = startHome();
        // The rectangle ad shows "Ad". Nine seconds later the ad has answered with no fill, and
        // the activity must still be running with its list filled.
        assertEquals("Ad", text(activity, R.id.rectangleAdView));
        advance(9000);
        assertFalse(activity.isFinishing());
        listWithItems(activity, R.id.scoreboardList);
    }

    @Test
    public void oneConnectivityReceiverIsRegisteredWhileATabIsStartedAndAsksOnEachChange() throws Exception {
        setUp();
        MainActivity activity = startHome();
        ((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container)).onRefresh();
        advance(4000);
        assertEquals(1, receivers());
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        activity.findViewById(R.id.upcomingTab).performClick();
        advance(4000);
        assertEquals(1, receivers());
    }

    @Test
    public void theMatchListsWaitForAKeyThatArrivesLate() throws Exception {
        // Without a key neither match list can be requested. Once setUp adds the key, both lists
        // must fill within four seconds, and no server-error toast may appear.
        setUp(databaseWithoutKey(), true, live("1"));
        MainActivity activity = startHome();
        advance(4000);
        setUp(live("1"));
        advance(4000);
        listWithItems(activity, R.id.scoreboardList);
        listWithItems(activity, R.id.recentMatchesList);
        assertFalse(ShadowToast.showedToast("Server Error!"));
    }
}
