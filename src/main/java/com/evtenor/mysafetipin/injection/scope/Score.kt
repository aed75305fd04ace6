/*
 * A qualifier that tells apart bindings of the same type. An injection site receives the qualified
 * binding only if it carries this annotation.
 */
package com.evtenor.mysafetipin.injection.scope

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
internal annotation class Score
