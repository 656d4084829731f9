/*
 * Lists the IPL_Teams children, each row showing a logo loaded by Picasso and the team's name. The
 * query goes into FirebaseRecyclerOptions, and the adapter built from them is attached to the
 * RecyclerView and then started. From then on it rebinds rows whenever the node changes. Rows have
 * no click handling.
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

import com.drarafen.ipllive.Model.IPLTeamFirebase;
import com.drarafen.ipllive.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;

/**
 * The IPL teams from the database's IPL_Teams, ordered by id.
 */
public class IPLTeamsActivity extends AppCompatActivity {

    ImageView backBtn;
    RecyclerView teamsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ipl_teams);

        backBtn = findViewById(R.id.backBtn);
        teamsList = findViewById(R.id.teamsList);
        // Without a layout manager no rows are laid out.
        teamsList.setLayoutManager(new LinearLayoutManager(this));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Rows are ordered by each child's id field, not by the child keys.
        Query queryRef = FirebaseDatabase.getInstance().getReference().child("IPL_Teams").orderByChild("id");
        FirebaseRecyclerOptions<IPLTeamFirebase> options = new FirebaseRecyclerOptions.Builder<IPLTeamFirebase>()
                .setQuery(queryRef, IPLTeamFirebase.class).build();

        FirebaseRecyclerAdapter<IPLTeamFirebase, MyViewHolder> adapter = new FirebaseRecyclerAdapter<IPLTeamFirebase, MyViewHolder>(options) {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ipl_teams_layout, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull IPLTeamFirebase model) {
                // Picasso ties each request to its target view. When a row is recycled, the new
                // logo request replaces the old one, and the placeholder fills the view until the
                // image arrives.
                Picasso.get().load(model.getLogo()).placeholder(R.drawable.flag_defualt).into(holder.teamLogo);
                holder.teamName.setText(model.getName());
            }
        };
        teamsList.setAdapter(adapter);
        // Started last, once the adapter is attached to the list.
        adapter.startListening();
    }

    /**
     * Caches one ipl_teams_layout row's logo and name views.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView teamLogo;
        TextView teamName;

        public MyViewHolder(View itemView) {
            super(itemView);
            teamLogo = itemView.findViewById(R.id.teamLogo);
            teamName = itemView.findViewById(R.id.teamName);
        }
    }
}
