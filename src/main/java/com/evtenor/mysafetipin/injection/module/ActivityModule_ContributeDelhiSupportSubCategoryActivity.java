/*
 * Makes DelhiSupportSubCategoryActivity injectable: the subcomponent is declared here, and its
 * builder is filed in the class-keyed map of injector factories that activity injection reads.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportSubCategoryActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeDelhiSupportSubCategoryActivity.DelhiSupportSubCategoryActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeDelhiSupportSubCategoryActivity {
  /**
   * The class is never instantiated; Dagger only reads the abstract binding and the subcomponent
   * declaration.
   */
  private ActivityModule_ContributeDelhiSupportSubCategoryActivity() {}

  /**
   * The value type is AndroidInjector.Factory<?>, so entries for different activities fit in one
   * map.
   */
  @Binds
  @IntoMap
  @ClassKey(DelhiSupportSubCategoryActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DelhiSupportSubCategoryActivitySubcomponent.Builder builder);

  /**
   * No modules are attached, so all dependencies come from the enclosing graph.
   */
  @ActivityScope
  @Subcomponent
  public interface DelhiSupportSubCategoryActivitySubcomponent
      extends AndroidInjector<DelhiSupportSubCategoryActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DelhiSupportSubCategoryActivity> {}
  }
}
