/*
 * Builds a Retrofit from an OkHttpClient: each get asks the client provider for a client and
 * passes it to NetworkModule.provideRetrofitScore.
 */
package com.evtenor.mysafetipin.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitScoreFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * No Retrofit or client is cached here, so every get repeats both the provider call and the
   * module call.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideRetrofitScoreFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvideRetrofitScore(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideRetrofitScoreFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideRetrofitScoreFactory(module, okHttpClientProvider);
  }

  /**
   * Throws NullPointerException with the message below when the module returns null, so callers
   * never receive a null Retrofit.
   */
  public static Retrofit proxyProvideRetrofitScore(NetworkModule instance,
      OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(
        instance.provideRetrofitScore(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
