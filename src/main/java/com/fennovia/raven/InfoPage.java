/*
 * Activity that only inflates activity_info_page, whose root group holds the info text as its
 * first child.
 */
package com.fennovia.raven;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's info and privacy text.
 */
public class InfoPage extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_page);
    }
}
