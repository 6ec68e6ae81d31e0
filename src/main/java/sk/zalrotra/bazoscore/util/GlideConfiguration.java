/*
 * Sets Glide's preferred decode format by API level: ARGB_8888 from API 21, otherwise RGB_565,
 * which uses half the memory per pixel but has no alpha. No components are registered.
 */
package sk.zalrotra.bazoscore.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.GlideModule;

public class GlideConfiguration implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        if (AppUtils.isSdkAtLeast21()) {
            builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_ARGB_8888);
        }
        else {
            builder.setDecodeFormat(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        }
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
