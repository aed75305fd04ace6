// Stand-in for the Firebase Dynamic Links Kotlin extensions (SDK not served here), for runs and tests on this
// machine: there is no link service, so the "short" link is the long link itself; app parameters are not used.
package com.google.firebase.dynamiclinks.ktx

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.google.firebase.ktx.Firebase

val Firebase.dynamicLinks: FirebaseDynamicLinks
    get() = FirebaseDynamicLinks

fun FirebaseDynamicLinks.shortLinkAsync(init: DynamicLink.Builder.() -> Unit): Task<ShortDynamicLink> {
    val link = DynamicLink.Builder().apply(init).link ?: return Tasks.forException(IllegalArgumentException("No link"))
    return Tasks.forResult(object : ShortDynamicLink {
        override val shortLink = link
    })
}

fun DynamicLink.Builder.androidParameters(packageName: String, init: DynamicLink.AndroidParameters.Builder.() -> Unit) {
    DynamicLink.AndroidParameters.Builder(packageName).init()
}

fun DynamicLink.Builder.iosParameters(bundleId: String, init: DynamicLink.IosParameters.Builder.() -> Unit) {
    DynamicLink.IosParameters.Builder(bundleId).init()
}
