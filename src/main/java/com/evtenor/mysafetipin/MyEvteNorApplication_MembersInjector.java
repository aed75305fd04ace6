/*
 * Sets the three injector fields of MyEvteNorApplication from providers. injectMembers asks each
 * provider for its value and assigns it through the static setters, which can also be called on
 * their own. The fields are lateinit in MyEvteNorApplication, so the three accessors it overrides
 * throw if they are read before injectMembers has run on that instance.
 */
package com.evtenor.mysafetipin;

import android.app.Activity;
import android.app.Service;
import androidx.fragment.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class MyEvteNorApplication_MembersInjector implements MembersInjector<MyEvteNorApplication> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> servicetInjectorProvider;

  /**
   * Only the providers are kept; no value is taken from them until injectMembers.
   */
  public MyEvteNorApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> servicetInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
    this.fragmentInjectorProvider = fragmentInjectorProvider;
    this.servicetInjectorProvider = servicetInjectorProvider;
  }

  /**
   * Does the same as the constructor, returned through the MembersInjector interface.
   */
  public static MembersInjector<MyEvteNorApplication> create(
      Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> fragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> servicetInjectorProvider) {
    return new MyEvteNorApplication_MembersInjector(
        activityInjectorProvider, fragmentInjectorProvider, servicetInjectorProvider);
  }

  @Override
  public void injectMembers(MyEvteNorApplication instance) {
    // Each provider's get runs once per call, in the order activity, fragment, service; nothing is
    // cached here, so whether the same injector object comes back each time is up to the provider.
    injectActivityInjector(instance, activityInjectorProvider.get());
    injectFragmentInjector(instance, fragmentInjectorProvider.get());
    injectServicetInjector(instance, servicetInjectorProvider.get());
  }

  public static void injectActivityInjector(
      MyEvteNorApplication instance, DispatchingAndroidInjector<Activity> activityInjector) {
    // A Kotlin lateinit property is exposed as a field with its setter's visibility, which is what
    // lets this static method assign it directly.
    instance.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(
      MyEvteNorApplication instance, DispatchingAndroidInjector<Fragment> fragmentInjector) {
    instance.fragmentInjector = fragmentInjector;
  }

  public static void injectServicetInjector(
      MyEvteNorApplication instance, DispatchingAndroidInjector<Service> servicetInjector) {
    instance.servicetInjector = servicetInjector;
  }
}
