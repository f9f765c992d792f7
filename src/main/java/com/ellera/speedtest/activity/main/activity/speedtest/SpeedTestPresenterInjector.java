/*
 * Sets a SpeedTestFragmentUpdate's presenter field directly to the given presenter.
 */
package com.ellera.speedtest.activity.main.activity.speedtest;

public final class SpeedTestPresenterInjector {
  public static void injectPresenter(SpeedTestFragmentUpdate instance, SpeedTestPresenter presenter) {
    instance.presenter = presenter;
  }
}
