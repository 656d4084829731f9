/*
 * Builds the home screen from three horizontal lists: live or upcoming fixtures, recent results,
 * and news. It also sets up three database-checked shortcut buttons and two kinds of ads.
 * onCreateView wires the views, starts shimmer placeholders, listens to the two prediction match
 * names and schedules an interstitial. onStart registers a connectivity receiver and runs
 * broadcastIntent, which reads the match API key from the realtime database. Two seconds later
 * that pass loads news and, once the key is present, requests the live and recent lists over
 * Retrofit; when nothing is live, the first list is refilled with the next month's fixtures. All
 * delayed work goes through one Handler that onDestroy clears, and all four loaders share one
 * progress bar.
 */
package com.drarafen.ipllive.Fragment;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.ipllive.APIInterface;
import com.drarafen.ipllive.Activity.AllNewsActivity;
import com.drarafen.ipllive.Activity.FantasyActivity;
import com.drarafen.ipllive.Activity.IPLPointsTableActivity;
import com.drarafen.ipllive.Activity.IPLTeamsActivity;
import com.drarafen.ipllive.Activity.LiveMatchDetailActivity;
import com.drarafen.ipllive.Activity.MatchReultsActivity;
import com.drarafen.ipllive.Activity.NewsDetailActivity;
import com.drarafen.ipllive.Activity.PastMatchesDetailActivity;
import com.drarafen.ipllive.Advertisement;
import com.drarafen.ipllive.FixturesRetrofit;
import com.drarafen.ipllive.Model.FinishedMatches;
import com.drarafen.ipllive.Model.LiveMatches2;
import com.drarafen.ipllive.Model.NewsFirebase;
import com.drarafen.ipllive.Model.UpcomingMatches;
import com.drarafen.ipllive.Network.MyReceiver;
import com.drarafen.ipllive.Network.NetworkUtil;
import com.drarafen.ipllive.R;
import com.drarafen.ipllive.Retrofit;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the swipe-to-refresh listener itself, so a pull on mSwipeRefreshLayout lands in
 * onRefresh below, which reruns the whole connectivity check and load pass.
 */
public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Bundle keys shared by newInstance and onCreate; both sides must use the same keys, or the
     * stored strings come back null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * scoreBoardList shows live matches or, when none are live, upcoming fixtures;
     * recentMatchesList shows finished matches; newsList shows database news items.
     */
    RecyclerView scoreBoardList, recentMatchesList, newsList;
    /**
     * fantasyRef points at the Match_Prediction node and buttonsRef at home_buttons; both are
     * assigned in onCreateView before any listener or click handler reads them.
     */
    DatabaseReference fantasyRef,buttonsRef;
    /**
     * Created in onCreateView, registered in onStart and unregistered in onStop, so the receiver
     * only listens while the fragment is started.
     */
    BroadcastReceiver MyReceiver = null;
    /**
     * Last connectivity text returned by NetworkUtil; broadcastIntent compares it with one exact
     * offline message to choose between the offline panel and a load pass.
     */
    String networkStatus;
    RelativeLayout noInternetLayout;
    ImageView noInternetImage;
    TextView tapToRefresh;
    ProgressBar progressBar;
    SwipeRefreshLayout mSwipeRefreshLayout;
    AdView adView;
    com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;
    /**
     * Shortcut buttons whose target screens are checked against the database on every tap; btn_2's
     * visibility is also driven by a remote config flag.
     */
    TextView btn_1,btn_2,btn_3;

    private final String TAG = "Interstitial AD";
    // Every delayed step of this screen is posted here, so onDestroy can cancel what is left.
    final Handler handler = new Handler();

    // VARIABLES USED FOR API CALL
    DatabaseReference matchKeyRef, newsKeyRef;
    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Null until the MATCH_API_KEY node has been read. While it stays null, broadcastIntent
     * retries every two seconds. The three match requests put it straight into their query
     * strings.
     */
    String MATCH_API_KEY = null;
    /**
     * Prediction match names kept current by persistent listeners. While a name is null, no
     * fixture tap can match it, and the tap only shows a toast. They are compared with the home
     * name, "vs" and the away name joined with no spaces.
     */
    String match_1_fantasy = null;
    String match_2_fantasy = null;

    /**
     * The com.facebook.ads interstitial, created inside the delayed task; it stays null if the
     * fragment is destroyed before that task runs.
     */
    InterstitialAd interstitialAd;

    /**
     * liveText titles the first list and switches between "Featured Matches" and "Upcoming"
     * depending on whether the live request returned any matches.
     */
    TextView liveText,viewAllNewsBtn;

    /**
     * One shimmer placeholder per list, started in onCreateView and stopped the first time that
     * list receives data; a failed request leaves its shimmer running.
     */
    ShimmerFrameLayout liveScoreCard_shimmerFrameLayout, recentMatches_shimmerFrameLayout,news_shimmerFrameLayout;


    /**
     * Stores both strings in the arguments bundle rather than in fields. That way onCreate
     * restores them even when the system recreates the fragment through the empty constructor.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the plain constructor instead of
        // newInstance; both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // A minimum fetch interval of zero lets the fetchAndActivate call below go to the server
        // each time the view is created, instead of reusing values cached by an earlier fetch.
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        firebaseRemoteConfig.setConfigSettingsAsync(new FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build());



        // Node references used later by the two prediction listeners and by the three button taps;
        // the button node is read again on each tap.
        fantasyRef = FirebaseDatabase.getInstance().getReference().child("Match_Prediction");
        buttonsRef = FirebaseDatabase.getInstance().getReference().child("home_buttons");
        MyReceiver = new MyReceiver();
        liveText = view.findViewById(R.id.liveTxt);
        viewAllNewsBtn =  view.findViewById(R.id.viewAllNewsTxt);
        btn_1=view.findViewById(R.id.btn_1);
        btn_2=view.findViewById(R.id.btn_2);
        btn_3=view.findViewById(R.id.btn_3);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        progressBar  = view.findViewById(R.id.progressBar);
        noInternetLayout = view.findViewById(R.id.noInternetLayout);
        noInternetImage = view.findViewById(R.id.noInternetImage);
        tapToRefresh = view.findViewById(R.id.tapToRefresh);
        liveScoreCard_shimmerFrameLayout = view.findViewById(R.id.liveScoreCard_shimmer_layout);
        recentMatches_shimmerFrameLayout = view.findViewById(R.id.recentmatches_shimmer_layout);
        news_shimmerFrameLayout = view.findViewById(R.id.news_shimmer_layout);
        progressBar.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        scoreBoardList  = view.findViewById(R.id.scoreboardList);
        recentMatchesList = view.findViewById(R.id.recentMatchesList);
        newsList = view.findViewById(R.id.newsList);

        // Each list gets its own layout manager, because a LinearLayoutManager can be attached to
        // only one RecyclerView at a time.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        scoreBoardList.setLayoutManager(horizontalLayoutManager);

        LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        recentMatchesList.setLayoutManager(horizontalLayoutManager1);

        LinearLayoutManager horizontalLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL,false);
        newsList.setLayoutManager(horizontalLayoutManager2);

        // The news list keeps up to 20 off-screen rows built and bound, so scrolling back over
        // them does not rebind them.
        newsList.setItemViewCacheSize(20);
        newsList.setDrawingCacheEnabled(true);
        newsList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);

        // All three shimmers start visible here. Each one is turned off only by its own loader
        // once data is in hand, so a request that fails keeps its placeholder on screen.
        liveScoreCard_shimmerFrameLayout.startShimmer();
        liveScoreCard_shimmerFrameLayout.setVisibility(View.VISIBLE);

        recentMatches_shimmerFrameLayout.startShimmer();
        recentMatches_shimmerFrameLayout.setVisibility(View.VISIBLE);

        news_shimmerFrameLayout.startShimmer();
        news_shimmerFrameLayout.setVisibility(View.VISIBLE);

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The banner in the rectangle slot is requested at once, independent of the interstitial
        // that waits eight seconds below.
        com.google.android.gms.ads.AdView mAdView = view.findViewById(R.id.rectangleAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        MobileAds.initialize(getActivity(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });



        // The interstitial is requested eight seconds after the view is created and shown as soon
        // as it loads; onDestroy cancels the request if the fragment is left before then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The ad is kept in the field before loading, so onAdLoaded can show it and
                // onDestroy can release it.
                interstitialAd = new InterstitialAd(getActivity(), Advertisement.INTERSTITIAL_AD_PLACEMENT_ID);
                // Loading ad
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
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed

                        Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                        // The ad is shown from onAdLoaded itself, so it appears as soon as loading
                        // finishes. A load error reaches the empty onError, and nothing is shown
                        // or retried.
                        interstitialAd.show();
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

                // Loading starts here; every callback in the listener above can only arrive after
                // this call.
                interstitialAd.loadAd(
                        interstitialAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());

            }
        },8000);




        viewAllNewsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full news list; it does not depend on connectivity or on the match
                // key.
                Intent i = new Intent(getActivity(), AllNewsActivity.class);
                startActivity(i);
            }
        });


        // Fantasy matches

        fantasyRef.child("Upcoming_Match_1").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The listener stays attached, so match_1_fantasy follows every later change of
                // the node. A node that is missing or has no matchName leaves the previous value,
                // null at first, in place.
                if(snapshot.exists()) {
                    if(snapshot.hasChild("matchName")) {
                        match_1_fantasy  = snapshot.child("matchName").getValue(String.class);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Same persistent listener as above, for the second prediction slot; it updates
        // match_2_fantasy.
        fantasyRef.child("Upcoming_Match_2").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if(snapshot.exists()) {
                    if(snapshot.hasChild("matchName")) {
                        match_2_fantasy  = snapshot.child("matchName").getValue(String.class);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // show or hide the IPL Teams button from remote config

        firebaseRemoteConfig.fetchAndActivate().addOnSuccessListener(new OnSuccessListener<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {


                // getBoolean gives false when the key has no value, so a missing flag hides btn_2.
                // A failed fetch never reaches this listener and leaves the visibility set in the
                // layout.
                if (firebaseRemoteConfig.getBoolean("IPLTeamsButtonEnabled")) {
                    btn_2.setVisibility(View.VISIBLE);
                }
                else {
                    btn_2.setVisibility(View.GONE);
                }
            }
        });



        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's target is read once from the database on each tap; only the exact label
                // under btn_1/id opens its screen, anything else shows an error toast.
                buttonsRef.child("btn_1").child("id").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // A missing id node counts as a server error, just like a label that does
                        // not match.
                        if(snapshot.exists()) {
                            // getValue is only reached after exists() is true, and the label must
                            // match exactly, case and spaces included, for the points table screen
                            // to open.
                            if(snapshot.getValue(String.class).equals("IPL Points Table")) {
                                Intent intent = new Intent(getActivity(), IPLPointsTableActivity.class);
                                startActivity(intent);
                            }else{
                                Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

            }
        });
        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as btn_1: only the exact label "IPL Teams" under btn_2/id opens the
                // teams screen, and anything else shows the error toast.
                buttonsRef.child("btn_2").child("id").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if(snapshot.exists()) {
                            if(snapshot.getValue(String.class).equals("IPL Teams")) {
                                Intent intent = new Intent(getActivity(), IPLTeamsActivity.class);
                                startActivity(intent);
                            }else{
                                Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

            }
        });
        btn_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                buttonsRef.child("btn_3").child("id").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if(snapshot.exists()) {
                            // Only the exact label "Results" under btn_3/id opens the results
                            // screen; any other value, or a missing node, shows the error toast.
                            if(snapshot.getValue(String.class).equals("Results")) {
                                Intent intent = new Intent(getActivity(), MatchReultsActivity.class);
                                startActivity(intent);
                            }else{
                                Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });

            }
        });


        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    // The receiver is registered while the fragment is started. Every start repeats the
    // connectivity check and, when online, the full delayed load of all three lists.
    Objects.requireNonNull(getActivity()).registerReceiver(MyReceiver,new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    broadcastIntent();
    }

    @Override
    public void onStop() {
        // Balances the registration in onStart; the two must stay paired, because unregistering a
        // receiver that is not registered throws.
        Objects.requireNonNull(getActivity()).unregisterReceiver(MyReceiver);
        super.onStop();
    }


    @Override
    public void onDestroy() {
        if(adView != null){
            adView.destroy();
        }
        // interstitialAd is still null when the fragment is destroyed within eight seconds of its
        // view being created, because the delayed task never ran.
        if(interstitialAd != null){
            interstitialAd.destroy();
        }
        // A null token drops every pending task on this handler: the delayed interstitial request,
        // any queued two-second list load or retry, and a pending refresh.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Checks connectivity, then either shows the offline panel or starts a load pass. It is
     * entered from onStart, from onRefresh, from both offline tap targets and from its own retry,
     * and each entry starts a fresh pass.
     */
    private void broadcastIntent() {
        networkStatus = NetworkUtil.getConnectivityStatusString(getActivity());
        // Offline is detected only by this exact text from NetworkUtil; any other returned text
        // counts as online.
        if (networkStatus.equals("No Internet Connection!!")) {
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();
            // The tap listeners below are set again on every offline pass, each replacing the
            // previous one, so a single tap starts a single new check.
            noInternetLayout.setVisibility(View.VISIBLE);
            // Tapping either the image or the caption repeats the whole check.
            noInternetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    broadcastIntent();
                }
            });
            tapToRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    broadcastIntent();
                }
            });
        }else{
            // When online, the panel is hidden and a fresh key read starts at once, ahead of the
            // two-second delayed load below.
            noInternetLayout.setVisibility(View.GONE);
            getApiKeys();
        // The lists are loaded after a fixed two-second pause so the key read from getApiKeys
        // has a chance to deliver MATCH_API_KEY before any request is built with it.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                // News does not need the match key, so the news adapter is rebuilt on every pass,
                // including each retry while the key is still missing.
                getNewsFromFirebase();
                // The key is filled in asynchronously by the read in getApiKeys, so two seconds
                // may not be enough; while it is still null the whole connectivity check and
                // delayed load run again, and the match lists wait for the key.
                if(MATCH_API_KEY == null) {
                    broadcastIntent();
                }else{
                   // The live and recent requests are sent side by side; the upcoming list is only
                   // requested later if the live answer comes back empty.
                   getLiveScoreboardList();
                    getRecentMatchesList();

                }

            }
        },2000);}
    }

    /**
     * Reads the key once each time it is called, so every pass through broadcastIntent reads the
     * node again and overwrites MATCH_API_KEY with the latest value.
     */
    private void getApiKeys() {
        // Both references are rebuilt on each call; only the match key is read here.
        matchKeyRef = FirebaseDatabase.getInstance().getReference().child("MATCH_API_KEY");
        newsKeyRef = FirebaseDatabase.getInstance().getReference().child("NEWS_API_KEY");

        matchKeyRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // A missing node leaves MATCH_API_KEY as it was, null on the first pass, so
                // broadcastIntent keeps retrying every two seconds.
                if(snapshot.exists()) {
                    MATCH_API_KEY = snapshot.getValue(String.class);
                }
            }

            // A cancelled read is ignored and has the same effect as a missing node: the key stays
            // as it was.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    public void onRefresh() {
        // The pull waits two seconds before starting the pass, and the lists load after
        // broadcastIntent's own two-second delay. New match data therefore takes at least four
        // seconds to appear.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                broadcastIntent();
                // The spinner is cleared right after the pass starts, not when the lists arrive,
                // so it can disappear while requests are still in flight.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        },2000);
    }

    /**
     * Requests the current live matches and fills the first list. An empty answer hands the first
     * list over to getUpcomingMatchesList.
     */
    private void getLiveScoreboardList() {

        progressBar.setVisibility(View.VISIBLE);
        // Built from Retrofit.getRetrofit, a different client from the FixturesRetrofit used for
        // upcoming fixtures and recent results.
        APIInterface apiInterface = Retrofit.getRetrofit().create(APIInterface.class);
        // MATCH_API_KEY is concatenated as-is; broadcastIntent only calls this once the key is there.
        Call<LiveMatches2> call = apiInterface.getLiveMatchesDetail("?method=get_livescore&APIkey="+MATCH_API_KEY);
        call.enqueue(new Callback<LiveMatches2>() {
            @Override
            public void onResponse(Call<LiveMatches2> call, Response<LiveMatches2> response) {
                // An answer that arrives after the fragment is left is dropped.
                if (getActivity() == null) return;

                LiveMatches2 livescoreboard_item = response.body();
                if(livescoreboard_item != null){
                    List<LiveMatches2.Result> list = livescoreboard_item.getResult();
                    // A null result and an empty result both mean nothing is live. The progress
                    // bar stays visible until the upcoming request answers.
                    if(list == null || list.isEmpty()) {
                        progressBar.setVisibility(View.VISIBLE);
                        liveText.setText("Upcoming");
                        getUpcomingMatchesList();

                    }else {
                        liveText.setText("Featured Matches");
                        // Each response builds a new adapter, replacing whatever the first list
                        // showed before, including an upcoming-fixtures adapter from an earlier
                        // pass.
                        recyclerAdapter adapter = new recyclerAdapter(getActivity(), list);
                        scoreBoardList.setAdapter(adapter);
                        progressBar.setVisibility(View.GONE);
                        if(liveScoreCard_shimmerFrameLayout.isShimmerVisible()){
                            liveScoreCard_shimmerFrameLayout.stopShimmer();
                            liveScoreCard_shimmerFrameLayout.setVisibility(View.GONE);
                        }
                    }
                }else{
                    // A response without a body, such as a non-success HTTP code or an unparsable
                    // body, only shows a toast and leaves the shimmer and progress bar showing.
                    Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();


                }
            }

            @Override
            public void onFailure(Call<LiveMatches2> call, Throwable t) {
                // A network failure is dropped when the fragment is no longer attached. Otherwise
                // it only shows a toast, and the placeholders stay as they were.
                if (getActivity() == null) return;
                Toast.makeText(getActivity(), "Failure!", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Requests fixtures from today through one month ahead and puts them in the first list in
     * place of live scores.
     */
    private void getUpcomingMatchesList() {
        progressBar.setVisibility(View.VISIBLE);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        // Both ends use the yyyy-MM-dd pattern with the device's clock and time zone.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        Calendar cal = new GregorianCalendar();
        cal.setTime(new Date());
        // Adding one calendar month keeps the day number where possible. From the 31st of a month
        // followed by a 30-day month, the stop day is clamped to the 30th.
        cal.add(Calendar.MONTH, 1);
        String futureDate = df.format(cal.getTime());

        // Fixtures and results go through FixturesRetrofit.getRetrofit2, not the live-score
        // client.
        APIInterface apiInterface = FixturesRetrofit.getRetrofit2().create(APIInterface.class);
        Call<UpcomingMatches> call = apiInterface.getUpcomingMatches("?method=get_events&APIkey="+MATCH_API_KEY+"&date_start="+currentDate+"&date_stop="+futureDate);
        call.enqueue(new Callback<UpcomingMatches>() {
            @Override
            public void onResponse(Call<UpcomingMatches> call, Response<UpcomingMatches> response) {
                // An answer that arrives after the fragment is left is dropped.
                if (getActivity() == null) return;

                UpcomingMatches upcomingMatches = response.body();

                if(upcomingMatches != null){
                    List<UpcomingMatches.Result> list = upcomingMatches.getResult();
                    // The list is passed on as received; upcomingRecyclerAdapter sorts it by start
                    // date each time a row binds.
                    upcomingRecyclerAdapter newadapter = new upcomingRecyclerAdapter(getActivity(), list);
                    scoreBoardList.setAdapter(newadapter);
                    progressBar.setVisibility(View.GONE);
                    if(liveScoreCard_shimmerFrameLayout.isShimmerVisible()){
                        liveScoreCard_shimmerFrameLayout.stopShimmer();
                        liveScoreCard_shimmerFrameLayout.setVisibility(View.GONE);
                    }
                }
                else{
                    // A body-less response shows a toast and leaves the first list's shimmer
                    // running, the same as a network failure below.
                    Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<UpcomingMatches> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Requests the matches from ten days ago through today and fills the recent list, newest
     * first, through recyclerAdapter2.
     */
    private void getRecentMatchesList() {
        progressBar.setVisibility(View.VISIBLE);
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = df.format(Calendar.getInstance().getTime());
        Calendar cal1 = Calendar.getInstance();
        // The ten days are counted back across month ends. On the 3rd of a month that follows a
        // 30-day month, the start day is the 23rd of the previous month.
        cal1.add(Calendar.DAY_OF_MONTH, -10);
        String tenDaysAgoDate = df.format(cal1.getTime());

        APIInterface apiInterface = FixturesRetrofit.getRetrofit2().create(APIInterface.class);
        Call<FinishedMatches> call = apiInterface.getPastMatchesDetail("?method=get_events&APIkey="+MATCH_API_KEY+"&date_start="+tenDaysAgoDate+"&date_stop="+currentDate);
        call.enqueue(new Callback<FinishedMatches>() {
            @Override
            public void onResponse(Call<FinishedMatches> call, Response<FinishedMatches> response) {
                // An answer that arrives after the fragment is left is dropped.
                if (getActivity() == null) return;

                FinishedMatches finishedMatches = response.body();
                if(finishedMatches != null){
                    List<FinishedMatches.Result> list = finishedMatches.getResult();
                    // Both window ends are handed to the adapter, so a tapped row can pass the
                    // same range on to the past-match screen.
                    recyclerAdapter2 adapter = new recyclerAdapter2(getActivity(),list,tenDaysAgoDate,currentDate);
                    recentMatchesList.setAdapter(adapter);
                    progressBar.setVisibility(View.GONE);
                    if(recentMatches_shimmerFrameLayout.isShimmerVisible()){
                        recentMatches_shimmerFrameLayout.stopShimmer();
                        recentMatches_shimmerFrameLayout.setVisibility(View.GONE);
                    }
                }else{
                    Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<FinishedMatches> call, Throwable t) {
                if (getActivity() == null) return;
                Toast.makeText(getActivity(),"Server Error!",Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Binds the News node to a live FirebaseUI adapter. While it listens, rows are added, changed
     * and removed as the database changes, with no further call from here.
     */
    private void getNewsFromFirebase() {
        progressBar.setVisibility(View.VISIBLE);
        DatabaseReference rootRef= FirebaseDatabase.getInstance().getReference().child("News");
        // orderByChild sorts ascending by each item's id child, so lower ids come first; items
        // without an id are placed before all others.
        Query queryRef=rootRef.orderByChild("id");
        FirebaseRecyclerOptions<NewsFirebase> options=new FirebaseRecyclerOptions.Builder<NewsFirebase>()
                .setQuery(queryRef,NewsFirebase.class).build();

        FirebaseRecyclerAdapter<NewsFirebase, MyViewHolder> firebaseRecyclerAdapter =
                new FirebaseRecyclerAdapter<NewsFirebase, MyViewHolder>(options) {
                    @Override
                    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        // Inflated without a parent, so layout parameters declared on the row's
                        // root element in XML are not applied to the row.
                        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_news_layout,null);
                        MyViewHolder viewHolder=new MyViewHolder(view);
                        return viewHolder;
                    }

                    @Override
                    protected void onBindViewHolder(MyViewHolder holder, int position, @NonNull NewsFirebase model) {

                        // The row's database key, not a field of the model, is what the detail
                        // screen receives as newsKey.
                        String newsKey=getRef(position).getKey();
                        String newsImage = model.getImage();
                        String newsTitle = model.getTitle();

                        // A null image URL falls back to the bundled default drawable, which also
                        // serves as the placeholder while a real image loads.
                        if(newsImage == null){
                            Picasso.get().load(R.drawable.flag_defualt).placeholder(R.drawable.flag_defualt).into(holder.newsImage);
                        }else{
                            Picasso.get().load(newsImage).placeholder(R.drawable.flag_defualt).into(holder.newsImage);
                        }
                        holder.newsTitle.setText(newsTitle);
                        holder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent i=new Intent(getActivity(), NewsDetailActivity.class);

                                i.putExtra("newsKey",newsKey);

                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(i);

                            }
                        });

                    }
                };
        // The bar and shimmer are hidden as soon as the adapter is built, before the first rows
        // have arrived from the database.
        progressBar.setVisibility(View.GONE);
        if(news_shimmerFrameLayout.isShimmerVisible()){
            news_shimmerFrameLayout.stopShimmer();
            news_shimmerFrameLayout.setVisibility(View.GONE);
        }
        // The adapter of an earlier load stops listening when this one replaces it.
        if (newsList.getAdapter() != null) {
            ((FirebaseRecyclerAdapter<?, ?>) newsList.getAdapter()).stopListening();
        }
        // startListening must follow setAdapter; until it is called, the adapter receives no data
        // and the list stays empty.
        newsList.setAdapter(firebaseRecyclerAdapter);
        firebaseRecyclerAdapter.startListening();
    }

    /**
     * Holder for one news row; only the image and the title are bound from the model.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage;
        TextView  newsName, newsTitle;
        public MyViewHolder(View itemView) {
            super(itemView);
            newsImage = itemView.findViewById(R.id.newsImage);
            newsTitle = itemView.findViewById(R.id.newsTitle);
        }
    }

    /**
     * Adapter for upcoming fixtures in the first list. Rows are full screen width and sorted by
     * start date, with a local time shift; fixtures marked Finished are collapsed.
     */
    class upcomingRecyclerAdapter extends RecyclerView.Adapter<upcomingRecyclerAdapter.MyViewHolder> {
        Context context;
        List<UpcomingMatches.Result> list;
        /**
         * Display width captured in onCreateViewHolder and reused in onBindViewHolder to restore a
         * collapsed row. It is 0 until the first holder is created, which always happens before
         * any bind.
         */
        int width;

        public upcomingRecyclerAdapter(Context context, List<UpcomingMatches.Result> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_upcoming_matches_layout, null, true);

            // Each row is as wide as the whole display, so the horizontal list shows one fixture
            // per screen width.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            width = wm.getDefaultDisplay().getWidth(); // deprecated

            view.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT));
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // The list is sorted again on every bind, before position is read, so position always
            // refers to the sorted order. A null start date goes last, because
            // Boolean.compare(true, false) is 1; two nulls compare equal. Non-null dates are
            // compared as text, which is date order for yyyy-MM-dd strings.
            Collections.sort(list, new Comparator<UpcomingMatches.Result>() {
                public int compare(UpcomingMatches.Result o1, UpcomingMatches.Result o2) {
                    if (o1.getEventDateStart() == null || o2.getEventDateStart() == null) {
                        return Boolean.compare(o1.getEventDateStart() == null, o2.getEventDateStart() == null);
                    }
                    return o1.getEventDateStart().compareTo(o2.getEventDateStart());
                }
            });

            String matchTime = list.get(position).getEventDateStart();
            String matchT = list.get(position).getEventTime();
            String team1logo = list.get(position).getEventHomeTeamLogo();
            String team2logo = list.get(position).getEventAwayTeamLogo();
            String team1name = list.get(position).getEventHomeTeam();
            String team2name = list.get(position).getEventAwayTeam();
            String leagueName  = list.get(position).getLeagueName();

            String eventStatus = list.get(position).getEventStatus();


            SimpleDateFormat sdf= new SimpleDateFormat("HH:mm");
            Date dt = null;
            try {
                // A null time skips parsing; text that fails the HH:mm pattern is logged, and dt
                // stays null.
                dt = matchT == null ? null : sdf.parse(matchT);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // shown start time is the API time plus three hours; a missing or unreadable time
            // leaves the date alone
            if (dt != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(dt);
                // Only hours and minutes are formatted, so the date part never moves. For example,
                // 14:30 becomes 17:30, while 22:15 becomes 01:15 next to the same date string.
                calendar.add(Calendar.HOUR, 3);
                String newTime = sdf.format(calendar.getTime());
                // Three spaces separate the date from the shifted time in the displayed text.
                String dateTime= matchTime+"   "+newTime;

                holder.matchDate.setText(dateTime);
            } else {
                holder.matchDate.setText(matchTime);
            }

            // A recycled row may have been collapsed for a Finished fixture, so it is restored
            // to its full size before the status decides again.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT));

            // A null or empty status reads as Upcoming. Exactly "Finished" collapses the row to
            // zero size, though it still counts toward getItemCount. Any other status is shown as
            // sent.
            if(list.get(position).getEventStatus()==null || list.get(position).getEventStatus().isEmpty() || list.get(position).getEventStatus().equals("")){
                holder.matchStatus.setText("Upcoming");
            }else if (eventStatus.equals("Finished") ){
                holder.itemView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                holder.itemView.setLayoutParams(params);
            }else{
                holder.matchStatus.setText(list.get(position).getEventStatus());
            }

            if(team1logo == null){
                Picasso.get().load(R.drawable.flag_defualt).placeholder(R.color.dimGrey).into(holder.team1Logo);
            }else{
                Picasso.get().load(team1logo).placeholder(R.color.dimGrey).into(holder.team1Logo);
            }
            if(team2logo == null){
                Picasso.get().load(R.drawable.flag_defualt).placeholder(R.color.dimGrey).into(holder.team2Logo);
            }else{
                Picasso.get().load(team2logo).placeholder(R.color.dimGrey).into(holder.team2Logo);
            }

            holder.team1Name.setText(team1name);
            holder.team2Name.setText(team2name);
            if(list.get(position).getEventStatus()==null || list.get(position).getEventStatus().isEmpty() || list.get(position).getEventStatus().equals("")){
                holder.matchStatus.setText("Upcoming");
            }else if (!eventStatus.equals("Finished")){
                holder.matchStatus.setText(list.get(position).getEventStatus());
            }else{
                holder.itemView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                holder.itemView.setLayoutParams(params);
            }

            holder.leagueName.setText(leagueName);

            // The tap joins the home name, "vs" and the away name with no spaces, so teams A and B
            // give "AvsB". That text is checked against both prediction names, and a match opens
            // the prediction screen with that name as matchKey.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ((team1name+"vs"+team2name).equals(match_1_fantasy)){
                        Intent intent  = new Intent(context, FantasyActivity.class);
                        // position is the bound adapter position, captured when the row was bound
                        // and sent as text.
                        intent.putExtra("position",String.valueOf(position));
                        intent.putExtra("matchKey",String.valueOf(match_1_fantasy));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else if ((team1name+"vs"+team2name).equals(match_2_fantasy)){
                        Intent intent  = new Intent(context, FantasyActivity.class);
                        intent.putExtra("position",String.valueOf(position));
                        intent.putExtra("matchKey",String.valueOf(match_2_fantasy));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else{
                        Toast.makeText(context,"Prediction not available!",Toast.LENGTH_SHORT).show();
                    }

                }
            });

        }

        @Override
        public int getItemCount() {

            if (list.size() > 15) {
                return 15 - 1;
            } else {
                return list.size();
            }

        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView matchTime, team1Name, team2Name, leagueName,matchDate, matchStatus;
            ImageView team1Logo, team2Logo;

            public MyViewHolder(View itemView) {
                super(itemView);
                team1Logo =itemView. findViewById(R.id.team1Logo);
                team2Logo = itemView.findViewById(R.id.team2Logo);
                matchStatus = itemView.findViewById(R.id.matchStatus);
                team1Name = itemView.findViewById(R.id.team1Name);
                team2Name = itemView.findViewById(R.id.team2Name);
                matchDate = itemView.findViewById(R.id.matchDate);
                leagueName = itemView.findViewById(R.id.leagueName);
            }
        }
    }

    /**
     * Adapter for recent results. It sorts the given list once, in place, newest first, and keeps
     * the date window to pass to the details screen.
     */
    class recyclerAdapter2 extends RecyclerView.Adapter<recyclerAdapter2.MyViewHolder2> {
        Context context;
        List<FinishedMatches.Result> list;
        String fromDate, toDate;
        int width;

        public recyclerAdapter2(Context context, List<FinishedMatches.Result> list,String fromDate,String toDate) {
            this.context = context;
            this.list = list;
            this.fromDate = fromDate;
            this.toDate = toDate;
            // The comparator puts null dates last, so after the reverse below the newest dates
            // lead and null dates move to the front.
            Collections.sort(list, new Comparator<FinishedMatches.Result>() {
                public int compare(FinishedMatches.Result o1, FinishedMatches.Result o2) {
                    if (o1.getEventDateStart() == null || o2.getEventDateStart() == null) {
                        return Boolean.compare(o1.getEventDateStart() == null, o2.getEventDateStart() == null);
                    }
                    return o1.getEventDateStart().compareTo(o2.getEventDateStart());
                }
            });
            // The reverse works on the same list object, so the response model's own list is
            // reordered as well.
            Collections.reverse(list);
        }

        @Override
        public recyclerAdapter2.MyViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_matches_layout, null, true);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Kept in the field so onBindViewHolder can restore a previously collapsed row to full
            // width.
            width = wm.getDefaultDisplay().getWidth();
            view.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT));
            return new MyViewHolder2(view);
        }

        @Override
        public void onBindViewHolder(recyclerAdapter2.MyViewHolder2 holder, int position) {

            String _matchEventKey = list.get(position).getEventKey();
            String _matchT1F = list.get(position).getEventHomeFinalResult();
            String _matchT2F = list.get(position).getEventAwayFinalResult();
            String _matchResult = list.get(position).getEventStatusInfo();
            String matchStatus = list.get(position).getEventStatus();
            String matchDate = list.get(position).getEventDateStart();
            String team1logo = list.get(position).getEventHomeTeamLogo();
            String team2logo = list.get(position).getEventAwayTeamLogo();
            String team1name = list.get(position).getEventHomeTeam();
            String team2name = list.get(position).getEventAwayTeam();
            String leagueName  = list.get(position).getLeagueName();

            // A finished match with no status is collapsed to zero size instead of removed, so the
            // adapter count still includes it; a recycled row is first restored to its full size.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT));
            if(list.get(position).getEventStatus()==null || list.get(position).getEventStatus().isEmpty() || list.get(position).getEventStatus().equals("")){
                holder.itemView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                holder.itemView.setLayoutParams(params);
            } else if (matchStatus.toLowerCase().equals("finished") || matchStatus.toLowerCase().equals("postponed") || matchStatus.toLowerCase().equals("cancelled")){
                holder.matchStatus.setText(list.get(position).getEventStatus());
            }else {
                holder.itemView.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                holder.itemView.setLayoutParams(params);
            }

            holder.matchDate.setText(matchDate);
            if(team1logo == null){
                Picasso.get().load(R.drawable.flag_defualt).placeholder(R.drawable.flag_defualt).into(holder.team1Logo);
            }else{
                Picasso.get().load(team1logo).placeholder(R.color.white).into(holder.team1Logo);
            }
            if(team2logo == null){
                Picasso.get().load(R.drawable.flag_defualt).placeholder(R.drawable.flag_defualt).into(holder.team2Logo);
            }else{
                Picasso.get().load(team2logo).placeholder(R.color.white).into(holder.team2Logo);
            }

            holder.team1Name.setText(team1name);
            holder.team2Name.setText(team2name);
            // A null final score or result text shows N/A; an empty string is shown as it is,
            // which leaves the field blank.
            if(_matchT1F == null){
                holder.team1FinalScore.setText("N/A");
            }else{
                holder.team1FinalScore.setText(_matchT1F);
            }
            if(_matchT2F == null){
                holder.team2FinalScore.setText("N/A");
            }else {
                holder.team2FinalScore.setText(_matchT2F);
            }

            holder.leagueName.setText(leagueName);
            if (_matchResult == null) {
                holder.matchResult.setText("N/A");
            } else {
                holder.matchResult.setText(_matchResult);
            }

            // Opens the past-match screen with the event key and the same ten-day window that was
            // used for the request.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, PastMatchesDetailActivity.class);
                    intent.putExtra("position", String.valueOf(position));
                    intent.putExtra("eventKey", _matchEventKey);
                    intent.putExtra("fromDate",fromDate);
                    intent.putExtra("toDate",toDate);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            });


        }

        @Override
        public int getItemCount() {

            // Only the first ten entries of the sorted list are counted, and collapsed rows take
            // up places among them. With 25 results and 4 collapsed rows in the first ten, six
            // visible rows remain.
            if (list.size() > 10) {
                return 10;
            } else {
                return list.size();
            }
        }

        class MyViewHolder2 extends RecyclerView.ViewHolder {
            TextView  matchTime,matchDate,matchStatus, team1Name, team2Name, team1FinalScore, team2FinalScore, leagueName, matchResult;
            ImageView team1Logo, team2Logo;

            public MyViewHolder2(View itemView) {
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
    }


    /**
     * Adapter for matches that are live now, used when the live answer is non-empty. Every entry
     * is counted, with no cap and no rows collapsed.
     */
    class recyclerAdapter extends RecyclerView.Adapter<recyclerAdapter.MyViewHolder> {
        Context context;
        List<LiveMatches2.Result> list;

        public recyclerAdapter(Context context, List<LiveMatches2.Result> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_scoreboard_layout2, null, true);
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Rows are as wide as the display, the same as in the other two match adapters.
            final int width = wm.getDefaultDisplay().getWidth();
            view.setLayoutParams(new RecyclerView.LayoutParams(width, RecyclerView.LayoutParams.MATCH_PARENT));
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

        // The start date is shown as sent, with no time shift, unlike the upcoming rows.
        String matchTime = list.get(position).getEventDateStart();
        String team1logo = list.get(position).getEventHomeTeamLogo();
        String team2logo = list.get(position).getEventAwayTeamLogo();
        String team1name = list.get(position).getEventHomeTeam();
        String team2name = list.get(position).getEventAwayTeam();
        String team1Tscore = list.get(position).getEventHomeFinalResult();
        String team2Tscore = list.get(position).getEventAwayFinalResult();
        String leagueName  = list.get(position).getLeagueName();

        String matchStatus = list.get(position).getEventStatusInfo();

        holder.matchDate.setText(matchTime);
        if(team1logo == null){
            Picasso.get().load(R.drawable.flag_defualt).placeholder(R.drawable.flag_defualt).into(holder.team1Logo);
        }else{
            Picasso.get().load(team1logo).placeholder(R.color.white).into(holder.team1Logo);
        }
        if(team2logo == null){
            Picasso.get().load(R.drawable.flag_defualt).placeholder(R.drawable.flag_defualt).into(holder.team2Logo);
        }else{
            Picasso.get().load(team2logo).placeholder(R.color.white).into(holder.team2Logo);
        }

        holder.team1Name.setText(team1name);
        holder.team2Name.setText(team2name);
        // Null and blank totals both become N/A here, whereas recyclerAdapter2 only replaces null
        // scores.
        if(team1Tscore == null || team1Tscore.equals("")){
            holder.team1FinalScore.setText("N/A");
        }else{
            holder.team1FinalScore.setText(team1Tscore);
        }
        if (team2Tscore == null || team2Tscore.equals("")){
            holder.team2FinalScore.setText("N/A");
        }else {
            holder.team2FinalScore.setText(team2Tscore);
        }

        holder.leagueName.setText(leagueName);
        // The status line comes from the event's status info text, not from its status field.
        holder.matchStausInfo.setText(matchStatus);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event key is read from the list when the row is tapped, using the position
                // captured at bind time.
                Intent intent = new Intent(getActivity(), LiveMatchDetailActivity.class);
                intent.putExtra("position", String.valueOf(position));
                intent.putExtra("eventKey", list.get(position).getEventKey());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);



            }
        });


        }

        @Override
        public int getItemCount() {

            return list.size();

        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView  matchTime,matchDate, team1Name, team2Name, team1FinalScore, team2FinalScore, leagueName,matchStausInfo;
            ImageView team1Logo, team2Logo;

            public MyViewHolder(View itemView) {
                super(itemView);
                matchDate = itemView.findViewById(R.id.matchDate);
                team1Logo = itemView.findViewById(R.id.team1_Logo);
                team2Logo = itemView.findViewById(R.id.team2_Logo);
                team1Name = itemView.findViewById(R.id.team1Name);
                team2Name = itemView.findViewById(R.id.team2Name);
                team1FinalScore = itemView.findViewById(R.id.team1Score);
                team2FinalScore = itemView.findViewById(R.id.team2Score);
                leagueName = itemView.findViewById(R.id.leagueName);
                matchStausInfo = itemView.findViewById(R.id.matchStatusInfo);
            }
        }
    }


}
