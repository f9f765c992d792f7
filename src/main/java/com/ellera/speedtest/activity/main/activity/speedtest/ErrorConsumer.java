/*
 * Singleton RxJava consumer that casts each error to Throwable and passes it to
 * SpeedTestFragmentUpdate.onErrorSwallowed; a non-Throwable value fails the cast.
 */
package com.ellera.speedtest.activity.main.activity.speedtest;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public static final ErrorConsumer instance = new ErrorConsumer();

    private ErrorConsumer() {
    }

    @Override
    public final void accept(Object error) throws Exception {
        SpeedTestFragmentUpdate.onErrorSwallowed((Throwable) error);
    }
}
