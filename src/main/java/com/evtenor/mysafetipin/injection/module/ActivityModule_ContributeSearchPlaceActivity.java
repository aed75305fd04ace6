/*
 * Registers SearchPlaceActivity with dagger.android. The module declares an @ActivityScope
 * subcomponent for it and binds the subcomponent's Builder into the AndroidInjector factory map
 * keyed by SearchPlaceActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.searchplace.SearchPlaceActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeSearchPlaceActivity.SearchPlaceActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeSearchPlaceActivity {
  private ActivityModule_ContributeSearchPlaceActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SearchPlaceActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchPlaceActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface SearchPlaceActivitySubcomponent
      extends AndroidInjector<SearchPlaceActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SearchPlaceActivity> {}
  }
}
