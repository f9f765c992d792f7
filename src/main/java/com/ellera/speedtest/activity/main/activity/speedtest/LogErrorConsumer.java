package com.ellera.speedtest.activity.main.activity.speedtest;

import m.a.y.f;

public final class LogErrorConsumer implements f {
    /**
     * One shared instance, because the constructor is private.
     */
    public static final LogErrorConsumer instance = new LogErrorConsumer();

    private LogErrorConsumer() {
    }

    @Override
    public final void a(Object param1error) throws Exception {
        // Forwards to onErrorIgnored. A non-Throwable argument fails with ClassCastException.
        SpeedTestFragmentUpdate.onErrorIgnored((Throwable) param1error);
    }
}
