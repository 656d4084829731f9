/*
 * Shows the scoreboard and starting lineups of one finished match, chosen by the event key passed
 * in the launching intent. When the activity starts, it registers a connectivity receiver and
 * checks the network. If online, it reads the API key from Firebase Realtime Database, waits one
 * second, and then asks the fixtures service for every event between the intent's from and to
 * dates. The event whose key matches is copied into the _match fields and then into the views, and
 * two five-column grids list each side's starting players. Banner and interstitial ads load in
 * onCreate, and the shared handler carries the retry, refresh and ad-display delays.
 */
package com.drarafen.ipllive.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.ipllive.APIInterface;
import com.drarafen.ipllive.Advertisement;
import com.drarafen.ipllive.FixturesRetrofit;
import com.drarafen.ipllive.Model.FinishedMatches;
import com.drarafen.ipllive.Network.MyReceiver;
import com.drarafen.ipllive.Network.NetworkUtil;
import com.drarafen.ipllive.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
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

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also serves as the swipe-to-refresh listener for its own layout, attached in onCreate.
 */
public class PastMatchesDetailActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    TextView leagueName,matchName,matchStatus,matchStatusInfo;
    TextView  board_team1Name,board_team1Score;
    TextView team1Name,team1Score,team1RunRate,team1Service;
    TextView board_team2Name,board_team2Score;
    TextView team2Name,team2Score,team2RunRate,team2Service;
    TextView matchTime;
    TextView team1PlayersName,team2PlayersName;
    RecyclerView team1PlayerList,team2PlayerList;
    ImageView backBtn;
    ImageView board_team1Logo,board_team2Logo;
    ImageView team1Logo,team2Logo;
    ProgressBar progressBar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    BroadcastReceiver MyReceiver = null;
    RelativeLayout noInternetLayout;
    ImageView noInternetImage;
    TextView tapToRefresh;
    /**
     * Last text returned by NetworkUtil. Only the exact no-connection message switches the screen
     * to the offline layout.
     */
    String networkStatus;
    DatabaseReference matchKeyRef;
    /**
     * Stays null until the Firebase read in getApiKeys delivers a value. broadcastIntent waits for
     * it, but onRefresh and getMatchDetail use whatever it holds at that moment.
     */
    String MATCH_API_KEY = null;

    /**
     * The event key and the query's date range all come from the launching intent and do not
     * change afterwards.
     */
    String eventKey = null;
    String fromDate = null;
    String toDate = null;

    /**
     * Index into the fetched result list that the lineups are read from.
     */
    int position;

    /**
     * Copied from the matched event after each successful lookup. They persist between loads, so a
     * later response without the event leaves the earlier values in place.
     */
    String _matchEventKey;
    String _matchDate;
    String _matchTime;
    String _matchTeam1Logo;
    String _matchTeam2Logo;
    String _matchTeam1Name;
    String _matchTeam2Name;
    String _matchTeam1Score;
    String _matchTeam2Score;
    String _matchTeam1Service;
    String _matchTeam2Service;
    String _matchTeam1RunRate;
    String _matchTeam2RunRate;
    String _matchLeagueName;
    String _matchStatus;
    String _matchStatusInfo;

    //Advertisement
    com.facebook.ads.AdView adView;
    com.facebook.ads.InterstitialAd interstitialAd;
    private final String TAG = "Interstitial AD";
    // Every delayed step of this screen is posted here, so onDestroy can cancel what is left.
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_matches_detail);

        //position
        Intent intent = getIntent();
        // The sender must put the position in as text, because it is read with getStringExtra.
        // parseInt throws NumberFormatException if the extra is missing or not a decimal integer.
        position = Integer.parseInt(intent.getStringExtra("position"));

        eventKey = intent.getStringExtra("eventKey");
        fromDate = intent.getStringExtra("fromDate");
        toDate = intent.getStringExtra("toDate");

        // This receiver is registered while the activity is started.
        MyReceiver = new MyReceiver();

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
        matchStatusInfo = findViewById(R.id.matchStatusInfo);
        matchStatus = findViewById(R.id.eventStatus);

        team1PlayersName = findViewById(R.id.team1PlayerNamesTxt);
        team2PlayersName = findViewById(R.id.team2PlayerNamesTxt);

        team1PlayerList = findViewById(R.id.team1PlayerList);
        team2PlayerList = findViewById(R.id.team2PlayerList);

        backBtn = findViewById(R.id.backBtn);
        progressBar = findViewById(R.id.progressBar);

        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);

        noInternetLayout = findViewById(R.id.noInternetLayout);
        noInternetImage = findViewById(R.id.noInternetImage);
        tapToRefresh = findViewById(R.id.tapToRefresh);

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // The spinner is hidden only inside the fetch callbacks, so it stays visible on the
        // offline screen.
        progressBar.setVisibility(View.VISIBLE);

        // setSelected(true) is what starts a TextView's marquee scrolling when its layout uses
        // marquee ellipsizing.
        matchName.setSelected(true);

        // Five cells per row, so a lineup of 11 names fills rows of 5, 5 and 1.
        final GridLayoutManager manager= new GridLayoutManager(this,5);
        team1PlayerList.setLayoutManager(manager);

        // A separate manager is needed because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        final GridLayoutManager manager2= new GridLayoutManager(this,5);
        team2PlayerList.setLayoutManager(manager2);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //Banner Advertisement
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner is an Audience Network view 50dp high. It is added to banner_container first
        // and then loaded.
        adView = new com.facebook.ads.AdView(this, Advertisement.BANNER_AD_PLACEMENT_ID, AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);

        adView.loadAd();

        //Interstitial Advertisement
        MobileAds.initialize(this, new OnInitializationCompleteListener() {

            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Instantiate an InterstitialAd object.
        interstitialAd = new com.facebook.ads.InterstitialAd(this, Advertisement.INTERSTITIAL_AD_PLACEMENT_ID);

        // Only onAdLoaded takes action. The other callbacks just log under TAG.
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
                    @Override
                    public void run() {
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

        // Loading is asynchronous, and the listener built above receives the outcome.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    @Override
    public void onDestroy() {
        // Destroying both ads here releases their resources when the activity goes away, and
        // the delayed steps are cancelled.
        handler.removeCallbacksAndMessages(null);
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Only delegates to the default behaviour, so the on-screen back arrow acts like the
        // system back key.
        super.onBackPressed();

    }

    @Override
    public void onRefresh() {

        // The refresh spinner is turned off as soon as the request is queued, not when it answers.
        // Unlike broadcastIntent, this path neither checks connectivity nor waits for
        // MATCH_API_KEY.
        Toast.makeText(this, "Refresh", Toast.LENGTH_SHORT).show();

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
        super.onStart();
        // Registering here and unregistering in onStop keep the two calls paired. Each return to
        // the foreground also re-runs the connectivity check and the fetch.
        registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        broadcastIntent();
    }

    @Override
    public void onStop() {
        // Must mirror the registration in onStart, because unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(MyReceiver);
        super.onStop();
    }

    /**
     * Chooses between the offline layout and a fetch. When online, each pass starts a new Firebase
     * read of the key. The pass then either fetches or calls itself again, so it repeats about
     * once a second until the key has arrived.
     */
    private void broadcastIntent() {
        networkStatus = NetworkUtil.getConnectivityStatusString(PastMatchesDetailActivity.this);

        // Connectivity is judged by string equality, so any other text from NetworkUtil counts as
        // connected.
        if (networkStatus.equals("No Internet Connection!!")) {

            Toast.makeText(PastMatchesDetailActivity.this, "No Internet Connection!!", Toast.LENGTH_SHORT).show();

            noInternetLayout.setVisibility(View.VISIBLE);
            noInternetImage.setImageResource(R.drawable.no_internet);
            tapToRefresh.setVisibility(View.VISIBLE);

            noInternetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the image retries the whole check.
                    broadcastIntent();

                }
            });

            // The label and the image run the same check, so a tap on either brings up the fetch
            // once the network returns.
            tapToRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    broadcastIntent();

                }
            });

        }else {

            noInternetLayout.setVisibility(View.GONE);

            getApiKeys();

            // Give the API key lookup a moment before loading the match
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.VISIBLE);

                    // Firebase delivers the key asynchronously, so after the one-second wait
                    // MATCH_API_KEY can still be null. In that case the whole check runs again,
                    // reading the key again and waiting another second before fetching.
                    if (MATCH_API_KEY == null){
                        broadcastIntent();
                    }else {
                        getMatchDetail();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Starts an asynchronous one-off read of the MATCH_API_KEY child at the database root and
     * returns at once. Callers see the key only after onDataChange has run.
     */
    private void getApiKeys() {

        matchKeyRef = FirebaseDatabase.getInstance().getReference().child("MATCH_API_KEY");


        // The key is read once on each call. A missing node leaves the key unchanged.
        matchKeyRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                if (snapshot.exists()) {
                    MATCH_API_KEY = snapshot.getValue(String.class);
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /**
     * Requests all events in the fromDate to toDate range, finds the one whose key equals
     * eventKey, and fills the views from it. Retrofit on Android delivers enqueue callbacks on the
     * main thread, which lets the callbacks below touch views directly.
     */
    private void getMatchDetail() {

        progressBar.setVisibility(View.VISIBLE);

        APIInterface apiInterface = FixturesRetrofit.getRetrofit2().create(APIInterface.class);
        // The query is concatenated by hand in this order: method get_events, the API key, then
        // the start and stop dates.
        Call<FinishedMatches> call = apiInterface.getPastMatchesDetail("?method=get_events&APIkey="+MATCH_API_KEY+"&date_start="+fromDate+"&date_stop="+toDate);

        call.enqueue(new Callback<FinishedMatches>() {
            @Override
            public void onResponse(Call<FinishedMatches> call, Response<FinishedMatches> response) {

                // body() returns null on a non-success HTTP response, which is reported as a
                // server error.
                FinishedMatches finishedMatchesGsonList = response.body();
                if (finishedMatchesGsonList == null) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(PastMatchesDetailActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<FinishedMatches.Result> result = finishedMatchesGsonList.getResult();
                // Entries with a null start date sort after those with one.
                Collections.sort(result, new Comparator<FinishedMatches.Result>() {
                    @Override
                    public int compare(FinishedMatches.Result o1, FinishedMatches.Result o2) {

                        if(o1.getEventDateStart() == null || o2.getEventDateStart() == null)
                            return Boolean.compare(o1.getEventDateStart() == null, o2.getEventDateStart() == null);

                        // String.compareTo orders dates as text, which agrees with time order only
                        // for fixed-width, year-first strings.
                        return o1.getEventDateStart().compareTo(o2.getEventDateStart());
                    }
                });
                // Reversing turns the ascending order into newest-first and moves the undated
                // entries to the front. For start dates A before B plus one null, the sort gives
                // A, B, null and the reverse gives null, B, A.
                Collections.reverse(result);

                // Keeps only the entries whose key equals eventKey. If there are several, the
                // first one after the reversal is used below.
                List<FinishedMatches.Result> list = result.stream().filter(result1 -> result1.getEventKey().equals(eventKey)).collect(Collectors.toList());

                // An empty filter result leaves the _match fields unchanged.
                if (!list.isEmpty()) {
                    _matchEventKey = list.get(0).getEventKey();
                    _matchDate = list.get(0).getEventDateStart();
                    _matchTime = list.get(0).getEventTime();
                    _matchTeam1Logo = list.get(0).getEventHomeTeamLogo();
                    _matchTeam2Logo = list.get(0).getEventAwayTeamLogo();
                    _matchTeam1Name = list.get(0).getEventHomeTeam();
                    _matchTeam2Name = list.get(0).getEventAwayTeam();
                    _matchTeam1Score = list.get(0).getEventHomeFinalResult();
                    _matchTeam2Score = list.get(0).getEventAwayFinalResult();
                    _matchTeam1Service =list.get(0).getEventServiceHome();
                    _matchTeam2Service =list.get(0).getEventServiceAway();
                    _matchTeam1RunRate = list.get(0).getEventHomeRr();
                    _matchTeam2RunRate = list.get(0).getEventAwayRr();
                    _matchLeagueName = list.get(0).getLeagueName();
                    _matchStatus = list.get(0).getEventStatus();
                    _matchStatusInfo = list.get(0).getEventStatusInfo();
                }

                progressBar.setVisibility(View.GONE);

                // Success is judged against the stored key. On a first load with no match,
                // _matchEventKey is still null, so the not-found layout appears. eventKey is
                // dereferenced here, so the intent must supply it.
                if (eventKey.equals(_matchEventKey)){

                    noInternetLayout.setVisibility(View.GONE);

                    // Both logo pairs load from the same two URLs, and Picasso shows the flag
                    // placeholder until each download completes.
                    Picasso.get().load(_matchTeam1Logo)
                            .placeholder(R.drawable.flag_defualt).into(board_team1Logo);
                    Picasso.get().load(_matchTeam2Logo)
                            .placeholder(R.drawable.flag_defualt).into(board_team2Logo);

                    Picasso.get().load(_matchTeam1Logo)
                            .placeholder(R.drawable.flag_defualt).into(team1Logo);
                    Picasso.get().load(_matchTeam2Logo)
                            .placeholder(R.drawable.flag_defualt).into(team2Logo);

                    board_team1Name.setText(_matchTeam1Name);
                    board_team2Name.setText(_matchTeam2Name);

                    team1Name.setText(_matchTeam1Name);
                    team2Name.setText(_matchTeam2Name);

                    board_team1Score.setText(_matchTeam1Score);
                    board_team2Score.setText(_matchTeam2Score);

                    team1Score.setText(_matchTeam1Score);
                    team2Score.setText(_matchTeam2Score);

                    matchName.setText(_matchTeam1Name+"    vs    "+_matchTeam2Name);

                    leagueName.setText(_matchLeagueName);
                    matchStatus.setText(_matchStatus);
                    matchStatusInfo.setText(_matchStatusInfo);

                    team1RunRate.setText(_matchTeam1RunRate);
                    team2RunRate.setText(_matchTeam2RunRate);
                    team1Service.setText(_matchTeam1Service);
                    team2Service.setText(_matchTeam2Service);


                    // The lineups are read through getResult() again at the intent's position, not
                    // from the entry matched by key.
                    List<FinishedMatches.Result.Lineups.HomeTeam.StartingLineup> startingLineups1 = response.body()
                            .getResult().get(position).getLineups().getHomeTeam().getStartingLineups();

                    List<FinishedMatches.Result.Lineups.AwayTeam.StartingLineup__1> startingLineups2 = response.body()
                            .getResult().get(position).getLineups().getAwayTeam().getStartingLineups();

                    // Both sides need at least one player. If either list is empty, both grids and
                    // both headers are hidden.
                    if (!startingLineups1.isEmpty() && !startingLineups2.isEmpty()) {

                        team1PlayersName.setVisibility(View.VISIBLE);
                        team2PlayersName.setVisibility(View.VISIBLE);
                        team1PlayerList.setVisibility(View.VISIBLE);
                        team2PlayerList.setVisibility(View.VISIBLE);

                        team1PlayersName.setText(_matchTeam1Name);
                        team2PlayersName.setText(_matchTeam2Name);

                        // New adapters are built on every successful load and replace any set by
                        // an earlier refresh.
                        recyclerAdapter adapter = new recyclerAdapter(PastMatchesDetailActivity.this,startingLineups1);
                        team1PlayerList.setAdapter(adapter);

                        recyclerAdapter2 adapter2 = new recyclerAdapter2(PastMatchesDetailActivity.this,startingLineups2);
                        team2PlayerList.setAdapter(adapter2);

                    }else {

                        team1PlayersName.setVisibility(View.GONE);
                        team2PlayersName.setVisibility(View.GONE);
                        team1PlayerList.setVisibility(View.GONE);
                        team2PlayerList.setVisibility(View.GONE);

                    }

                }else {

                    // The offline layout doubles as the not-found screen. The image changes and
                    // the tap label is hidden, but a click listener set on the image by an earlier
                    // offline check remains attached.
                    noInternetLayout.setVisibility(View.VISIBLE);
                    noInternetImage.setImageResource(R.drawable.page_not_found);
                    tapToRefresh.setVisibility(View.GONE);
                    Toast.makeText(PastMatchesDetailActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<FinishedMatches> call, Throwable t) {

                // Transport and conversion failures end here, and the views keep whatever an
                // earlier load put in them.
                progressBar.setVisibility(View.GONE);
                Toast.makeText(PastMatchesDetailActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Non-static inner adapter that shows the home side's starting players by name, one player per
     * grid cell.
     */
    class recyclerAdapter extends RecyclerView.Adapter<recyclerAdapter.MyViewHolder>{

        Context context;
        List<FinishedMatches.Result.Lineups.HomeTeam.StartingLineup> list;

        public recyclerAdapter(Context context, List<FinishedMatches.Result.Lineups.HomeTeam.StartingLineup> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public recyclerAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // With a null parent, the item root's layout_ attributes are not applied, and
            // RecyclerView gives the item default layout params.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.players_name_layout,null);

            return new recyclerAdapter.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final recyclerAdapter.MyViewHolder holder, int position) {

            // A null name shows as empty text, because TextView.setText(null) displays nothing.
            String playerName = list.get(position).getPlayer();

            holder.playerName.setText(playerName);

        }

        @Override
        public int getItemCount() {
            // The count comes directly from the lineup list the adapter was given. The caller
            // shows this grid only when that list is not empty.
            return list.size();
        }

        /**
         * Holds the name view, so binding does not repeat findViewById for each row.
         */
        class MyViewHolder extends RecyclerView.ViewHolder{

            TextView playerName;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                playerName = itemView.findViewById(R.id.playerName);

            }
        }
    }

    /**
     * Same as recyclerAdapter, but typed for the away side's lineup entries, which use their own
     * model class.
     */
    class recyclerAdapter2 extends RecyclerView.Adapter<recyclerAdapter2.MyViewHolder>{

        Context context;
        List<FinishedMatches.Result.Lineups.AwayTeam.StartingLineup__1> list;

        public recyclerAdapter2(Context context, List<FinishedMatches.Result.Lineups.AwayTeam.StartingLineup__1> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public recyclerAdapter2.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflated the same way as the home grid, so both grids share one cell layout.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.players_name_layout,null);

            return new recyclerAdapter2.MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull final recyclerAdapter2.MyViewHolder holder, int position) {

            // Reads the player name from the away-side model; a null shows as empty text.
            String playerName = list.get(position).getPlayer();

            holder.playerName.setText(playerName);

        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder{

            TextView playerName;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                playerName = itemView.findViewById(R.id.playerName);

            }
        }
    }

}
