/*
 * Registers how TrackerRequestScreen instances get injected. The builder of a dedicated
 * subcomponent is bound into a map keyed by that class. A dispatching injector can then look up
 * the builder, seed it with the screen and build an injector for it.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.tracker.friend.TrackerRequestScreen;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_TrackRequestnActivity.TrackerRequestScreenSubcomponent.class
)
public abstract class ActivityModule_TrackRequestnActivity {
  private ActivityModule_TrackRequestnActivity() {}

  @Binds
  @IntoMap
  @ClassKey(TrackerRequestScreen.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TrackerRequestScreenSubcomponent.Builder builder);

  /**
   * ActivityScope here means any scoped binding inside this subcomponent is shared within one
   * built injector only.
   */
  @ActivityScope
  @Subcomponent
  public interface TrackerRequestScreenSubcomponent
      extends AndroidInjector<TrackerRequestScreen> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TrackerRequestScreen> {}
  }
}
