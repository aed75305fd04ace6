/*
 * Registers LoginEmailActivity for activity injection: a subcomponent is declared for it, and its
 * builder is bound into the class-keyed factory map that the injection consults.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.login.LoginEmailActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeLoginEmailActivity.LoginEmailActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeLoginEmailActivity {
  private ActivityModule_ContributeLoginEmailActivity() {}

  /**
   * Without this map entry no factory exists for LoginEmailActivity, and injecting it throws at
   * runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginEmailActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginEmailActivitySubcomponent.Builder builder);

  /**
   * The subcomponent has no modules, so it takes its bindings from the parent plus the seeded
   * activity.
   */
  @ActivityScope
  @Subcomponent
  public interface LoginEmailActivitySubcomponent
      extends AndroidInjector<LoginEmailActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LoginEmailActivity> {}
  }
}
