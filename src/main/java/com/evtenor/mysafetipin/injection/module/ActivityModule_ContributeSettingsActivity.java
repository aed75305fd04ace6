/*
 * Wires SettingsActivity into dagger.android injection. An @ActivityScope subcomponent is declared
 * for it, and its Builder is bound as an AndroidInjector.Factory into the map under
 * SettingsActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.settings.SettingsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeSettingsActivity.SettingsActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeSettingsActivity {
  private ActivityModule_ContributeSettingsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SettingsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SettingsActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface SettingsActivitySubcomponent
      extends AndroidInjector<SettingsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SettingsActivity> {}
  }
}
