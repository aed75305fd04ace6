/*
 * Makes MyUserProfile injectable through dagger.android. An @ActivityScope subcomponent is
 * declared for it, and the subcomponent's Builder goes into the AndroidInjector factory map keyed
 * by MyUserProfile.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.userProfile.MyUserProfile;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeMyUserProfileActivity.MyUserProfileSubcomponent.class
)
public abstract class ActivityModule_ContributeMyUserProfileActivity {
  private ActivityModule_ContributeMyUserProfileActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MyUserProfile.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyUserProfileSubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface MyUserProfileSubcomponent
      extends AndroidInjector<MyUserProfile> {
    /**
     * Extending AndroidInjector.Builder makes this Builder an AndroidInjector.Factory, which is
     * why bindAndroidInjectorFactory can bind it unchanged. The MyUserProfile instance it receives
     * is seeded into the subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyUserProfile> {}
  }
}
