package com.ellera.speedtest.activity.main.activity.speedtest;

import com.ellera.speedtest.common.ResultCallback;
import com.ellera.speedtest.data.SpeedResult;
import com.ellera.speedtest.data.SpeedResult2;

import java.util.List;

/**
 * SpeedTest Fragment View class
 */
public interface SpeedTestView extends ResultCallback {

    /**
     * Show all speed results.
     *
     * @param result : result.
     */
    void showResult(SpeedResult2 result);

    /**
     * Show the ping result.
     *
     * @param ping : ping value
     */
    void showPing(double ping);

    /**
     * Show all servers obtained from the server list request.
     *
     * @param serverList : list of all servers
     */
    void showServers(List<SpeedResult> serverList);

    /**
     * Show failed to get server list.
     */
    void showServerError();

    /**
     * Show test started.
     */
    void onTestStarted();

    /**
     * Show download finished.
     */
    void onDownloadFinished();

    /**
     * Show upload finished.
     */
    void onUploadFinished();

    /**
     * Show testing error.
     *
     */
    void showTestError();

    /**
     * Set screen to default state.
     */
    void showIdle();

    /**
     * Hide loading screen.
     */
    void hideLoading();
}
