package com.evtenor.mysafetipin.presentation.home

/**
 * Reply to GetCaptureArea; no code reads its fields, so it declares none.
 */
class CaptureAreaBaseResponse
