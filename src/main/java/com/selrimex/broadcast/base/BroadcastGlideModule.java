package com.selrimex.broadcast.base;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module, so that Glide's compiler generates GlideApp in this package.
 */
@GlideModule
public final class BroadcastGlideModule extends AppGlideModule {
}
