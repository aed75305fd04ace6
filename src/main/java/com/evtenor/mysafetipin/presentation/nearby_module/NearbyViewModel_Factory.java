/*
 * Creates NearbyViewModel objects, which take no arguments. Because of that, create returns one
 * shared factory instance, and each get call builds a new view model.
 */
package com.evtenor.mysafetipin.presentation.nearby_module;

import dagger.internal.Factory;

public final class NearbyViewModel_Factory implements Factory<NearbyViewModel> {
  private static final NearbyViewModel_Factory INSTANCE = new NearbyViewModel_Factory();

  @Override
  public NearbyViewModel get() {
    return new NearbyViewModel();
  }

  public static NearbyViewModel_Factory create() {
    return INSTANCE;
  }

  public static NearbyViewModel newNearbyViewModel() {
    return new NearbyViewModel();
  }
}
