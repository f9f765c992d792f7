package com.ellera.speedtest.activity.main.activity.speedtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ellera.speedtest.R;
import com.ellera.speedtest.TestSupport;
import com.ellera.speedtest.activity.finishtest.CompleteTestActivity;
import com.ellera.speedtest.activity.main.MainActivity;
import com.ellera.speedtest.common.Preferences;
import com.ellera.speedtest.data.ResultDatabaseHelper;
import com.ellera.speedtest.data.SpeedResult2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFlowTest {
    private MainActivity activity;
    private SpeedTestFragmentUpdate fragment;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        activity = TestSupport.startMain().get();
        fragment = TestSupport.fragment(activity);
    }

    @Test
    public void startButtonMeasuresPingDownloadAndUploadThenSavesAndShowsTheResult() throws Exception {
        TestSupport.click(fragment.btnStart);
        Intent finished = TestSupport.waitFor(() -> shadowOf(activity).getNextStartedActivity(), 40000);

        List<SpeedResult2> saved = new ResultDatabaseHelper(activity).getAllResult();
        assertEquals(1, saved.size());
        SpeedResult2 result = saved.get(0);
        System.out.println("ping " + result.getPing() + " download " + result.getDownload() + " upload " + result.getUpload());
        assertTrue(result.getPing() > 0 && result.getPing() < 50);
        assertEquals(TestSupport.PACE_MBPS, result.getDownload(), TestSupport.PACE_MBPS * 0.25);
        assertEquals(TestSupport.PACE_MBPS, result.getUpload(), TestSupport.PACE_MBPS * 0.25);
        Preferences preferences = Preferences.getInstance(activity);
        assertFalse(preferences.getBoolean("KEY_PING_FAIL", false) || preferences.getBoolean("KEY_DOWNLOAD_FAIL", false)
                || preferences.getBoolean("KEY_UPLOAD_FAIL", false));

        assertEquals(CompleteTestActivity.class.getName(), finished.getComponent().getClassName());
        CompleteTestActivity complete = Robolectric.buildActivity(CompleteTestActivity.class, finished).setup().get();
        assertEquals(new DecimalFormat("#.##").format(result.getDownload()),
                ((TextView) complete.findViewById(R.id.txt_download_rate)).getText().toString());
    }
}
