/*
 * Registers HelpActivity for injection by declaring its subcomponent and binding that
 * subcomponent's builder into the class-keyed factory map.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.ActivityScope;
import com.evtenor.mysafetipin.presentation.help.HelpActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ActivityModule_ContributeHelpActivity.HelpActivitySubcomponent.class
)
public abstract class ActivityModule_ContributeHelpActivity {
  private ActivityModule_ContributeHelpActivity() {}

  /**
   * The key is HelpActivity.class, so only that exact class, and not a subclass, finds this
   * factory.
   */
  @Binds
  @IntoMap
  @ClassKey(HelpActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HelpActivitySubcomponent.Builder builder);

  /**
   * The subcomponent has no modules; ActivityScope objects last as long as one injected
   * HelpActivity.
   */
  @ActivityScope
  @Subcomponent
  public interface HelpActivitySubcomponent
      extends AndroidInjector<HelpActivity> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HelpActivity> {}
  }
}
