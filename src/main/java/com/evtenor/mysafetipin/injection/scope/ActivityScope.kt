/*
 * An internal scope annotation. Dagger keeps one instance of a binding marked with it per
 * component that carries the same scope.
 */
package com.evtenor.mysafetipin.injection.scope

import javax.inject.Scope

@Scope
@Retention
internal annotation class ActivityScope
