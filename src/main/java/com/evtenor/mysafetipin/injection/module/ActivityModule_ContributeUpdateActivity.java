/*
 * Wires UpdatesActivity into dagger.android. An @ActivityScope subcomponent is declared for it,
 * and that subcomponent's Builder is bound into the AndroidInjector factory map keyed by
 * UpdatesActivity.class.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.updates.UpdatesActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeUpdateActivity.UpdatesActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeUpdateActivity {
  /**
   * The module is never instantiated, since Dagger uses only its annotations and the abstract
   * binding method.
   */
  private ActivityModule_ContributeUpdateActivity() {}

  @Binds
  @IntoMap
  @ClassKey(UpdatesActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      UpdatesActivitySubcomponent.Builder builder);

  @ActivityScope
  @Subcomponent
  public interface UpdatesActivitySubcomponent
      extends AndroidInjector<UpdatesActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<UpdatesActivity> {}
  }
}
