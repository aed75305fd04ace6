/*
 * Registers NearbyActivity for dagger.android injection. It declares an @ActivityScope
 * subcomponent for the activity and binds that subcomponent's Builder into the AndroidInjector
 * factory map under NearbyActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.nearby_module.NearbyActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeNearbyActivity.NearbyActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeNearbyActivity {
  private ActivityModule_ContributeNearbyActivity() {}

  @Binds
  @IntoMap
  @ClassKey(NearbyActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NearbyActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface NearbyActivitySubcomponent
      extends AndroidInjector<NearbyActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NearbyActivity> {}
  }
}
