package com.ellera.speedtest.activity.finishtest;

/**
 * What the finished-test screen leaves for the main screen's next resume.
 */
public class FinishTestState {
    /**
     * Set when the finished-test screen has been shown.
     */
    public static boolean completed;
    /**
     * Set when the user asked for a new test from the finished-test screen.
     */
    public static boolean restartTest;
}
