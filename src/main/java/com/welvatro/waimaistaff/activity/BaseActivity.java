package com.welvatro.waimaistaff.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.welvatro.waimaistaff.model.ActivityCollector;

/**
 * Superclass of every screen: registers it with the ActivityCollector while it lives.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after the super call and removed in onDestroy, so the collector holds each
        // screen only while it lives.
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.removeActivity(this);
    }
}
