// Stand-in for Firebase Dynamic Links (SDK not served here), for runs and tests on this machine: the types behind
// the Kotlin DSL that AddFriendsActivity uses (see ktx/DynamicLinksKtx.kt).
package com.google.firebase.dynamiclinks

import android.net.Uri

object FirebaseDynamicLinks

interface ShortDynamicLink {
    val shortLink: Uri?
}

class DynamicLink {
    class Builder {
        var link: Uri? = null
        var domainUriPrefix: String? = null
    }

    class AndroidParameters {
        class Builder(val packageName: String) {
            var minimumVersion = 0
        }
    }

    class IosParameters {
        class Builder(val bundleId: String) {
            var appStoreId: String? = null
            var minimumVersion: String? = null
        }
    }
}
