/*
 * Hosts a two-tab launcher. Each tap builds a fresh fragment, swaps it into fragment_container and
 * marks only the tapped tab selected. Home is shown on a first launch.
 */
package com.drarafen.ipllive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.drarafen.ipllive.Fragment.HomeFragment;
import com.drarafen.ipllive.Fragment.UpcomingFragment;

/**
 * The launcher: two tabs, Home first, each showing its fragment.
 */
public class MainActivity extends AppCompatActivity {

    TextView homeTab, upcomingTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        homeTab = findViewById(R.id.homeTab);
        upcomingTab = findViewById(R.id.upcomingTab);

        homeTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(homeTab, new HomeFragment());
            }
        });
        upcomingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTab(upcomingTab, new UpcomingFragment());
            }
        });

        // On recreation the fragment manager has already restored the previous fragment. Replacing
        // it here would throw that restored fragment away.
        if (savedInstanceState == null) {
            showTab(homeTab, new HomeFragment());
        }
    }

    private void showTab(TextView tab, Fragment fragment) {
        homeTab.setSelected(tab == homeTab);
        upcomingTab.setSelected(tab == upcomingTab);
        // Each call gets a new fragment instance and replace drops the old one, so tapping the tab
        // already shown reloads it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
