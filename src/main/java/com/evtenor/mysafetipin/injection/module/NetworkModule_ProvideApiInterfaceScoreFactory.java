/*
 * Follows the same pattern for the score-named ApiInterface. Get obtains a Retrofit from its
 * provider and passes it to NetworkModule.provideApiInterfaceScore, returning the result only if
 * it is non-null.
 */
package com.evtenor.mysafetipin.injection.module;

import com.evtenor.mysafetipin.data.api.ApiInterface;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideApiInterfaceScoreFactory implements Factory<ApiInterface> {
  private final NetworkModule module;

  /**
   * Which Retrofit arrives is decided where create is called; nothing here ties it to one
   * particular Retrofit binding.
   */
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideApiInterfaceScoreFactory(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiInterface get() {
    return proxyProvideApiInterfaceScore(module, retrofitProvider.get());
  }

  public static NetworkModule_ProvideApiInterfaceScoreFactory create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideApiInterfaceScoreFactory(module, retrofitProvider);
  }

  /**
   * Can be called directly with an already built Retrofit; a null from the module raises
   * NullPointerException.
   */
  public static ApiInterface proxyProvideApiInterfaceScore(NetworkModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideApiInterfaceScore(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
