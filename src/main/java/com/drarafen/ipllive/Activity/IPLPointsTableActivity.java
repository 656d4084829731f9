/*
 * Binds the Points_Table children into a list of rows showing team, played, won, lost and points.
 * The query is wrapped in FirebaseRecyclerOptions, and the adapter built from them is set on the
 * RecyclerView and then started. After that the adapter keeps the rows in step with the database.
 */
package com.drarafen.ipllive.Activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarafen.ipllive.Model.PointsTableFirebase;
import com.drarafen.ipllive.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;

/**
 * The IPL points table from the database's Points_Table, ordered by id.
 */
public class IPLPointsTableActivity extends AppCompatActivity {

    ImageView backBtn;
    RecyclerView pointsTableList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipl_points_table);

        backBtn = findViewById(R.id.backBtn);
        pointsTableList = findViewById(R.id.pointsTableList);
        // The RecyclerView needs a layout manager before it can show any row.
        pointsTableList.setLayoutManager(new LinearLayoutManager(this));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Rows follow the stored id values, so a standings order must be written into id. The
        // points column plays no part in sorting.
        Query queryRef = FirebaseDatabase.getInstance().getReference().child("Points_Table").orderByChild("id");
        FirebaseRecyclerOptions<PointsTableFirebase> options = new FirebaseRecyclerOptions.Builder<PointsTableFirebase>()
                .setQuery(queryRef, PointsTableFirebase.class).build();

        FirebaseRecyclerAdapter<PointsTableFirebase, MyViewHolder> adapter = new FirebaseRecyclerAdapter<PointsTableFirebase, MyViewHolder>(options) {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.points_table_layout, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull PointsTableFirebase model) {
                // Each model value is a String and is shown as stored. A field missing from the
                // database comes back null, and setText(null) leaves that cell empty.
                holder.team.setText(model.getTeam());
                holder.played.setText(model.getPlayed());
                holder.won.setText(model.getWon());
                holder.lost.setText(model.getLost());
                holder.points.setText(model.getPoints());
            }
        };
        pointsTableList.setAdapter(adapter);
        // Listening starts only once the adapter is attached; before this call no rows arrive.
        adapter.startListening();
    }

    /**
     * Caches the five TextViews of one points_table_layout row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView team, played, won, lost, points;

        public MyViewHolder(View itemView) {
            super(itemView);
            team = itemView.findViewById(R.id.team);
            played = itemView.findViewById(R.id.played);
            won = itemView.findViewById(R.id.won);
            lost = itemView.findViewById(R.id.lost);
            points = itemView.findViewById(R.id.points);
        }
    }
}
