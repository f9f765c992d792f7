/*
 * Displays one saved speed test result: onCreate parses it from the JSON string in the launching
 * intent with Gson and passes it to showResult, which fills the item_test layout. showResult is
 * static and takes any activity, so another screen whose layout has the same view ids can reuse
 * it. It must run after setContentView, because it finds every view by id.
 */
package com.ellera.speedtest.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ellera.speedtest.R;
import com.ellera.speedtest.data.SpeedResult2;
import com.ellera.speedtest.helper.NetworkChecker;
import com.google.gson.Gson;

import java.text.DecimalFormat;

/**
 * Shows one stored result, which arrives as JSON under the "hiiiiiii" extra.
 */
public class DetailHisActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_test);
        showResult(this, new Gson().fromJson(getIntent().getStringExtra("hiiiiiii"), SpeedResult2.class));
    }

    /**
     * Writes a result's values and time into the views of the item_test layout.
     */
    public static void showResult(Activity activity, SpeedResult2 result) {
        // Up to two decimals with no trailing zeros, so 7.126 shows as 7.13, 9.999 as 10 and 3.0
        // as 3.
        DecimalFormat formatter = new DecimalFormat("0.##");
        ((TextView) activity.findViewById(R.id.txt_wifi_name)).setText(result.getName());
        ((TextView) activity.findViewById(R.id.txt_time)).setText(NetworkChecker.formatTime(activity, result.getTime()));
        ((TextView) activity.findViewById(R.id.txt_ping)).setText(formatter.format(result.getPing()));
        ((TextView) activity.findViewById(R.id.txt_download_rate)).setText(formatter.format(result.getDownload()));
        ((TextView) activity.findViewById(R.id.txt_upload_rate)).setText(formatter.format(result.getUpload()));
    }
}
