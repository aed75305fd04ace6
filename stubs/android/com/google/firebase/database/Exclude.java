// Stand-in for Firebase Realtime Database's @Exclude (SDK not served here), for runs and tests on this machine:
// a getter or setter marked with it is left out when objects are mapped to and from the tree.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Exclude {
}
