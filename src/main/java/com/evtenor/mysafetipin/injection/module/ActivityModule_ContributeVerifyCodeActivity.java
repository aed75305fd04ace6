/*
 * Makes VerifyCodeActivity injectable through dagger.android. The module declares an
 * @ActivityScope subcomponent for the activity and binds the subcomponent's Builder into the
 * AndroidInjector factory map under VerifyCodeActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.verifycode.VerifyCodeActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeVerifyCodeActivity.VerifyCodeActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeVerifyCodeActivity {
  private ActivityModule_ContributeVerifyCodeActivity() {}

  @Binds
  @IntoMap
  @ClassKey(VerifyCodeActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      VerifyCodeActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface VerifyCodeActivitySubcomponent
      extends AndroidInjector<VerifyCodeActivity> {
    /**
     * Extending AndroidInjector.Builder turns this Builder into an AndroidInjector.Factory, so it
     * can be bound unchanged. The VerifyCodeActivity it receives is seeded into the subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<VerifyCodeActivity> {}
  }
}
