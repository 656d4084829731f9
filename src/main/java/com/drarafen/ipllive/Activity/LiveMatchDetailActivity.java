/*
 * Shows the details of one live match, picked by its index in a live-score list, with a banner ad
 * and an interstitial ad around it. Each time the screen starts, the API key is read from
 * Firebase, and a handler loop checks every 3000 ms until the key is present. Then getMatchDetail
 * sends a Retrofit request and fills the scoreboard, the team panels and two five-column lineup
 * grids from the entry at that index. Pull-to-refresh repeats the request after 2000 ms. The
 * Firebase listener writes MATCH_API_KEY and the delayed runnables read it, while onDestroy clears
 * every runnable still pending on the shared handler and releases both ads.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.ipllive.APIInterface;
import com.drarafen.ipllive.Advertisement;
import com.drarafen.ipllive.Model.LiveMatches2;
import com.drarafen.ipllive.R;
import com.drarafen.ipllive.Retrofit;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveMatchDetailActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    AdView adView;
    InterstitialAd interstitialAd;
    private final String TAG = "Interstitial AD";
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Zero-based index into the result list of the live-score response, taken from the launching
     * intent and bounds-checked against that list on every response.
     */
    int position;
    String eventKey;
    ProgressBar progressBar;
    /**
     * These strings hold the values from the last successful response; they are written only in
     * onResponse and keep their old contents when a response is rejected.
     */
    String _matchDate, _matchTime, _matchStatus, _matchStatusInfo;
    String _matchTeam1Name, _matchTeam2Name, _matchTeam1Score, _matchTeam2Score, _matchLeagueName;
    String _matchTeam1RunRate, _matchTeam2RunRate, _matchTeam1Service, _matchTeam2Service;
    String _matchTeam1Logo, _matchTeam2Logo;
    ImageView board_team1Logo, board_team2Logo, team1Logo, team2Logo, backBtn;
    TextView board_team1Name, board_team2Name, board_team1Score, board_team2Score;
    TextView team1Name, team2Name, team1Score, team2Score, team1RunRate, team2RunRate, team1Service, team2Service;
    RecyclerView team1PlayerList, team2PlayerList;
    TextView team1PlayersName, team2PlayersName;
    TextView matchStatusInfo, matchStatus, matchName, leagueName;
    /**
     * Replaced by a fresh reference on every getApiKeys call; it is only used to attach the
     * one-shot listener.
     */
    DatabaseReference matchKeyRef;
    /**
     * Stays null until a Firebase read finds the node, and the onStart loop keeps retrying for as
     * long as it is null; once set, it keeps its value for the life of the activity.
     */
    String MATCH_API_KEY;
    // Every delayed step of this screen is posted here, so onDestroy can cancel what is left.
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_match_detail);

        Intent intent = getIntent();
        // The extra must be a decimal integer string; parseInt throws NumberFormatException for
        // anything else, including when the extra is absent, which stops onCreate here.
        position = Integer.parseInt(intent.getStringExtra("position"));
        eventKey = intent.getStringExtra("eventKey");

        backBtn = findViewById(R.id.backBtn);
        board_team1Logo = findViewById(R.id.team1_Logo);
        board_team2Logo = findViewById(R.id.team2_Logo);
        team1Logo = findViewById(R.id.team1Logo);
        team2Logo = findViewById(R.id.team2Logo);
        matchName = findViewById(R.id.matchName);
        board_team1Name = findViewById(R.id.team1_Name);
        board_team2Name = findViewById(R.id.team2_Name);
        team1Name = findViewById(R.id.team1Name);
        team2Name = findViewById(R.id.team2Name);
        board_team1Score = findViewById(R.id.team1_Score);
        board_team2Score = findViewById(R.id.team2_Score);
        team1Score = findViewById(R.id.team1Score);
        team2Score = findViewById(R.id.team2Score);
        team1RunRate = findViewById(R.id.team1RunRate);
        team2RunRate = findViewById(R.id.team2RunRate);
        team1Service = findViewById(R.id.team1Service);
        team2Service = findViewById(R.id.team2Service);
        leagueName = findViewById(R.id.leagueName);
        matchStatusInfo  = findViewById(R.id.matchStatusInfo);
        matchStatus = findViewById(R.id.eventStatus);
        team1PlayersName = findViewById(R.id.team1PlayerNamesTxt);
        team2PlayersName = findViewById(R.id.team2PlayerNamesTxt);
        team1PlayerList = findViewById(R.id.team1PlayerList);
        team2PlayerList = findViewById(R.id.team2PlayerList);
        progressBar = findViewById(R.id.progressBar);

        mSwipeRefreshLayout =  findViewById(R.id.swipe_refresh_layout);
        // The activity itself is the refresh listener, so a pull gesture lands in onRefresh below.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        progressBar.setVisibility(View.VISIBLE);

        // Selecting the view lets a TextView with marquee ellipsizing scroll its text; the layout
        // decides whether matchName is set up that way.
        matchName.setSelected(true);

        // Five cells per row, so a starting lineup of 11 names fills rows of 5, 5 and 1; each grid
        // needs its own layout manager because a manager can serve only one RecyclerView.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,5);
        team1PlayerList.setLayoutManager(gridLayoutManager);

        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this,5);
        team2PlayerList.setLayoutManager(gridLayoutManager2);

        // The completion callback is empty, so nothing in this screen waits for initialization to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // The banner is built in code and added to the container from the layout before loadAd, so
        // it has a parent when content arrives.
        adView = new AdView(this, Advertisement.BANNER_AD_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);

        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);

        // Add the ad view to your activity layout
        adContainer.addView(adView);

        // Request an ad
        adView.loadAd();
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        // Create the interstitial unit with a placement ID
        interstitialAd = new InterstitialAd(this, Advertisement.INTERSTITIAL_AD_PLACEMENT_ID);

        // Only onAdLoaded acts; the other callbacks only write to the log under TAG.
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
                        // Runs on the main thread, because the handler was created while the
                        // activity was constructed and so is bound to that thread's looper.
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

        // The listener is attached through the load config, so onAdLoaded, and with it the delayed
        // show, fires only after this request succeeds.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same back handling as the system back button.
                onBackPressed();
            }
        });
    }

    /**
     * Both ad objects are released before the activity goes away, and the delayed steps are
     * cancelled; the null checks cover the case where onCreate did not get far enough to create
     * the ads.
     */
    @Override
    public void onDestroy() {
        // A null token matches every pending runnable, so the interstitial show, the key retry
        // loop and any refresh fetch are all dropped before the views and ads are released.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if(interstitialAd!=null){
            interstitialAd.destroy();
        }
        super.onDestroy();
    }


    @Override
    public void onRefresh() {
        // The toast appears at once, while the request itself waits 2000 ms.
        Toast.makeText(this, "Refresh", Toast.LENGTH_SHORT).show();
        // setRefreshing(false) runs right after the request is queued, so the swipe spinner stops
        // when the request is sent, not when it is answered; the progress bar shown by
        // getMatchDetail covers the wait.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMatchDetail();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    @Override
    public void onStart() {
        // onStart runs on every return to the foreground, so each return starts a new key read and
        // a new delayed chain on the same handler.
        super.onStart();

        getApiKeys();
        // The match request waits 3000 ms after the key is asked for; while MATCH_API_KEY is still
        // null the key is asked for again and the request waits another 3000 ms.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The progress bar is shown on every tick, including the retry ticks while the key
                // is missing.
                progressBar.setVisibility(View.VISIBLE);
                // While the key is missing it is asked for again. A negative position cannot index
                // the result list, so no request is sent for it.
                if (MATCH_API_KEY == null) {
                    getApiKeys();
                    handler.postDelayed(this, 3000);
                } else if (position >= 0) {
                    getMatchDetail();
                }else{
                    Toast.makeText(getApplicationContext(), "Server Error! Please try again after sometime.", Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);
    }

    /**
     * Reads the API key stored under MATCH_API_KEY at the database root, once on each call.
     */
    private void getApiKeys() {
        // The key sits directly under the database root, as a child named MATCH_API_KEY.
        matchKeyRef = FirebaseDatabase.getInstance().getReference().child("MATCH_API_KEY");
        matchKeyRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // A missing node leaves the key as it was, so on a first read it stays null and
                // the onStart loop asks again 3000 ms later.
                if (dataSnapshot.exists()) {
                    MATCH_API_KEY = dataSnapshot.getValue(String.class);
                }
            }

            // A cancelled read also leaves the key unchanged, so the retry loop in onStart is the
            // only recovery.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    private void getMatchDetail() {
        progressBar.setVisibility(View.VISIBLE);
        // A new interface proxy is created on each fetch from the shared Retrofit instance.
        APIInterface apiInterface = Retrofit.getRetrofit().create(APIInterface.class);

        // The method name and key are joined into one string and handed to the interface method,
        // which decides how it becomes part of the request; if the key is still null, Java string
        // concatenation writes the four letters null in its place.
        Call<LiveMatches2> liveResultCall = apiInterface.getLiveMatchesDetail("?method=get_livescore&APIkey=" + MATCH_API_KEY);

        liveResultCall.enqueue(new Callback<LiveMatches2>() {
            @Override
            public void onResponse(Call<LiveMatches2> call, Response<LiveMatches2> response) {

                // body() is null when the response is not successful, which the check below treats
                // like a missing match.
                LiveMatches2 liveMatches = response.body();
                // The match may be missing from an error response or a shorter live list
                if (liveMatches == null || liveMatches.getResult() == null || position >= liveMatches.getResult().size()) {
                    // Returning here leaves the screen showing whatever an earlier response put
                    // there.
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), "Server Error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Every field below is read from the same entry, so the match shown is whichever
                // one sits at the stored index in this response; if the live list reorders between
                // refreshes, a different match can appear under the same index.
                List<LiveMatches2.Result> allMatches = liveMatches.getResult();

                // For example, with position 1 and three live matches, the second entry supplies
                // every value; with position 3 and the same list, the check above rejects the
                // response.
                _matchDate = allMatches.get(position).getEventDateStart();
                _matchTime = allMatches.get(position).getEventTime();
                _matchTeam1Logo = allMatches.get(position).getEventHomeTeamLogo();
                _matchTeam2Logo = allMatches.get(position).getEventAwayTeamLogo();
                _matchTeam1Name = allMatches.get(position).getEventHomeTeam();
                _matchTeam2Name = allMatches.get(position).getEventAwayTeam();
                _matchTeam1Score = allMatches.get(position).getEventHomeFinalResult();
                _matchTeam2Score = allMatches.get(position).getEventAwayFinalResult();
                _matchTeam1Service = allMatches.get(position).getEventServiceHome();
                _matchTeam2Service = allMatches.get(position).getEventServiceAway();
                _matchTeam1RunRate = allMatches.get(position).getEventHomeRr();
                _matchTeam2RunRate = allMatches.get(position).getEventAwayRr();
                _matchLeagueName = allMatches.get(position).getLeagueName();
                _matchStatus = allMatches.get(position).getEventStatus();
                _matchStatusInfo = allMatches.get(position).getEventStatusInfo();

                progressBar.setVisibility(View.GONE);

                // The same logo URL feeds both the scoreboard image and the team panel image, and
                // the default flag shows until each load finishes.
                Picasso.get().load(_matchTeam1Logo).placeholder(R.drawable.flag_defualt).into(board_team1Logo);
                Picasso.get().load(_matchTeam2Logo).placeholder(R.drawable.flag_defualt).into(board_team2Logo);
                Picasso.get().load(_matchTeam1Logo).placeholder(R.drawable.flag_defualt).into(team1Logo);
                Picasso.get().load(_matchTeam2Logo).placeholder(R.drawable.flag_defualt).into(team2Logo);
                board_team1Name.setText(_matchTeam1Name);
                board_team2Name.setText(_matchTeam2Name);
                team1Name.setText(_matchTeam1Name);
                team2Name.setText(_matchTeam2Name);
                board_team1Score.setText(_matchTeam1Score);
                board_team2Score.setText(_matchTeam2Score);
                team1Score.setText(_matchTeam1Score);
                team2Score.setText(_matchTeam2Score);
                // For teams A and B this gives "A    vs    B", with four spaces on each side of
                // vs.
                matchName.setText(_matchTeam1Name + "    vs    " + _matchTeam2Name);
                leagueName.setText(_matchLeagueName);
                matchStatus.setText(_matchStatus);
                matchStatusInfo.setText(_matchStatusInfo);
                team1RunRate.setText(_matchTeam1RunRate);
                team2RunRate.setText(_matchTeam2RunRate);
                team1Service.setText(_matchTeam1Service);
                team2Service.setText(_matchTeam2Service);

                // The home and away lineups come back as different nested types, which is why two
                // separate adapters exist below.
                List<LiveMatches2.Result.Lineups.HomeTeam.StartingLineup> team1PlayerDetaill = allMatches.get(position).getLineups().getHomeTeam().getStartingLineups();
                List<LiveMatches2.Result.Lineups.AwayTeam.StartingLineup__1> team2PlayerDetaill = allMatches.get(position).getLineups().getAwayTeam().getStartingLineups();
                // Both lineups must have entries for the player section to show; for example, 11
                // home players and 0 away players hide all four views, so one team's list never
                // shows without the other.
                if (!team1PlayerDetaill.isEmpty() && !team2PlayerDetaill.isEmpty()) {
                    team1PlayersName.setVisibility(View.VISIBLE);
                    team2PlayersName.setVisibility(View.VISIBLE);
                    team1PlayerList.setVisibility(View.VISIBLE);
                    team2PlayerList.setVisibility(View.VISIBLE);

                    team1PlayersName.setText(_matchTeam1Name);
                    team2PlayersName.setText(_matchTeam2Name);
                    // New adapters are built on each response, so a refresh replaces the grid
                    // contents instead of appending to them.
                    recyclerAdapter adapter = new recyclerAdapter(getApplicationContext(), team1PlayerDetaill);
                    team1PlayerList.setAdapter(adapter);

                    recyclerAdapter2 adapter2 = new recyclerAdapter2(getApplicationContext(), team2PlayerDetaill);
                    team2PlayerList.setAdapter(adapter2);

                } else {
                    team1PlayersName.setVisibility(View.GONE);
                    team2PlayersName.setVisibility(View.GONE);
                    team1PlayerList.setVisibility(View.GONE);
                    team2PlayerList.setVisibility(View.GONE);
                }
            }

            // On a network failure the spinner is hidden and a toast and a log entry report it.
            @Override
            public void onFailure(Call<LiveMatches2> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Server Error!", Toast.LENGTH_SHORT).show();
                Log.e("live ---", "onFailure: " + t.getMessage());
            }
        });

    }

    /**
     * Binds the away team's starting lineup into the second grid, one player name per cell.
     */
    class recyclerAdapter2 extends RecyclerView.Adapter<recyclerAdapter2.MyViewHolder> {
        Context context;
        List<LiveMatches2.Result.Lineups.AwayTeam.StartingLineup__1> list;

        public recyclerAdapter2(Context context, List<LiveMatches2.Result.Lineups.AwayTeam.StartingLineup__1> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With a null parent, the layout parameters of the item's root are not applied and
            // RecyclerView gives the cell its default parameters.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.players_name_layout, null);
            MyViewHolder holder = new MyViewHolder(view);

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Only the player name is shown; position here is the cell index, which hides the
            // activity's match index inside this method.
            String pName = list.get(position).getPlayer();
            holder.playerName.setText(pName);
        }

        @Override
        public int getItemCount() {
            // The grid shows exactly as many cells as the lineup has players.
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView playerName;

            public MyViewHolder(@NonNull View itemView) {

                super(itemView);
                playerName = itemView.findViewById(R.id.playerName);
            }
        }
    }

    /**
     * Binds the home team's starting lineup into the first grid, built the same way as the away
     * adapter above.
     */
    class recyclerAdapter extends RecyclerView.Adapter<recyclerAdapter.MyViewHolder> {
        Context context;
        List<LiveMatches2.Result.Lineups.HomeTeam.StartingLineup> list;

        public recyclerAdapter(Context context, List<LiveMatches2.Result.Lineups.HomeTeam.StartingLineup> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public recyclerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // As in the away adapter, the item is inflated without a parent, so RecyclerView
            // supplies the layout parameters.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.players_name_layout, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull recyclerAdapter.MyViewHolder holder, int position) {
            // The cell index shadows the activity's match index here, so it reads only from this
            // adapter's lineup list.
            String pName = list.get(position).getPlayer();
            holder.playerName.setText(pName);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView playerName;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                // The item layout must contain a view with id playerName; binding writes the
                // player name into it.
                playerName = itemView.findViewById(R.id.playerName);

            }
        }
    }
}
