/*
 * Gives DashboardActivty its own injector, reached through the builder that this module binds into
 * the factory map under the activity's class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.dashboard.DashboardActivty;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeDashboardActivty.DashboardActivtySubcomponent.class
)
public abstract class ActivityModule_ContributeDashboardActivty {
  /**
   * The private constructor keeps the module from being instantiated; only its abstract binding
   * and its subcomponent declaration are used.
   */
  private ActivityModule_ContributeDashboardActivty() {}

  @Binds
  @IntoMap
  @ClassKey(DashboardActivty.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DashboardActivtySubcomponent.Builder builder);

  /**
   * The subcomponent lists no modules, so everything injected here comes from the parent graph or
   * from constructor injection.
   */
  @ActivityScope
  @Subcomponent
  public interface DashboardActivtySubcomponent
      extends AndroidInjector<DashboardActivty> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DashboardActivty> {}
  }
}
