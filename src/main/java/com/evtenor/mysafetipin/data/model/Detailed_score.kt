/*
 * Holds integer scores for each aspect, such as light, crowd and transport, with feelingPins kept
 * as a string.
 */
package com.evtenor.mysafetipin.data.model

data class Detailed_score(
    val light: Int,
    val open: Int,
    val path: Int,
    val security: Int,
    val space: Int,
    val transport: Int,
    val visible: Int,
    val crowd: Int,
    val feeling: Int,
    val feelingPins: String)
