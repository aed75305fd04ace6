/*
 * Supplies the injector for FindSaferRouteActivity: the module declares that activity's
 * subcomponent and binds its builder into the map of factories keyed by class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.findsaferroute.FindSaferRouteActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeFindSaferRouteActivity.FindSaferRouteActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeFindSaferRouteActivity {
  private ActivityModule_ContributeFindSaferRouteActivity() {}

  /**
   * The builder qualifies as the map value because AndroidInjector.Builder is an
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ClassKey(FindSaferRouteActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FindSaferRouteActivitySubcomponent.Builder builder);

  /**
   * With no modules listed, this subcomponent draws every binding from its parent, and the
   * activity is its seed instance.
   */
  @ActivityScope
  @Subcomponent
  public interface FindSaferRouteActivitySubcomponent
      extends AndroidInjector<FindSaferRouteActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FindSaferRouteActivity> {}
  }
}
