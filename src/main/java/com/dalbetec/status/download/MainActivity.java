/*
 * Shows Home_fragment in R.id.container and wires the open_downloads button to start
 * Downloads_activity.
 */
package com.dalbetec.status.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dalbetec.status.download.fragments.Home_fragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on first creation: after a recreation the fragment manager restores the existing
        // fragment, and adding another would stack a second Home_fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new Home_fragment())
                    .commit();
        }
        findViewById(R.id.open_downloads).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, Downloads_activity.class));
            }
        });
    }
}
