/*
 * Shows a list of finished matches for the past month, read from a web API through Retrofit, with
 * a banner ad and a delayed interstitial ad. On each start the screen reads MATCH_API_KEY from the
 * Firebase Realtime Database, then polls through handler every 1000 ms until the key is set, and
 * only then calls getfinishedMatches. That method builds a one-month date range, queues the
 * request, and on success installs a new recyclerAdapter. The adapter sorts the results newest
 * first and shows only rows whose status is finished, postponed or cancelled. Pull-to-refresh runs
 * the same fetch again after 2000 ms, using whatever key is already stored.
 */
package com.drarafen.ipllive.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.ipllive.APIInterface;
import com.drarafen.ipllive.Advertisement;
import com.drarafen.ipllive.FixturesRetrofit;
import com.drarafen.ipllive.Model.FinishedMatches;
import com.drarafen.ipllive.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own refresh listener, so a swipe on mSwipeRefreshLayout calls onRefresh
 * below.
 */
public class MatchReultsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    ImageView backBtn;
    RecyclerView resultMatchesList;
    ProgressBar progressBar;
    ShimmerFrameLayout shimmerFrameLayout;

    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Replaced with a fresh reference on every getApiKeys call; only the listener attached to it
     * matters.
     */
    DatabaseReference matchKeyRef;
    /**
     * Null until the first key read that finds an existing snapshot. The onStart poll and
     * getfinishedMatches both read it on the main thread, where Firebase delivers its callbacks.
     */
    String MATCH_API_KEY;

    // Interstitial Ad Setup
    private final String TAG = "Interstitial AD";

    // Audience Network Banner and Interstitial Ad Setup
    AdView adView;
    /**
     * Created and loaded once per onCreate; it is shown later by a runnable posted on handler.
     */
    InterstitialAd interstitialAd;
    // Every delayed step of this screen is posted here, so onDestroy can cancel what is left.
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would return null.
        setContentView(R.layout.activity_match_reults);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        backBtn = findViewById(R.id.backBtn);
        resultMatchesList = findViewById(R.id.resultMatchList);
        progressBar = findViewById(R.id.progressBar);
        shimmerFrameLayout = findViewById(R.id.shimmer_layout);

        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Both loading indicators stay visible until a successful response hides them; a failed or
        // non-2xx answer leaves them on screen.
        progressBar.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);

        // Plain top-to-bottom order; newest-first ordering comes from the adapter's sort, not from
        // a reversed layout.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(MatchReultsActivity.this, LinearLayoutManager.VERTICAL, false);
        resultMatchesList.setLayoutManager(mLayoutManager);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back button behaves exactly like the system back key.
                onBackPressed();
            }
        });

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // The completion callback is empty, so nothing on this screen waits for the SDK to
            // finish initializing.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // A 50 dp high banner using the placement ID kept in Advertisement.
        adView = new AdView(this, Advertisement.BANNER_AD_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // The banner is placed in its container before loading, so it appears as soon as an ad
        // arrives.
        adContainer.addView(adView);

        // All banner callbacks are empty, so a failed banner load leaves the container blank with
        // no log or retry.
        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

        // Initialize the Mobile Ads SDK
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Instantiate an InterstitialAd object.
        interstitialAd = new InterstitialAd(this, Advertisement.INTERSTITIAL_AD_PLACEMENT_ID);

        // Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e(TAG, "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e(TAG, "Interstitial ad dismissed.");
            }

            // Only a log line is written; no second load is tried, so this screen instance shows
            // no interstitial.
            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad after a delay, unless the screen is destroyed before then
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Runs on the main thread through handler; if onDestroy has already run,
                        // the removeCallbacksAndMessages call there drops this step before it
                        // fires.
                        interstitialAd.show();
                    }
                }, 8000);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d(TAG, "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d(TAG, "Interstitial ad impression logged!");
            }
        };

        // Loading starts immediately; display is driven by onAdLoaded above, 8000 ms after the ad
        // arrives.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    @Override
    public void onDestroy() {
        // Both ad objects are destroyed before super.onDestroy, and the delayed steps are
        // cancelled. The null checks matter because onDestroy can run even if onCreate did not
        // reach the ad setup.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    /**
     * A swipe waits 2000 ms, then fetches with the key already stored. It does not wait for a new
     * key read the way onStart does.
     */
    @Override
    public void onRefresh() {

        handler.postDelayed(
                new Runnable() {
                    public void run() {
                        // This method will be executed once the timer is over
                        // Stop the refresh icon
                        getfinishedMatches();
                        // The spinner stops as soon as the request is queued, not when the answer
                        // arrives, so the list may update a moment after the spinner has gone.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs again each time the activity returns to the foreground. Each run reads the
        // key again and schedules another fetch.
        getApiKeys();

        // The 1000 ms delay gives the key read just above a chance to deliver MATCH_API_KEY
        // before the fetch reads it; while it is still null the key is read again and the fetch
        // waits another 1000 ms.
        handler.postDelayed(
                new Runnable() {
                    // Inside this runnable, this refers to the runnable itself, so posting it
                    // again repeats the check. For example, if the key arrives 2.5 s after start,
                    // checks run at about 1000, 2000 and 3000 ms, and only the third one fetches.
                    public void run() {
                        // This method will be executed once progress bar timer is over.
                        progressBar.setVisibility(View.VISIBLE);
                        if (MATCH_API_KEY == null) {
                            getApiKeys();
                            handler.postDelayed(this, 1000);
                        } else {
                            getfinishedMatches();
                        }
                    }
                }, 1000);
    }

    /**
     * Only forwards to the superclass; nothing is paused here, so ads and pending handler steps
     * keep running.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fetch API Key from firebase Database.
     * It is provided to fetch data from API end point.
     */
    private void getApiKeys() {
        // The key is read once on each call. A snapshot that does not exist leaves the previous
        // key untouched.
        matchKeyRef = FirebaseDatabase.getInstance().getReference().child("MATCH_API_KEY");

        // A single-value listener fires once and then detaches, so later changes to the key are
        // only picked up by the next getApiKeys call.
        matchKeyRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    MATCH_API_KEY = dataSnapshot.getValue(String.class);
                }
            }

            // A cancelled read leaves MATCH_API_KEY as it was; while it stays null, the onStart
            // poll keeps reading again every second.
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    private void getfinishedMatches() {
        //Past date setup
        SimpleDateFormat formattedDate = new SimpleDateFormat("yyyy-MM-dd");
        // Both dates use the device's default time zone and locale, through Calendar and
        // SimpleDateFormat.
        Calendar cal = Calendar.getInstance();
        String todayDate = formattedDate.format(cal.getTime());
        Calendar aCal = new GregorianCalendar();
        aCal.setTime(new Date());
        // Subtracting a month keeps the day number but clamps it to the shorter month's last day,
        // so day 31 becomes day 30 when the previous month has 30 days.
        aCal.add(Calendar.MONTH, -1); //substract 1 months/
        // monthBack and todayDate go into the query and are also handed to the adapter, which
        // forwards them to the detail screen.
        String monthBack = formattedDate.format(aCal.getTime());

        //Retrofit to get finished matches data from API.
        APIInterface apiInterface = FixturesRetrofit.getRetrofit2().create(APIInterface.class);
        // The key is whatever getApiKeys last stored. If the key read has not answered yet,
        // MATCH_API_KEY is still null, and the string concatenation puts the text "null" into the
        // query.
        Call<FinishedMatches> matchesCall = apiInterface.getPastMatchesDetail("?method=get_events&APIkey=" + MATCH_API_KEY + "&date_start=" + monthBack + "&date_stop=" + todayDate);
        // The call runs off the main thread; Retrofit on Android delivers onResponse and onFailure
        // back on the main thread, so views can be touched directly in them.
        matchesCall.enqueue(new Callback<FinishedMatches>() {
            @Override
            public void onResponse(Call<FinishedMatches> call, Response<FinishedMatches> response) {

                // Only a 2xx status counts as success; any other status goes to the toast branch
                // without reading the body.
                if (response.isSuccessful()) {

                    List<FinishedMatches.Result> list = response.body().getResult();
                    // Every successful fetch builds a fresh adapter that replaces the previous
                    // one, and the constructor sorts the returned list in place.
                    recyclerAdapter adapter = new recyclerAdapter(getApplicationContext(), list, monthBack, todayDate);
                    resultMatchesList.setAdapter(adapter);

                    progressBar.setVisibility(View.GONE);
                    // The shimmer is stopped only while it is still visible, so after a refresh,
                    // when it is already gone, this step does nothing.
                    if (shimmerFrameLayout.isShimmerVisible()) {
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }

                } else {
                    // A non-2xx answer leaves the old list, if any, and the loading indicators as
                    // they were.
                    Toast.makeText(MatchReultsActivity.this, "Fail to load data!", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<FinishedMatches> call, Throwable t) {
                // Network or parsing errors end up here; the loading indicators also stay visible.
                Toast.makeText(MatchReultsActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
                Log.e("onFailure ", String.valueOf(t));
            }
        });
    }


    /**
     * A non-static inner class, so onBindViewHolder can call the activity's startActivity
     * directly.
     */
    public class recyclerAdapter extends RecyclerView.Adapter<recyclerAdapter.MyViewHolder> {
        Context context;
        List<FinishedMatches.Result> list;
        /**
         * The date range of the fetch that produced this list, passed unchanged to each detail
         * screen.
         */
        String fromDate, toDate;

        /**
         * The caller's list is sorted and reversed in place, so the activity's copy of the
         * response list changes too.
         */
        public recyclerAdapter(Context context, List<FinishedMatches.Result> list, String fromDate, String toDate) {
            this.context = context;
            this.list = list;
            this.fromDate = fromDate;
            this.toDate = toDate;

            //sort in descending order based on Date, current date first
            Collections.sort(list, new Comparator<FinishedMatches.Result>() {
                @Override
                public int compare(FinishedMatches.Result item, FinishedMatches.Result t1) {
                    // Dates are compared as plain strings, which gives date order when the strings
                    // share a zero-padded year-first format.
                    if (item.getEventDateStart() != null && t1.getEventDateStart() != null) {
                        return item.getEventDateStart().compareTo(t1.getEventDateStart());
                    }
                    // When at least one date is null, a non-null date sorts before a null one:
                    // item null, t1 set gives compare(true, false) = 1. Two nulls count as equal.
                    return Boolean.compare(item.getEventDateStart() == null, t1.getEventDateStart() == null);
                }
            });
            // The sort is stable and ascending, so reversing gives newest dates first. It also
            // moves null-dated results to the very top, and it flips the API order of results that
            // share a date.
            Collections.reverse(list);
        }

        /**
         * The fields mirror the ids in match_results_layout; matchTime has no lookup here.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView team1Logo, team2Logo;
            TextView team1Name, team2Name, team1FinalScore, team2FinalScore, leagueName, matchResult, matchDate, matchTime, matchStatus;

            public MyViewHolder(View itemView) {
                super(itemView);

                team1Logo = itemView.findViewById(R.id.team1Logo);
                team2Logo = itemView.findViewById(R.id.team2Logo);
                team1Name = itemView.findViewById(R.id.team1Name);
                team2Name = itemView.findViewById(R.id.team2Name);
                team1FinalScore = itemView.findViewById(R.id.team1Score);
                team2FinalScore = itemView.findViewById(R.id.team2Score);

                leagueName = itemView.findViewById(R.id.leagueName);
                matchResult = itemView.findViewById(R.id.matchResult);
                matchDate = itemView.findViewById(R.id.matchDate);
                matchStatus = itemView.findViewById(R.id.matchStatus);
            }
        }

        /**
         * With a null parent, the root layout attributes of the row XML are not applied, and the
         * row gets its layout params from RecyclerView when attached.
         */
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //to catch layout of UI
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.match_results_layout, null);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // The list was sorted in the constructor, so position refers to the sorted order.
            String _matchEventKey = list.get(position).getEventKey();

            String eventDateStart = list.get(position).getEventDateStart();
            String eventTime = list.get(position).getEventTime();
            String eventHomeTeamLogo = list.get(position).getEventHomeTeamLogo();
            String eventAwayTeamLogo = list.get(position).getEventAwayTeamLogo();
            String eventHomeTeam = list.get(position).getEventHomeTeam();
            String eventAwayTeam = list.get(position).getEventAwayTeam();
            String eventHomeFinalResult = list.get(position).getEventHomeFinalResult();
            String eventAwayFinalResult = list.get(position).getEventAwayFinalResult();

            String leagueName = list.get(position).getLeagueName();
            String eventStatus = list.get(position).getEventStatus();
            String eventStatusInfo = list.get(position).getEventStatusInfo();

            // Rows with a null or empty status are collapsed to a 0x0 size as well as GONE, so
            // they take no space in the list. A recycled row is first restored to the size a new
            // row gets.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            // A null or empty status hides the row. The else branch calls toLowerCase, so a null
            // status must be caught here first.
            if ((list.get(position).getEventStatus() == null) || (list.get(position).getEventStatus().isEmpty()) || (list.get(position).getEventStatus().equals(""))) {
                holder.itemView.setVisibility(View.GONE);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
                holder.itemView.setLayoutParams(param);
            } else {
                // The status is compared case-insensitively against three words; for example,
                // "FINISHED" lowercases to "finished" and is shown.
                if (eventStatus.toLowerCase().equals("finished") || eventStatus.toLowerCase().equals("postponed") || eventStatus.toLowerCase().equals("cancelled")) {
                    // The status is shown with its original spelling, not lowercased.
                    holder.matchStatus.setText(list.get(position).getEventStatus());
                } else {
                    // Any other status is hidden in the same 0x0 way, so only the three listed
                    // statuses are visible.
                    holder.itemView.setVisibility(View.GONE);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);
                    holder.itemView.setLayoutParams(param);
                }
            }

            // Binding continues for hidden rows as well; their views are filled but not seen.
            holder.matchDate.setText(eventDateStart);

            // A null logo loads the white color instead, so a recycled row does not keep the
            // previous row's logo.
            if (eventHomeTeamLogo == null) {
                Picasso.get().load(R.color.white).placeholder(R.color.white).into(holder.team1Logo);
            } else {
                Picasso.get().load(eventHomeTeamLogo).placeholder(R.color.white).into(holder.team1Logo);
            }

            if (eventAwayTeamLogo == null) {
                Picasso.get().load(R.color.white).placeholder(R.color.white).into(holder.team2Logo);
            } else {
                Picasso.get().load(eventAwayTeamLogo).placeholder(R.color.white).into(holder.team2Logo);
            }


            holder.team1Name.setText(eventHomeTeam);
            holder.team2Name.setText(eventAwayTeam);


            // Only null becomes "N/A"; an empty score string is shown as it is, which means blank.
            if (eventHomeFinalResult == null) {
                holder.team1FinalScore.setText("N/A");
            } else {
                holder.team1FinalScore.setText(eventHomeFinalResult);
            }


            if (eventAwayFinalResult == null) {
                holder.team2FinalScore.setText("N/A");
            } else {
                holder.team2FinalScore.setText(eventAwayFinalResult);
            }
            holder.leagueName.setText(leagueName);


            // Same null rule for the status info line shown under the scores.
            if (eventStatusInfo == null) {
                holder.matchResult.setText("N/A");
            } else {
                holder.matchResult.setText(eventStatusInfo);
            }

            // The listener captures this bind's position and event key; rebinding the holder
            // replaces it with new values.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent detailsIntent = new Intent(context, PastMatchesDetailActivity.class);
                    // The position is the index in the sorted list, hidden rows included, sent as
                    // a String.
                    detailsIntent.putExtra("position", String.valueOf(position));
                    detailsIntent.putExtra("eventKey", _matchEventKey);
                    // The detail screen receives the same date range used for this fetch.
                    detailsIntent.putExtra("fromDate", fromDate);
                    detailsIntent.putExtra("toDate", toDate);
                    startActivity(detailsIntent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Hidden rows are included in the count; they are only collapsed to zero size, never
            // removed from the list.
            return list.size();
        }
    }

    @Override
    public void onBackPressed() {
        // Plain delegation to the default back handling, which finishes this activity.
        super.onBackPressed();
    }
}
