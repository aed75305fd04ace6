/*
 * A public scope annotation. Bindings marked with it are shared within a component that carries
 * the same scope.
 */
package com.evtenor.mysafetipin.injection.scope

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
