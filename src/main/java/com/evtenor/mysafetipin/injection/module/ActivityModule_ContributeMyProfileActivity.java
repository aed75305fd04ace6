/*
 * Registers MyProfileActivity with dagger.android. The module names an @ActivityScope subcomponent
 * for it and puts that subcomponent's Builder into the AndroidInjector factory map under the
 * MyProfileActivity.class key.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.myprofile.MyProfileActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeMyProfileActivity.MyProfileActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeMyProfileActivity {
  private ActivityModule_ContributeMyProfileActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MyProfileActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyProfileActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface MyProfileActivitySubcomponent
      extends AndroidInjector<MyProfileActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyProfileActivity> {}
  }
}
