package com.evtenor.mysafetipin._core.base_config

class ServerConfig {
    /**
     * BaseLocationUrl and BaseUrl return the same root; newBaseUrl is another host.
     * The system property mysafetipin.server (for example "http://127.0.0.1:8765/") points all of
     * them at one server instead, as runs and tests on this machine do.
     */
    object ServerUtil {
        private fun server(): String? = System.getProperty("mysafetipin.server")
        fun BaseLocationUrl() = server()?.let { it + "index.php/" } ?: "https://scores.example/index.php/"
        fun BaseUrl() = server()?.let { it + "index.php/" } ?: "https://scores.example/index.php/"
        fun newBaseUrl() = server() ?: "https://mobile-api.example/"
        /** The directions web service that FindSaferRoute asks for routes. */
        fun directionsUrl() = server()?.let { it + "maps/api/directions/json" } ?: "https://maps.googleapis.com/maps/api/directions/json"
    }
}
