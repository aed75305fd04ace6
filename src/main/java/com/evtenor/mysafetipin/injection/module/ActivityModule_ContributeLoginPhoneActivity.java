/*
 * Gives LoginPhoneActivity an injector through a declared subcomponent, whose builder is entered
 * in the factory map under LoginPhoneActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.login.LoginPhoneActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeLoginPhoneActivity.LoginPhoneActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeLoginPhoneActivity {
  private ActivityModule_ContributeLoginPhoneActivity() {}

  /**
   * The map value is typed as AndroidInjector.Factory<?>, and the builder fits because
   * AndroidInjector.Builder implements that interface.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginPhoneActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginPhoneActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface LoginPhoneActivitySubcomponent
      extends AndroidInjector<LoginPhoneActivity> {
    /**
     * Each injection builds a fresh subcomponent and seeds it with the activity being injected.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginPhoneActivity> {}
  }
}
