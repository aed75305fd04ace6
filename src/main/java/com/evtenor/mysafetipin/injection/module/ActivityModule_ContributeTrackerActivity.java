/*
 * Lets TrackerActivity receive its dependencies through dagger.android. The module declares an
 * @ActivityScope subcomponent for it and binds its Builder into the AndroidInjector factory map
 * under TrackerActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.tracker.TrackerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeTrackerActivity.TrackerActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeTrackerActivity {
  private ActivityModule_ContributeTrackerActivity() {}

  @Binds
  @IntoMap
  @ClassKey(TrackerActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TrackerActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface TrackerActivitySubcomponent
      extends AndroidInjector<TrackerActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TrackerActivity> {}
  }
}
