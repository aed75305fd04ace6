package com.evtenor.mysafetipin.presentation.dashboard.dto

/**
 * Reply to the deep-link sender-details call; no code reads its fields, so it declares none.
 */
class SenderDetailResponse
