/*
 * Registers how AddFriendsActivity gets its injector: a subcomponent is declared for it, and that
 * subcomponent's builder goes into the map of injector factories keyed by activity class, where it
 * is looked up when the activity is injected.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.tracker.friend.AddFriendsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeAddFriendsActivity.AddFriendsActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeAddFriendsActivity {
  private ActivityModule_ContributeAddFriendsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(AddFriendsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddFriendsActivitySubcomponent.Builder builder);

  /**
   * Bindings scoped with ActivityScope exist once per subcomponent, which means once per injected
   * activity.
   */
  @ActivityScope
  @Subcomponent
  public interface AddFriendsActivitySubcomponent
      extends AndroidInjector<AddFriendsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AddFriendsActivity> {}
  }
}
