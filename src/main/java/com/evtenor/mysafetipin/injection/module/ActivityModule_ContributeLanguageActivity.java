/*
 * Makes LanguageActivity injectable by declaring its subcomponent and filing that subcomponent's
 * builder in the factory map under LanguageActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.language.LanguageActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeLanguageActivity.LanguageActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeLanguageActivity {
  private ActivityModule_ContributeLanguageActivity() {}

  /**
   * Duplicate ClassKey entries for LanguageActivity in this map would fail the build, so each
   * activity is registered once.
   */
  @Binds
  @IntoMap
  @ClassKey(LanguageActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LanguageActivitySubcomponent.Builder builder);

  /**
   * ActivityScope objects created here live for one injected LanguageActivity and are not shared
   * between instances.
   */
  @ActivityScope
  @Subcomponent
  public interface LanguageActivitySubcomponent
      extends AndroidInjector<LanguageActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LanguageActivity> {}
  }
}
