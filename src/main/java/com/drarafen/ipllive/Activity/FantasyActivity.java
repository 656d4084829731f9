/*
 * Reads the Match_Prediction node once and scans its children for the one whose matchName equals
 * the matchKey extra. It shows that child's prediction, or a toast when no child matches. The
 * lookup is a linear scan rather than a keyed read, so the extra must match the stored matchName
 * exactly, case included.
 */
package com.drarafen.ipllive.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.drarafen.ipllive.R;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * The prediction stored under Match_Prediction for the match named in the "matchKey" extra
 * ("HomevsAway").
 */
public class FantasyActivity extends AppCompatActivity {

    ImageView backBtn;
    TextView matchName, prediction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fantasy);

        backBtn = findViewById(R.id.backBtn);
        matchName = findViewById(R.id.matchName);
        prediction = findViewById(R.id.prediction);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The extra is required: matchKey is the receiver of equals in the scan below.
        String matchKey = getIntent().getStringExtra("matchKey");
        // A single-value listener delivers one snapshot and then detaches, so later edits to the
        // node do not update the screen.
        FirebaseDatabase.getInstance().getReference().child("Match_Prediction")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The first matching child wins. The return skips the toast, so the toast
                        // runs only after the loop has found nothing.
                        for (DataSnapshot match : snapshot.getChildren()) {
                            if (matchKey.equals(match.child("matchName").getValue(String.class))) {
                                matchName.setText(matchKey);
                                prediction.setText(match.child("prediction").getValue(String.class));
                                return;
                            }
                        }
                        Toast.makeText(FantasyActivity.this, "Prediction not available!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
}
