package com.ellera.speedtest.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ellera.speedtest.R;

/**
 * The more-games screen, opened from its icon on the main screen. Back closes it.
 */
public class MoreActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.more_games);
        setContentView(title);
    }
}
