/*
 * Makes MyPostActivity injectable through dagger.android. The module declares an @ActivityScope
 * subcomponent for that activity. It binds the subcomponent's Builder into the multibound map of
 * AndroidInjector factories under the key MyPostActivity.class, where the injector finds it by the
 * activity's class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.mypost.MyPostActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeMyPostActivity.MyPostActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeMyPostActivity {
  private ActivityModule_ContributeMyPostActivity() {}

  /**
   * Dagger rejects the graph if another binding in the same map uses the MyPostActivity.class key.
   */
  @Binds
  @IntoMap
  @ClassKey(MyPostActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyPostActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface MyPostActivitySubcomponent
      extends AndroidInjector<MyPostActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyPostActivity> {}
  }
}
