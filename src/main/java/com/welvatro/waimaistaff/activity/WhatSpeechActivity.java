/*
 * Shows a fixed explanation page for the spoken new-order reminder, with the shared title bar
 * whose back arrow just closes the screen.
 */
package com.welvatro.waimaistaff.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welvatro.waimaistaff.R;

/**
 * Tells what the spoken new-order reminder is.
 */
public class WhatSpeechActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The explanation text lives entirely in the layout; the code only sets the title.
        setContentView(R.layout.activity_what_speech);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.什么是语音提醒);
        findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
