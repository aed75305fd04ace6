/*
 * Wires MyPostDetailsActivity into dagger.android injection. An @ActivityScope subcomponent is
 * declared for it, and its Builder is bound as an AndroidInjector.Factory into the map keyed by
 * MyPostDetailsActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.mypostdetails.MyPostDetailsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeMyPostDetailsActivity.MyPostDetailsActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeMyPostDetailsActivity {
  private ActivityModule_ContributeMyPostDetailsActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MyPostDetailsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyPostDetailsActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface MyPostDetailsActivitySubcomponent
      extends AndroidInjector<MyPostDetailsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyPostDetailsActivity> {}
  }
}
