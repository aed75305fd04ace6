/*
 * Connects DelhiSupportCategoryActivity to activity injection by declaring a subcomponent for it
 * and entering that subcomponent's builder in the factory map under
 * DelhiSupportCategoryActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportCategoryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeDelhiSupportCategoryActivity.DelhiSupportCategoryActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeDelhiSupportCategoryActivity {
  private ActivityModule_ContributeDelhiSupportCategoryActivity() {}

  /**
   * Without this entry the map holds no factory for the activity's class, and injecting the
   * activity fails at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(DelhiSupportCategoryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DelhiSupportCategoryActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface DelhiSupportCategoryActivitySubcomponent
      extends AndroidInjector<DelhiSupportCategoryActivity> {
    /**
     * AndroidInjector.Builder binds the activity it is given as a seed instance, so objects in
     * this subcomponent can receive that activity.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DelhiSupportCategoryActivity> {}
  }
}
