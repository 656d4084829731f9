/*
 * Robolectric tests for the four database-backed screens. Each test starts a screen, with an extra
 * where it needs one, and lets queued work run. It then checks the rows or text bound from the
 * stubbed database and, where relevant, the toast or the launched intent. Values such as Team A's
 * 4 played and news key n2 are the records these tests expect the stub environment to serve.
 */
package com.drarafen.ipllive.Activity;

import static com.drarafen.ipllive.StubEnvironment.advance;
import static com.drarafen.ipllive.StubEnvironment.listWithItems;
import static com.drarafen.ipllive.StubEnvironment.row;
import static com.drarafen.ipllive.StubEnvironment.setUp;
import static com.drarafen.ipllive.StubEnvironment.text;
import static com.drarafen.ipllive.StubEnvironment.waitForStarted;
import static com.drarafen.ipllive.StubEnvironment.waitForToast;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.drarafen.ipllive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirebaseScreensTest {

    /**
     * Calls setUp() before each launch, so every screen starts from the stub's data. setup() takes
     * the activity through create, start and resume before advance(0) runs. The list screens
     * ignore extras, so their callers pass empty strings.
     */
    private static <T extends Activity> T start(Class<T> screen, String extra, String value) throws Exception {
        setUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(extra, value);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        advance(0);
        return activity;
    }

    @Test
    public void pointsTableListsEachTeamsRecordById() throws Exception {
        // Two rows are expected, and row 0 must be Team A because the screen orders rows by the id
        // field.
        RecyclerView list = listWithItems(start(IPLPointsTableActivity.class, "", ""), R.id.pointsTableList);
        assertEquals(2, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("Team A", text(first, R.id.team));
        assertEquals("4", text(first, R.id.played));
        assertEquals("3", text(first, R.id.won));
        assertEquals("1", text(first, R.id.lost));
        assertEquals("6", text(first, R.id.points));
    }

    @Test
    public void teamsListEachTeamById() throws Exception {
        RecyclerView list = listWithItems(start(IPLTeamsActivity.class, "", ""), R.id.teamsList);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Team X", text(row(list, 0), R.id.teamName));
    }

    @Test
    public void allNewsListsEveryItemAndATapOpensItsDetail() throws Exception {
        AllNewsActivity activity = start(AllNewsActivity.class, "", "");
        RecyclerView list = listWithItems(activity, R.id.allNewsList);
        assertEquals(2, list.getAdapter().getItemCount());
        View second = row(list, 1);
        assertEquals("Second", text(second, R.id.newsTitle));
        // The click goes through the row's own listener. The captured intent must name
        // NewsDetailActivity and carry that row's database key.
        second.performClick();
        Intent intent = waitForStarted(activity);
        assertEquals(NewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("n2", intent.getStringExtra("newsKey"));
    }

    @Test
    public void newsDetailShowsTheItemOrToastsForAnUnknownKey() throws Exception {
        NewsDetailActivity activity = start(NewsDetailActivity.class, "newsKey", "n2");
        assertEquals("Second", text(activity, R.id.newsTitle));
        assertEquals("Body two", text(activity, R.id.newsName));
        // A second launch uses n9, a key the test expects to hold no data, so the screen must take
        // the not-exists branch and toast.
        start(NewsDetailActivity.class, "newsKey", "n9");
        waitForToast("Server Error!");
    }

    @Test
    public void fantasyShowsThePredictionForThatMatchOrToasts() throws Exception {
        FantasyActivity activity = start(FantasyActivity.class, "matchKey", "Home2vsAway2");
        assertEquals("Home2vsAway2", text(activity, R.id.matchName));
        assertEquals("Away2 to win", text(activity, R.id.prediction));
        // XvsY matches no matchName, so the scan ends without returning and the toast shows.
        start(FantasyActivity.class, "matchKey", "XvsY");
        waitForToast("Prediction not available!");
    }
}
