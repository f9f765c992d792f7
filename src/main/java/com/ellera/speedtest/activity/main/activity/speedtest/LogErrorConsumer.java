/*
 * Singleton RxJava consumer that casts each error to Throwable and hands it to
 * SpeedTestFragmentUpdate.onErrorIgnored; a non-Throwable value fails the cast.
 */
package com.ellera.speedtest.activity.main.activity.speedtest;

import io.reactivex.functions.Consumer;

public final class LogErrorConsumer implements Consumer {
    public static final LogErrorConsumer instance = new LogErrorConsumer();

    private LogErrorConsumer() {
    }

    @Override
    public final void accept(Object error) throws Exception {
        SpeedTestFragmentUpdate.onErrorIgnored((Throwable) error);
    }
}
