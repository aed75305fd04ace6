/*
 * Makes SignUpWithEmailActivity injectable through dagger.android. The module declares an
 * @ActivityScope subcomponent for the activity and binds that subcomponent's Builder into the
 * AndroidInjector factory map with SignUpWithEmailActivity.class as the key.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.signupwithemail.SignUpWithEmailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeSignUpWithEmailActivity.SignUpWithEmailActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeSignUpWithEmailActivity {
  private ActivityModule_ContributeSignUpWithEmailActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SignUpWithEmailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignUpWithEmailActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface SignUpWithEmailActivitySubcomponent
      extends AndroidInjector<SignUpWithEmailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignUpWithEmailActivity> {}
  }
}
