/*
 * Pairs an Int type tag with an untyped payload, marked Serializable.
 */
package com.evtenor.mysafetipin.data.model

import java.io.Serializable

data class  SafetyAuditItem<T>(val type: Int, val data:Any):Serializable
