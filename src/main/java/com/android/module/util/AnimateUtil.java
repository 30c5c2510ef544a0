/*
 * Animates a view's translationY to -15 over 200 ms using the nineoldandroids property helpers.
 */
package com.android.module.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

public class AnimateUtil {


    public static void jump15View(final View view) {

        ViewPropertyAnimator.animate(view).setDuration(200).translationY(-15f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // When the animation ends, translationY is set at once to +15, so the view rests
                // 15 pixels below its untranslated position.
                ViewHelper.setTranslationY(view, 15);
                super.onAnimationEnd(animation);
            }
        }).start();
    }

}
