/*
 * Produces an OkHttpClient from an HttpLoggingInterceptor. Get fetches the interceptor from its
 * provider, passes it to NetworkModule.provideOkHttpClientScore and returns the client after a
 * null check. A client of this type is what the score Retrofit factory takes as input, though the
 * pairing between them is set wherever create is called.
 */
package com.evtenor.mysafetipin.injection.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class NetworkModule_ProvideOkHttpClientScoreFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientScoreFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    this.module = module;
    this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched before the module call, so a failure in the interceptor provider
    // stops get before any client is built.
    return proxyProvideOkHttpClientScore(module, httpLoggingInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientScoreFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> httpLoggingInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientScoreFactory(module, httpLoggingInterceptorProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClientScore(NetworkModule instance,
      HttpLoggingInterceptor httpLoggingInterceptor) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClientScore(httpLoggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
