/*
 * A settings screen whose only content is a TextView built in code that shows the settings string;
 * it uses no layout file.
 */
package com.ellera.speedtest.activity.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ellera.speedtest.R;

/**
 * The settings screen, opened from the menu. Back closes it.
 */
public class SettingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.settings);
        setContentView(title);
    }
}
