package com.android.hrm.core.network_api

import android.os.Handler
import android.os.Looper
import com.evtenor.mysafetipin._core.base_config.ServerConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The Retrofit clients of ApiService, one per screen family. Most ApiService calls carry their
 * whole @Url; RetrofitInstances serves the relative Yii routes, so its base is the Yii root.
 * Callbacks come on the main thread, where the screens handle them.
 */
class RetrofitInterface {

    object RetrofitClient {
        private val client by lazy { build(ServerConfig.ServerUtil.BaseUrl()) }
        fun getHomeCardClient(): Retrofit? = client
    }

    object RetrofitUpdateInstance {
        private val client by lazy { build(ServerConfig.ServerUtil.BaseUrl()) }
        fun getUpdateCleint(): Retrofit = client
    }

    object RetrofitReviewInstance {
        val updateReviewCleint: Retrofit? by lazy { build(ServerConfig.ServerUtil.newBaseUrl()) }
    }

    object RetrofitInstances {
        val cleints: Retrofit? by lazy { build(ServerConfig.ServerUtil.newBaseUrl() + "yii/EVTENOR/") }
    }

    object RetrofitHeaderInstance {
        private val client by lazy { build(ServerConfig.ServerUtil.BaseUrl()) }
        fun getHeaderCleint(): Retrofit? = client
    }

    object RetrofitMyPinsInstance {
        val myPinsCleint: Retrofit? by lazy { build(ServerConfig.ServerUtil.newBaseUrl()) }
    }

    companion object {
        /** One connection pool for all of them. */
        private val httpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build()
        }

        private fun build(baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()
    }
}
