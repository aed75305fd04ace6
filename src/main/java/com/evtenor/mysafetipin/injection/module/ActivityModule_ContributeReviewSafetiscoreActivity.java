/*
 * Registers ReviewSafetiscoreActivity for dagger.android injection. An @ActivityScope subcomponent
 * is declared for the activity, and its Builder is bound into the AndroidInjector factory map with
 * ReviewSafetiscoreActivity.class as the key.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeReviewSafetiscoreActivity.ReviewSafetiscoreActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeReviewSafetiscoreActivity {
  /**
   * The constructor is private because the module is never instantiated. Dagger reads only the
   * annotations and the abstract binding method.
   */
  private ActivityModule_ContributeReviewSafetiscoreActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ReviewSafetiscoreActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReviewSafetiscoreActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface ReviewSafetiscoreActivitySubcomponent
      extends AndroidInjector<ReviewSafetiscoreActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReviewSafetiscoreActivity> {}
  }
}
