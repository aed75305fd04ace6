package com.evtenor.mysafetipin._core.base_config

class ServerConfig {
    /**
     * BaseLocationUrl and BaseUrl return the same root; newBaseUrl is another host.
     */
    object ServerUtil {
        fun BaseLocationUrl() = "https://scores.example/index.php/"
        fun BaseUrl() = "https://scores.example/index.php/"
        fun newBaseUrl() = "https://mobile-api.example/"
    }
}
