/*
 * Registers an injector for StartTrackingInForground. The subcomponent builder is bound into the
 * class-keyed injector-factory map, where a dispatching injector finds it, seeds it and builds it
 * for that instance.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.presentation.tracker.trackme.StartTrackingInForground;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      ServiceBuilderModule_ContributeStartTrackingService
          .StartTrackingInForgroundSubcomponent
          .class
)
public abstract class ServiceBuilderModule_ContributeStartTrackingService {
  private ServiceBuilderModule_ContributeStartTrackingService() {}

  @Binds
  @IntoMap
  @ClassKey(StartTrackingInForground.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StartTrackingInForgroundSubcomponent.Builder builder);

  /**
   * Carries no scope annotation, so this subcomponent cannot reference scoped bindings of its own.
   */
  @Subcomponent
  public interface StartTrackingInForgroundSubcomponent
      extends AndroidInjector<StartTrackingInForground> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StartTrackingInForground> {}
  }
}
