/*
 * Makes SafetyAuditActivity injectable through dagger.android. An @ActivityScope subcomponent is
 * declared for it, and that subcomponent's Builder is put into the AndroidInjector factory map
 * under the SafetyAuditActivity.class key.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.safetyaudit.SafetyAuditActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeSafetyAuditActivity.SafetyAuditActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeSafetyAuditActivity {
  private ActivityModule_ContributeSafetyAuditActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SafetyAuditActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SafetyAuditActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface SafetyAuditActivitySubcomponent
      extends AndroidInjector<SafetyAuditActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SafetyAuditActivity> {}
  }
}
