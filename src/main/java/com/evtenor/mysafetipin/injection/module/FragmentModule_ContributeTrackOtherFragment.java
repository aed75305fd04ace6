/*
 * Uses the same scheme for TrackOtherFragment: its subcomponent builder is bound into the
 * injector-factory map under the fragment's class key.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.injection.scope.FragmentScope;
import com.evtenor.mysafetipin.presentation.tracker.trackother.TrackOtherFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents =
      FragmentModule_ContributeTrackOtherFragment.TrackOtherFragmentSubcomponent.class
)
public abstract class FragmentModule_ContributeTrackOtherFragment {
  private FragmentModule_ContributeTrackOtherFragment() {}

  /**
   * Binds rather than provides, so the builder itself serves as the AndroidInjector.Factory; a
   * second entry under the same class key would be a duplicate map key error.
   */
  @Binds
  @IntoMap
  @ClassKey(TrackOtherFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      TrackOtherFragmentSubcomponent.Builder builder);

  /**
   * FragmentScope ties any scoped binding here to one built injector.
   */
  @FragmentScope
  @Subcomponent
  public interface TrackOtherFragmentSubcomponent
      extends AndroidInjector<TrackOtherFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<TrackOtherFragment> {}
  }
}
