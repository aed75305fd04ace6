// Stand-in for the Firebase Auth Kotlin extensions (SDK not served here), for runs and tests on this machine.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
