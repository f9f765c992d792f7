/*
 * Dagger factory for SpeedTestPresenter: both get() and newSpeedTestPresenter build a fresh
 * presenter on every call, sharing no instance.
 */
package com.ellera.speedtest.activity.main.activity.speedtest;

import dagger.internal.Factory;

public final class SpeedTestPresenterFactory implements Factory<SpeedTestPresenter> {
  @Override
  public SpeedTestPresenter get() {
    return new SpeedTestPresenter();
  }

  public static SpeedTestPresenter newSpeedTestPresenter() {
    return new SpeedTestPresenter();
  }

  static {
    new SpeedTestPresenterFactory();
  }
}
