/*
 * Registers NotificationSettingsActivity with dagger.android. The module declares an
 * @ActivityScope subcomponent for the activity and binds that subcomponent's Builder into the
 * AndroidInjector factory map under the NotificationSettingsActivity.class key.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.notification.NotificationSettingsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeNotificationSettingsActivity.NotificationSettingsActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeNotificationSettingsActivity {
  private ActivityModule_ContributeNotificationSettingsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(NotificationSettingsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NotificationSettingsActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface NotificationSettingsActivitySubcomponent
      extends AndroidInjector<NotificationSettingsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NotificationSettingsActivity> {}
  }
}
