// Stand-in for the Firebase Kotlin entry object (SDK not served here), for runs and tests on this machine.
package com.google.firebase.ktx

object Firebase
