/*
 * Wires MapEditActivity into activity injection by declaring MapEditActivitySubcomponent and
 * binding its builder into the factory map under MapEditActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.edit_map.activities.MapEditActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeMapEditActivty.MapEditActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeMapEditActivty {
  private ActivityModule_ContributeMapEditActivty() {}

  /**
   * The key uses the activity class itself, so the injector is found by MapEditActivity's exact
   * class.
   */
  @Binds
  @IntoMap
  @ClassKey(MapEditActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapEditActivitySubcomponent.Builder builder);

  /**
   * With ActivityScope on the subcomponent, scoped objects are single within one injected
   * MapEditActivity.
   */
  @ActivityScope
  @Subcomponent
  public interface MapEditActivitySubcomponent
      extends AndroidInjector<MapEditActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MapEditActivity> {}
  }
}
