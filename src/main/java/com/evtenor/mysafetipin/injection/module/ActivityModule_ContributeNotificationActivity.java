/*
 * Lets NotificationActivity receive its dependencies through dagger.android. An @ActivityScope
 * subcomponent is declared for it, and its Builder is bound into the AndroidInjector factory map
 * with NotificationActivity.class as the key.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.notification.NotificationActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeNotificationActivity.NotificationActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeNotificationActivity {
  private ActivityModule_ContributeNotificationActivity() {}

  @Binds
  @IntoMap
  @ClassKey(NotificationActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NotificationActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface NotificationActivitySubcomponent
      extends AndroidInjector<NotificationActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<NotificationActivity> {}
  }
}
