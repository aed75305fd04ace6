/*
 * Wires QuickSafetyAuditActivity into dagger.android injection. The module declares an
 * @ActivityScope subcomponent for it and binds the subcomponent's Builder into the AndroidInjector
 * factory map under QuickSafetyAuditActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.quick_audit.QuickSafetyAuditActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeQuickSafetyAuditActivity.QuickSafetyAuditActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeQuickSafetyAuditActivity {
  private ActivityModule_ContributeQuickSafetyAuditActivity() {}

  @Binds
  @IntoMap
  @ClassKey(QuickSafetyAuditActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      QuickSafetyAuditActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface QuickSafetyAuditActivitySubcomponent
      extends AndroidInjector<QuickSafetyAuditActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<QuickSafetyAuditActivity> {}
  }
}
