/*
 * Makes OnboardingActivity injectable through dagger.android. An @ActivityScope subcomponent is
 * declared for it, and that subcomponent's Builder is bound as an AndroidInjector.Factory into the
 * map keyed by OnboardingActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.onboarding.OnboardingActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeOnboardingActivity.OnboardingActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeOnboardingActivity {
  private ActivityModule_ContributeOnboardingActivity() {}

  /**
   * The injector picks this entry by the activity's class, so only OnboardingActivity.class may
   * use this key in the map, or Dagger rejects the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(OnboardingActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnboardingActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface OnboardingActivitySubcomponent
      extends AndroidInjector<OnboardingActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<OnboardingActivity> {}
  }
}
