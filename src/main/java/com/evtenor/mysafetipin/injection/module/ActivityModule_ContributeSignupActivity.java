/*
 * Registers SignupActivity for dagger.android injection. An @ActivityScope subcomponent is
 * declared for it, and the subcomponent's Builder is bound into the AndroidInjector factory map
 * keyed by SignupActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.signup.SignupActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeSignupActivity.SignupActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeSignupActivity {
  private ActivityModule_ContributeSignupActivity() {}

  /**
   * The map entry is found by the activity's class. A second binding under SignupActivity.class
   * would therefore be rejected by Dagger.
   */
  @Binds
  @IntoMap
  @ClassKey(SignupActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignupActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface SignupActivitySubcomponent
      extends AndroidInjector<SignupActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignupActivity> {}
  }
}
