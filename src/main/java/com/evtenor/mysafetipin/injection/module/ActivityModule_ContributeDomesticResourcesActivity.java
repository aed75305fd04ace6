/*
 * Registers DomesticResourcesActivity for activity injection. A subcomponent is declared for it,
 * and its builder is bound into the factory map under DomesticResourcesActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.domesticvoilence.DomesticResourcesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeDomesticResourcesActivity.DomesticResourcesActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeDomesticResourcesActivity {
  private ActivityModule_ContributeDomesticResourcesActivity() {}

  /**
   * The injector for this activity is found through this key; if the entry is removed, injecting
   * the activity throws at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(DomesticResourcesActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DomesticResourcesActivitySubcomponent.Builder builder);

  /**
   * One subcomponent is built per injected activity, so ActivityScope objects are not shared with
   * other activities.
   */
  @ActivityScope
  @Subcomponent
  public interface DomesticResourcesActivitySubcomponent
      extends AndroidInjector<DomesticResourcesActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DomesticResourcesActivity> {}
  }
}
