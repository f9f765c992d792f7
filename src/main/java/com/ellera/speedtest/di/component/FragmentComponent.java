/*
 * Gives a speed test fragment its presenter: each component owns one SpeedTestPresenterFactory,
 * and inject takes a presenter from it and hands it with the fragment to
 * SpeedTestPresenterInjector. BaseFragment creates a new component in every onCreate.
 */
package com.ellera.speedtest.di.component;

import com.ellera.speedtest.activity.main.activity.speedtest.SpeedTestFragmentUpdate;
import com.ellera.speedtest.activity.main.activity.speedtest.SpeedTestPresenterFactory;
import com.ellera.speedtest.activity.main.activity.speedtest.SpeedTestPresenterInjector;

/**
 * Injects the fragments' dependencies.
 */
public class FragmentComponent {
    private final SpeedTestPresenterFactory speedTestPresenterFactory = new SpeedTestPresenterFactory();

    public void inject(SpeedTestFragmentUpdate fragment) {
        SpeedTestPresenterInjector.injectPresenter(fragment, this.speedTestPresenterFactory.get());
    }
}
