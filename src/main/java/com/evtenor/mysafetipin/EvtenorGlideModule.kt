package com.evtenor.mysafetipin

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide's generated API (GlideApp) for the app's image loading.
 */
@GlideModule
class EvtenorGlideModule : AppGlideModule()
