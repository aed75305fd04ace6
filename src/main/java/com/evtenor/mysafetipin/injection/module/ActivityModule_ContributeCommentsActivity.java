/*
 * Wires CommentsActivity into activity injection: the module names CommentsActivitySubcomponent
 * and binds its builder into the factory map under CommentsActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.comments.CommentsActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeCommentsActivity.CommentsActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeCommentsActivity {
  private ActivityModule_ContributeCommentsActivity() {}

  /**
   * The builder can serve as the factory because AndroidInjector.Builder implements
   * AndroidInjector.Factory; a second ClassKey for CommentsActivity in the same map would fail the
   * build.
   */
  @Binds
  @IntoMap
  @ClassKey(CommentsActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CommentsActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface CommentsActivitySubcomponent
      extends AndroidInjector<CommentsActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<CommentsActivity> {}
  }
}
