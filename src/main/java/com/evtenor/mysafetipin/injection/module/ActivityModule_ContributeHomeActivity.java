/*
 * Supplies HomeActivity's injector: the module declares a subcomponent for it and binds the
 * builder into the map of factories keyed by activity class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.home.HomeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeHomeActivity.HomeActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeHomeActivity {
  private ActivityModule_ContributeHomeActivity() {}

  /**
   * AndroidInjector.Builder implements AndroidInjector.Factory, which is what lets the builder
   * stand as the map value here.
   */
  @Binds
  @IntoMap
  @ClassKey(HomeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HomeActivitySubcomponent.Builder builder);

  /**
   * No modules are listed, so dependencies come from the parent graph.
   */
  @ActivityScope
  @Subcomponent
  public interface HomeActivitySubcomponent
      extends AndroidInjector<HomeActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeActivity> {}
  }
}
