package com.evtenor.mysafetipin.data.model

/**
 * Reply to a place rating; only message is read, so the common BaseResponse serves.
 */
typealias NearbyRatingResponse = BaseResponse
