/*
 * Declares the injector for DelhiSupportInfoActivity: a subcomponent for that activity, plus a map
 * entry that links the activity's class to the subcomponent's builder.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.delhisupport.activity.DelhiSupportInfoActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeDelhiSupportInfoActivity.DelhiSupportInfoActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeDelhiSupportInfoActivity {
  private ActivityModule_ContributeDelhiSupportInfoActivity() {}

  @Binds
  @IntoMap
  @ClassKey(DelhiSupportInfoActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DelhiSupportInfoActivitySubcomponent.Builder builder);

  /**
   * The ActivityScope annotation makes scoped bindings single within one injected activity and
   * separate between activities.
   */
  @ActivityScope
  @Subcomponent
  public interface DelhiSupportInfoActivitySubcomponent
      extends AndroidInjector<DelhiSupportInfoActivity> {
    /**
     * The builder creates a new subcomponent for each injection and carries the activity as its
     * seed instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DelhiSupportInfoActivity> {}
  }
}
