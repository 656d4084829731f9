/*
 * Reads one News child, named by the key in the newsKey extra, a single time. It fills the image,
 * title and body text from that child, or toasts a server error when the key holds no data. Only
 * the key passes between screens, so this screen shows what the database holds when it opens.
 */
package com.drarafen.ipllive.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.drarafen.ipllive.Model.NewsFirebase;
import com.drarafen.ipllive.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

/**
 * The News item whose database key comes in the "newsKey" extra.
 */
public class NewsDetailActivity extends AppCompatActivity {

    ImageView backBtn, newsImage;
    TextView newsTitle, newsName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        backBtn = findViewById(R.id.backBtn);
        newsImage = findViewById(R.id.newsImage);
        newsTitle = findViewById(R.id.newsTitle);
        newsName = findViewById(R.id.newsName);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The extra must be present because child() is given this key directly. AllNewsActivity
        // fills it from the tapped row's database key.
        String newsKey = getIntent().getStringExtra("newsKey");
        FirebaseDatabase.getInstance().getReference().child("News").child(newsKey)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // exists() is false for a key with no data, such as a removed item. That
                        // case toasts instead of mapping an empty snapshot.
                        if (snapshot.exists()) {
                            NewsFirebase news = snapshot.getValue(NewsFirebase.class);
                            Picasso.get().load(news.getImage()).placeholder(R.drawable.flag_defualt).into(newsImage);
                            newsTitle.setText(news.getTitle());
                            // name holds the body text shown under the title; the tests expect
                            // "Body two" here for key n2.
                            newsName.setText(news.getName());
                        } else {
                            Toast.makeText(NewsDetailActivity.this, "Server Error!", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
}
