/*
 * Builds the ApiInterface from a Retrofit instance. Each get first pulls a Retrofit from the
 * injected provider, then hands it to NetworkModule.provideApiInterface through the static proxy.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiInterfaceFactory implements Factory<ApiInterface> {
  private final NetworkModule module;

  /**
   * Read on every get, so whether the same Retrofit comes back depends on how this provider is
   * scoped.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiInterfaceFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return proxyProvideApiInterface(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiInterfaceFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiInterfaceFactory(module, retrofitProvider);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static ApiInterface proxyProvideApiInterface(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideApiInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
