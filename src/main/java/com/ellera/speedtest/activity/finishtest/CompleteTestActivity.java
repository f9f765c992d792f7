/*
 * Shows the finished test: it parses the result from the "data" extra, renders it into
 * act_complete_test through DetailHisActivity.showResult, and sets FinishTestState.completed. The
 * test again button also sets restartTest and closes the screen, so both flags wait for the main
 * screen's next resume.
 */
package com.ellera.speedtest.activity.finishtest;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ellera.speedtest.R;
import com.ellera.speedtest.activity.DetailHisActivity;
import com.ellera.speedtest.data.SpeedResult2;
import com.google.gson.Gson;

/**
 * Shows the result of the finished test, which arrives as JSON under the "data" extra.
 */
public class CompleteTestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_complete_test);
        FinishTestState.completed = true;
        SpeedResult2 result = new Gson().fromJson(getIntent().getStringExtra("data"), SpeedResult2.class);
        DetailHisActivity.showResult(this, result);
        findViewById(R.id.btn_test_again).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FinishTestState.restartTest = true;
                finish();
            }
        });
    }
}
