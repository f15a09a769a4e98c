package com.ixlerel.dev655014.app1104585;

import com.bumptech.glide.f_2;

public class GlideConfiguration implements com.bumptech.glide.d.a_2 {
    @Override
    public void a(f_2 builder) {
        // Images are decoded in 32-bit ARGB, which takes more memory than smaller formats.
        builder.g = com.bumptech.glide.load.a_2.PREFER_ARGB_8888;
    }
}
