/*
 * Builds each HTTP chain as singletons in a fixed order: logging interceptor, then OkHttpClient,
 * then Retrofit, then ApiInterface. Both chains share the one interceptor instance, but each has
 * its own client and Retrofit. The unqualified and @Score bindings of the same three types can
 * coexist only because the @Score qualifier keeps their keys distinct.
 */
package com.evtenor.mysafetipin.injection.module

import com.evtenor.mysafetipin._core.base_config.ServerConfig
import com.evtenor.mysafetipin.data.api.ApiInterface
import com.evtenor.mysafetipin.injection.scope.Score
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit
import javax.inject.Singleton

/**
 * Two network stacks: the default one on the Yii routes of newBaseUrl(), and the @Score one on the
 * score API of BaseUrl(), which takes its X-TOKEN header per call.
 */
@Module
class NetworkModule {

    /**
     * BASIC logs request and response lines only, leaving headers and bodies out of the log.
     */
    @Provides
    @Singleton
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    @Provides
    @Singleton
    fun provideOkHttpClient(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        client(httpLoggingInterceptor)

    /**
     * The literal ends in "/" because Retrofit rejects a base URL whose path does not. Relative
     * paths in ApiInterface resolve under yii/EVTENOR/.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient): Retrofit =
        retrofit(okHttpClient, ServerConfig.ServerUtil.newBaseUrl() + "yii/EVTENOR/")

    @Provides
    @Singleton
    fun provideApiInterface(retrofit: Retrofit): ApiInterface = retrofit.create(ApiInterface::class.java)

    @Provides
    @Singleton
    @Score
    fun provideOkHttpClientScore(httpLoggingInterceptor: HttpLoggingInterceptor): OkHttpClient =
        client(httpLoggingInterceptor)

    /**
     * BaseUrl() is used unchanged, so it must itself end in "/" or Retrofit.Builder.baseUrl
     * throws.
     */
    @Provides
    @Singleton
    @Score
    fun provideRetrofitScore(@Score okHttpClient: OkHttpClient): Retrofit =
        retrofit(okHttpClient, ServerConfig.ServerUtil.BaseUrl())

    @Provides
    @Singleton
    @Score
    fun provideApiInterfaceScore(@Score retrofit: Retrofit): ApiInterface = retrofit.create(ApiInterface::class.java)

    /**
     * Connect and read each time out after 60 seconds. The write timeout keeps OkHttp's default.
     */
    private fun client(httpLoggingInterceptor: HttpLoggingInterceptor) = OkHttpClient.Builder()
        .addInterceptor(httpLoggingInterceptor)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /**
     * The RxJava2 adapter lets ApiInterface methods return Rx types, and Gson turns JSON bodies
     * into models and back.
     */
    private fun retrofit(okHttpClient: OkHttpClient, baseUrl: String) = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(okHttpClient)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
}
