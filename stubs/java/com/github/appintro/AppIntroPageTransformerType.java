/*
 * Stand-in for AppIntroPageTransformerType of AppIntro (com.github.appintro, not served by any
 * registry): the page animations AppIntro2.setTransformer takes.
 */
package com.github.appintro;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public enum AppIntroPageTransformerType implements ViewPager.PageTransformer {

    /**
     * A page shrinks and fades while it moves off the centre: full size at 0, 85 % size and half
     * faded when it is almost one page away, hidden beyond.
     */
    Zoom {
        @Override
        public void transformPage(View page, float position) {
            float offset = Math.abs(position);
            if (offset >= 1) {
                page.setAlpha(0f);
            } else {
                float scale = 1f - 0.15f * offset;
                page.setScaleX(scale);
                page.setScaleY(scale);
                page.setAlpha(1f - 0.5f * offset);
            }
        }
    }
}
