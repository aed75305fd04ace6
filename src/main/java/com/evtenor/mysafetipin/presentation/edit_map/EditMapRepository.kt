/*
 * Declares a class with no members, state or behaviour.
 */
package com.evtenor.mysafetipin.presentation.edit_map

class EditMapRepository {



}
