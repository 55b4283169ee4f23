package com.pelredor.six.demo.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * 让 Glide 的注解处理器生成 GlideApp、GlideRequests、GlideRequest 和 GlideOptions
 */
@GlideModule
public final class SixGlideModule extends AppGlideModule {
}
