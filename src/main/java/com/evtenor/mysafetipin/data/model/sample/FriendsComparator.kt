/*
 * Orders FriendMapped values by their number field; the companion object itself serves as the
 * comparator.
 */
package com.evtenor.mysafetipin.data.model.sample

import com.evtenor.mysafetipin.data.model.FriendMapped

class FriendsComparator {
    companion object : Comparator<FriendMapped> {
        override fun compare(a: FriendMapped, b: FriendMapped): Int {
            return a.number.compareTo(b.number)
        }
    }
}
