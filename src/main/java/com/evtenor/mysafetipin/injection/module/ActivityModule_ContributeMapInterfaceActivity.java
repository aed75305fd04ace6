/*
 * Declares MapInterfaceActivity's injector: a subcomponent for the activity, plus a map entry that
 * links MapInterfaceActivity.class to that subcomponent's builder.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.mapinterface.MapInterfaceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeMapInterfaceActivity.MapInterfaceActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeMapInterfaceActivity {
  /**
   * The module is never instantiated; only its declarations are used.
   */
  private ActivityModule_ContributeMapInterfaceActivity() {}

  /**
   * If this entry is removed, the map has no factory for MapInterfaceActivity and its injection
   * fails at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(MapInterfaceActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapInterfaceActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface MapInterfaceActivitySubcomponent
      extends AndroidInjector<MapInterfaceActivity> {
    /**
     * The builder seeds the subcomponent with the activity instance, so scoped objects can depend
     * on it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MapInterfaceActivity> {}
  }
}
