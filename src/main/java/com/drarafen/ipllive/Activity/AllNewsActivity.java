/*
 * Shows a live list of the database's News children, each row with an image and a title, and opens
 * NewsDetailActivity for the tapped row. A FirebaseUI adapter owns the query. It is built from the
 * options, attached to the RecyclerView and then started, and from then on it rebinds rows as the
 * node changes. Only the child's key is passed to the detail screen, which reads the item again
 * itself.
 */
package com.drarafen.ipllive.Activity;

import android.content.Intent;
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

import com.drarafen.ipllive.Model.NewsFirebase;
import com.drarafen.ipllive.R;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.squareup.picasso.Picasso;

/**
 * Every News item, ordered by id; a tap opens the item's detail.
 */
public class AllNewsActivity extends AppCompatActivity {

    ImageView backBtn;
    RecyclerView allNewsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_news);

        backBtn = findViewById(R.id.backBtn);
        allNewsList = findViewById(R.id.allNewsList);
        // Without a layout manager the RecyclerView lays out no rows.
        allNewsList.setLayoutManager(new LinearLayoutManager(this));

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Rows follow each child's id value, not its key. Children with no id sort first under the
        // database's ordering rules.
        Query queryRef = FirebaseDatabase.getInstance().getReference().child("News").orderByChild("id");
        FirebaseRecyclerOptions<NewsFirebase> options = new FirebaseRecyclerOptions.Builder<NewsFirebase>()
                .setQuery(queryRef, NewsFirebase.class).build();

        FirebaseRecyclerAdapter<NewsFirebase, MyViewHolder> adapter = new FirebaseRecyclerAdapter<NewsFirebase, MyViewHolder>(options) {
            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.homepage_news_layout, parent, false));
            }

            @Override
            protected void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull NewsFirebase model) {
                // The key comes from the snapshot at this position because NewsFirebase has no key
                // field. It is captured per row, so each click sends its own row's key.
                String newsKey = getRef(position).getKey();
                // Picasso shows flag_defualt until the image loads.
                Picasso.get().load(model.getImage()).placeholder(R.drawable.flag_defualt).into(holder.newsImage);
                holder.newsTitle.setText(model.getTitle());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AllNewsActivity.this, NewsDetailActivity.class);
                        intent.putExtra("newsKey", newsKey);
                        startActivity(intent);
                    }
                });
            }
        };
        allNewsList.setAdapter(adapter);
        // This must come after the adapter is built and attached. Until it is called the query is
        // not attached and the list stays empty.
        adapter.startListening();
    }

    /**
     * Holds one homepage_news_layout row's image and title views, so binding does not look them up
     * again.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView newsImage;
        TextView newsTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            newsImage = itemView.findViewById(R.id.newsImage);
            newsTitle = itemView.findViewById(R.id.newsTitle);
        }
    }
}
