package com.eldetia.xtyd

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Glide's annotation processor generates the GlideApp entry point in this package from this
 * module.
 */
@GlideModule
class XTYDGlideModule : AppGlideModule()
