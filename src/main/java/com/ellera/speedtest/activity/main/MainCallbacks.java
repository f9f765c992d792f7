package com.ellera.speedtest.activity.main;

import com.ellera.speedtest.data.SpeedResult2;

/**
 * Callbacks of the main screen, which the presenter calls instead of its view when set.
 */
public interface MainCallbacks {

    /**
     * A finished test's result has been saved.
     *
     * @param result : the saved result.
     */
    void onResultSaved(SpeedResult2 result);
}
