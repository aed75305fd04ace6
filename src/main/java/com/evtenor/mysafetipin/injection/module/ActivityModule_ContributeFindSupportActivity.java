/*
 * Wires FindSupportActivity into activity injection through a declared subcomponent, whose builder
 * is entered in the factory map under FindSupportActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.findsupport.FindSupportActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeFindSupportActivity.FindSupportActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeFindSupportActivity {
  private ActivityModule_ContributeFindSupportActivity() {}

  /**
   * A second entry with the same ClassKey anywhere in the map would stop the build.
   */
  @Binds
  @IntoMap
  @ClassKey(FindSupportActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FindSupportActivitySubcomponent.Builder builder);

  /**
   * Bindings marked ActivityScope are kept once for each FindSupportActivity injection.
   */
  @ActivityScope
  @Subcomponent
  public interface FindSupportActivitySubcomponent
      extends AndroidInjector<FindSupportActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FindSupportActivity> {}
  }
}
