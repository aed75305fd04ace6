/*
 * Gives ForgotPasswordActivity an injector: the declared subcomponent's builder is bound into the
 * map keyed by activity class, and the activity's injection looks it up there.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.forgotpassword.ForgotPasswordActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeForgotPasswordActivity.ForgotPasswordActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeForgotPasswordActivity {
  /**
   * The private constructor shows the module exists only for its declarations and is never
   * created.
   */
  private ActivityModule_ContributeForgotPasswordActivity() {}

  @Binds
  @IntoMap
  @ClassKey(ForgotPasswordActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ForgotPasswordActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface ForgotPasswordActivitySubcomponent
      extends AndroidInjector<ForgotPasswordActivity> {
    /**
     * The builder receives the activity as a seed instance, so objects built in this subcomponent
     * can take that activity as a dependency.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ForgotPasswordActivity> {}
  }
}
