/*
 * Lets ReviewSafetiscoreDetailActivity be injected through dagger.android. The module declares an
 * @ActivityScope subcomponent for it and binds the subcomponent's Builder into the AndroidInjector
 * factory map keyed by ReviewSafetiscoreDetailActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.review_safetiscore.ReviewSafetiscoreDetailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeReviewSafetiscoreDetailActivity.ReviewSafetiscoreDetailActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeReviewSafetiscoreDetailActivity {
  private ActivityModule_ContributeReviewSafetiscoreDetailActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ReviewSafetiscoreDetailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReviewSafetiscoreDetailActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface ReviewSafetiscoreDetailActivitySubcomponent
      extends AndroidInjector<ReviewSafetiscoreDetailActivity> {
    /**
     * Extending AndroidInjector.Builder makes this Builder an AndroidInjector.Factory, which lets
     * bindAndroidInjectorFactory bind it directly. The ReviewSafetiscoreDetailActivity passed in
     * is seeded into the subcomponent so its bindings can use it.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ReviewSafetiscoreDetailActivity> {}
  }
}
