/*
 * Wires NearbyRatingActivity into dagger.android. The module declares an @ActivityScope
 * subcomponent for it and binds the subcomponent's Builder into the AndroidInjector factory map
 * keyed by NearbyRatingActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyRatingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeNearbyRatingsActivity.NearbyRatingActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeNearbyRatingsActivity {
  private ActivityModule_ContributeNearbyRatingsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(NearbyRatingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NearbyRatingActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface NearbyRatingActivitySubcomponent
      extends AndroidInjector<NearbyRatingActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NearbyRatingActivity> {}
  }
}
