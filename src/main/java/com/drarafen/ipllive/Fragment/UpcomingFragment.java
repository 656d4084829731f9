/*
 * Shows a list of upcoming matches fetched from a fixtures web API, gated on a connectivity check
 * and on an API key read from the Firebase Realtime Database. After the view is built,
 * broadcastIntent checks the network and getApiKeys starts an asynchronous key read. A handler
 * step two seconds later then either fetches matches with the key or loops back through onRefresh
 * to try again. The fetched list goes into an inner adapter that sorts it by start date, collapses
 * Finished matches and shows the rest. Two live database listeners keep the names of two
 * prediction matches, and a row tap compares against them to open FantasyActivity.
 */
package com.drarafen.ipllive.Fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drarafen.ipllive.APIInterface;
import com.drarafen.ipllive.Activity.FantasyActivity;
import com.drarafen.ipllive.FixturesRetrofit;
import com.drarafen.ipllive.Model.UpcomingMatches;
import com.drarafen.ipllive.Network.MyReceiver;
import com.drarafen.ipllive.Network.NetworkUtil;
import com.drarafen.ipllive.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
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

public class UpcomingFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    
    /**
     * Connectivity receiver created in onCreateView and registered only between onStart and
     * onStop.
     */
    BroadcastReceiver MyReceiver = null;
    RecyclerView upcomingMatchesList;
    ImageView noInternetImage;
    RelativeLayout noInternetLayout;
    /**
     * Last status string from NetworkUtil; only the exact text "No Internet Connection!!" is
     * treated as offline, and any other value counts as online.
     */
    String networkStatus;
    /**
     * Stays null until a database read of MATCH_API_KEY succeeds; the delayed step in
     * broadcastIntent uses null to choose between retrying and fetching.
     */
    String MATCH_API_KEY = null;
    TextView tapToRefresh;
    /**
     * Latest matchName values under Upcoming_Match_1 and Upcoming_Match_2, null until each
     * arrives; a row tap compares its joined team names against them.
     */
    String match_1_fantasy = null;
    String match_2_fantasy = null;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressBar progressBar;
    /**
     * matchKeyRef is set again on every getApiKeys call; fantasyRef is set once in onCreateView.
     */
    DatabaseReference matchKeyRef,fantasyRef;
    ShimmerFrameLayout shimmerFrameLayout;
    // Every delayed step of this screen is posted here, so onDestroy can cancel what is left.
    final Handler handler = new Handler();

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    
    public UpcomingFragment() {
        // required empty constructor
    }
    
    /**
     * Stores both strings in the argument bundle, so onCreate can read them back, also when the
     * system recreates the fragment from its arguments.
     */
    public static UpcomingFragment newInstance(String param1, String param2) {
        UpcomingFragment fragment = new UpcomingFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built through the empty constructor alone, and
        // both fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }
    
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upcoming, container, false);

        fantasyRef = FirebaseDatabase.getInstance().getReference().child("Match_Prediction");
        MyReceiver = new MyReceiver();
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        upcomingMatchesList = view.findViewById(R.id.upcomingMatchesList);
        progressBar = view.findViewById(R.id.progressBar);
        noInternetLayout = view.findViewById(R.id.noInternetLayout);
        noInternetImage = view.findViewById(R.id.noInternetImage);
        tapToRefresh = view.findViewById(R.id.tapToRefresh);
        shimmerFrameLayout = view.findViewById(R.id.shimmer_layout);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The progress bar and shimmer stay on until the first response with a body hides them in
        // getUpcomingMatches.
        progressBar.setVisibility(View.VISIBLE);
        shimmerFrameLayout.startShimmer();
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        upcomingMatchesList.setLayoutManager(linearLayoutManager1);

        // A value listener fires with the current value and again on every change while attached,
        // so match_1_fantasy follows the database. A snapshot without matchName leaves the
        // previous name in place.
        fantasyRef.child("Upcoming_Match_1").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    if (snapshot.hasChild("matchName")) {
                        match_1_fantasy = snapshot.child("matchName").getValue(String.class);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // Same rule as above for the second prediction match name.
        fantasyRef.child("Upcoming_Match_2").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    if (snapshot.hasChild("matchName")) {
                        match_2_fantasy = snapshot.child("matchName").getValue(String.class);
                    }
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });

        // A second start-up path beside the call from onStart: after two seconds onRefresh
        // schedules its own broadcastIntent, so the check and fetch run again a few seconds later,
        // and each successful fetch installs a new adapter.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefresh();
            }
        }, 2000);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The connectivity receiver is registered while the fragment is started.
        Objects.requireNonNull(getActivity()).registerReceiver(MyReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Running the check on each start means returning to the screen re-checks the connection
        // and fetches again.
        broadcastIntent();
    }

    @Override
    public void onStop() {
        // Paired with the registration in onStart; unregistering a receiver that is not registered
        // throws IllegalArgumentException, and requireNonNull throws if the fragment has no
        // activity.
        Objects.requireNonNull(getActivity()).unregisterReceiver(MyReceiver);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Passing null clears every pending runnable and message, so no delayed check or fetch
        // touches the views after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Checks the connection. It runs on onStart, on each refresh and on each tap of the
     * no-internet views. Offline, it shows the no-internet layout and makes its image and text
     * retry this same check.
     */
    private void broadcastIntent() {

        networkStatus = NetworkUtil.getConnectivityStatusString(getActivity());
        // Each offline pass sets the tap listeners again, replacing the earlier ones rather than
        // adding more.
        if (networkStatus.equals("No Internet Connection!!")) {
            Toast.makeText(getActivity(), "No Internet Connection!!", Toast.LENGTH_SHORT).show();

            noInternetLayout.setVisibility(View.VISIBLE);
            noInternetImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    broadcastIntent();
                }
            });
            tapToRefresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    broadcastIntent();
                }
            });
        } else {
            noInternetLayout.setVisibility(View.GONE);
            // The key read answers asynchronously, so the check two seconds later is a poll
            // rather than a guarantee. If the key is still null it goes back through onRefresh,
            // which reads it again every few seconds until the key arrives.
            getApiKeys();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The progress bar is shown again before each attempt; only a response with a
                    // body hides it.
                    progressBar.setVisibility(View.VISIBLE);
                    if (MATCH_API_KEY == null) {
                        onRefresh();
                    } else {
                        getUpcomingMatches();
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void onRefresh() {

        // Called by a swipe, by the start-up delay and by broadcastIntent when the key is missing.
        // It waits two seconds, re-checks, then clears the swipe spinner. While the key stays
        // null, each retry cycle takes four seconds: two here and two in broadcastIntent.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                broadcastIntent();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 2000);
    }

    private void getApiKeys() {
        matchKeyRef = FirebaseDatabase.getInstance().getReference().child("MATCH_API_KEY");
        // The key is read once on each call, so a later change to the stored key replaces
        // MATCH_API_KEY on the next check. A missing node leaves the previous value, or null, in place.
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

    private void getUpcomingMatches() {

        // Both dates use the device's default time zone. The window runs from today to the same
        // day three months ahead, and Calendar.add clamps the day of month when the target month
        // is shorter.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String startDate = sdf.format(new Date());
        Calendar calendar2 = new GregorianCalendar();
        calendar2.setTime(new Date());
        calendar2.add(Calendar.MONTH, 3);
        String stopDate = sdf.format(calendar2.getTime());

        APIInterface fixtureService = FixturesRetrofit.getRetrofit2().create(APIInterface.class);
        // The key and both dates are placed as they are, without encoding, into the query string
        // passed to APIInterface.getUpcomingMatches.
        String getUpcomingMatches = "?method=get_events&APIkey=" + MATCH_API_KEY + "&date_start=" + startDate + "&date_stop=" + stopDate;

        Call<UpcomingMatches> upcomingMatches = fixtureService.getUpcomingMatches(getUpcomingMatches);
        upcomingMatches.enqueue(new Callback<UpcomingMatches>() {
            @Override
            public void onResponse(Call<UpcomingMatches> call, Response<UpcomingMatches> response) {
                // An answer that arrives after the fragment is left is dropped.
                if (getActivity() == null) return;

                UpcomingMatches upcomingMatches = response.body();
                // Retrofit gives a null body for an unsuccessful response, so such responses land
                // in the "Server Error!" branch and leave the loading views shown.
                if (upcomingMatches != null) {

                    List<UpcomingMatches.Result> upcomingMatchesList1 = upcomingMatches.getResult();
                    // A fresh adapter replaces any earlier one on every fetch that returns a body.
                    recyclerAdapter recyclerAdapter = new recyclerAdapter(getActivity(), upcomingMatchesList1);
                    upcomingMatchesList.setAdapter(recyclerAdapter);
                    progressBar.setVisibility(View.GONE);
                    if (shimmerFrameLayout.isShimmerVisible()) {
                        shimmerFrameLayout.stopShimmer();
                        shimmerFrameLayout.setVisibility(View.GONE);
                    }

                } else {

                    Toast.makeText(getActivity(), "Server Error!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<UpcomingMatches> call, Throwable t) {
                // Network and conversion failures end here; like a null body, they leave the
                // progress bar shown until a later attempt succeeds.
                if (getActivity() == null) return;

                Toast.makeText(getActivity(), "Server Error!", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds the fetched list by reference, so the sort in onBindViewHolder reorders that same list
     * that getItemCount measures.
     */
    class recyclerAdapter extends RecyclerView.Adapter<recyclerAdapter.MyViewHolder> {

        Context context;
        List<UpcomingMatches.Result> list;

        public recyclerAdapter(Context context, List<UpcomingMatches.Result> list) {
            this.context = context;
            this.list = list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflating with a null parent drops the layout_ attributes of the row's root view;
            // onBindViewHolder sets WRAP_CONTENT layout params on each row instead.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upcoming_matches_layout, null);
            MyViewHolder holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

            // Sorts the shared list in place on every bind, so the item at a given position is
            // only stable once the first bind has run. Entries with a null start date go last.
            // Dates compare as strings, so this is chronological only while they keep the
            // zero-padded "yyyy-MM-dd" shape.
            Collections.sort(list, new Comparator<UpcomingMatches.Result>() {
                @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                @Override
                public int compare(UpcomingMatches.Result o1, UpcomingMatches.Result o2) {
                    // Two non-null dates compare as strings; otherwise Boolean.compare puts false
                    // (has a date) before true (null), and two null dates compare equal.
                    if (o1.getEventDateStart() != null && o2.getEventDateStart() != null) {
                        return o1.getEventDateStart().compareTo(o2.getEventDateStart());
                    }
                    return Boolean.compare(o1.getEventDateStart() == null, o2.getEventDateStart() == null);
                }
            });

            // These values are read after the sort, so they belong to the entry now at this
            // position.
            String eventDateStart = list.get(position).getEventDateStart();
            String eventTime = list.get(position).getEventTime();
            String eventHomeTeamLogo = list.get(position).getEventHomeTeamLogo();
            String eventAwayTeamLogo = list.get(position).getEventAwayTeamLogo();
            String matchTeam1Name = list.get(position).getEventHomeTeam();
            String matchTeam2Name = list.get(position).getEventAwayTeam();
            String leagueName = list.get(position).getLeagueName();
            String eventStatus = list.get(position).getEventStatus();

            // A null time shows the date alone, with no shifted time appended.
            if (eventTime != null) {
                SimpleDateFormat s = new SimpleDateFormat("HH:mm");
                Date d = null;
                try {
                    d = s.parse(eventTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Shifts the parsed "HH:mm" time forward three hours and formats it back with the
                // same pattern, so it wraps past midnight without changing the date shown. For
                // example, "22:30" becomes "01:30" while eventDateStart stays the same. If parsing
                // fails, d stays null and the date is shown alone.
                if (d != null) {
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    c.add(Calendar.HOUR, 3);

                    String time = s.format(c.getTime());
                    holder.matchDate.setText(eventDateStart + "   " + time);
                } else {
                    holder.matchDate.setText(eventDateStart);
                }
            } else {
                holder.matchDate.setText(eventDateStart);
            }

            // A null logo URL falls back to the bundled default flag; the grey placeholder shows
            // while a URL loads.
            if (eventHomeTeamLogo == null) {
                Picasso.get().load(R.drawable.flag_defualt).placeholder(R.color.dimGrey).into(holder.team1Logo);
            } else {
                Picasso.get().load(eventHomeTeamLogo).placeholder(R.color.dimGrey).into(holder.team1Logo);
            }
            if (eventAwayTeamLogo == null) {
                Picasso.get().load(R.drawable.flag_defualt).placeholder(R.color.dimGrey).into(holder.team2Logo);
            } else {
                Picasso.get().load(eventAwayTeamLogo).placeholder(R.color.dimGrey).into(holder.team2Logo);
            }

            holder.team1Name.setText(matchTeam1Name);
            holder.team2Name.setText(matchTeam2Name);
            // A recycled row may have been collapsed for a Finished match, so it is restored to
            // the size a new row gets before the status decides again.
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            // Status rule: a null or empty status shows "Upcoming", "Finished" collapses the row
            // to zero size and any other status is shown unchanged.
            if (list.get(position).getEventStatus() == null || list.get(position).getEventStatus().isEmpty() || list.get(position).getEventStatus().equals("")) {
                holder.matchStatus.setText("Upcoming");
            } else {
                if (eventStatus.equals("Finished") || eventStatus.equals("") || eventStatus == null) {
                    holder.itemView.setVisibility(View.GONE);
                    // A collapsed row still counts in getItemCount, so it keeps its slot in the
                    // list while taking no space on screen.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
                    holder.itemView.setLayoutParams(params);
                } else {
                    holder.matchStatus.setText(list.get(position).getEventStatus());
                }
            }
            holder.leagueName.setText(leagueName);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The names are joined with "vs" and no spaces, so home "A" and away "B" give
                    // "AvsB", which must equal a stored matchName exactly; a null team name joins
                    // as "null". A name matching neither stored value shows a toast.
                    if ((matchTeam1Name+"vs"+matchTeam2Name).equals(match_1_fantasy)) {
                        Intent intent = new Intent(context, FantasyActivity.class);
                        // The position sent is the one captured when this row was bound, passed as
                        // a string.
                        intent.putExtra("position",String.valueOf(position));
                        intent.putExtra("matchKey", String.valueOf(match_1_fantasy));
                        startActivity(intent);
                    } else if ((matchTeam1Name+"vs"+matchTeam2Name).equals(match_2_fantasy)) {
                        Intent intent = new Intent(context, FantasyActivity.class);
                        intent.putExtra("position",String.valueOf(position));
                        intent.putExtra("matchKey", String.valueOf(match_2_fantasy));
                        startActivity(intent);
                    } else {
                        Toast.makeText(context, "Prediction not available!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts every fetched entry, including Finished ones that are bound but collapsed.
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView team1Name, team2Name, matchTime, matchDate, matchStatus, leagueName;
            ImageView team1Logo, team2Logo;

            /**
             * Looks up the row views once per holder, so every later bind reuses them.
             */
            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                team1Logo = itemView.findViewById(R.id.team1Logo);
                team2Logo = itemView.findViewById(R.id.team2Logo);
                matchStatus = itemView.findViewById(R.id.matchStatus);
                team1Name = itemView.findViewById(R.id.team1Name);
                team2Name = itemView.findViewById(R.id.team2Name);
                matchDate = itemView.findViewById(R.id.matchDate);
                leagueName = itemView.findViewById(R.id.leagueName);
            }
        }
    }

}
