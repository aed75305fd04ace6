/*
 * Lets TrackMeFragment be injected through its own FragmentScope subcomponent. The subcomponent
 * builder is put into a class-keyed map of injector factories. A dispatching injector picks it by
 * the fragment's class, seeds the fragment and builds the injector.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.FragmentScope;
import com.evtenor.mysafetipin.presentation.tracker.trackme.TrackMeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentModule_ContributeTrackMeFragment.TrackMeFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeTrackMeFragment {
  /**
   * Private, since this abstract module only declares bindings and is never instantiated.
   */
  private FragmentModule_ContributeTrackMeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(TrackMeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TrackMeFragmentSubcomponent.Builder builder);

  @FragmentScope
  @Subcomponent
  public interface TrackMeFragmentSubcomponent extends AndroidInjector<TrackMeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TrackMeFragment> {}
  }
}
