/*
 * Declares how HelpDetailActivity is injected: a subcomponent for it, whose builder is bound into
 * the factory map under HelpDetailActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.help.HelpDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeHelpDetailActivity.HelpDetailActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeHelpDetailActivity {
  private ActivityModule_ContributeHelpDetailActivity() {}

  /**
   * The injector is found through this entry; without it the activity's injection fails at
   * runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(HelpDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HelpDetailActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface HelpDetailActivitySubcomponent
      extends AndroidInjector<HelpDetailActivity> {
    /**
     * A new subcomponent is built per injection and seeded with that HelpDetailActivity instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HelpDetailActivity> {}
  }
}
