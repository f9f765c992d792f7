package com.ellera.speedtest.activity.main;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ellera.speedtest.R;
import com.ellera.speedtest.activity.main.activity.speedtest.SpeedTestFragmentUpdate;
import com.ellera.speedtest.data.SpeedResult2;
import com.ellera.speedtest.helper.GemsManager;

/**
 * The app's start: shows the speed test screen and the result of each finished test.
 */
public class MainActivity extends AppCompatActivity implements MainCallbacks {
    private static Context appContext;
    private SpeedTestFragmentUpdate speedTestFragment;

    /**
     * True once the purchase that removes ads has been made.
     */
    public static boolean isAdFree() {
        return GemsManager.isAdsRemoved(appContext);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        setContentView(R.layout.activity_main);
        this.speedTestFragment = new SpeedTestFragmentUpdate();
        // Handed on before the fragment's onActivityCreated, which passes it to the presenter.
        this.speedTestFragment.setMainCallback(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, this.speedTestFragment).commit();
    }

    @Override
    public void onResultSaved(SpeedResult2 result) {
        this.speedTestFragment.showResult(result);
    }
}
