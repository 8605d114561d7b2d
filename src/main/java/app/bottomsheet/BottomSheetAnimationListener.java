package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import d3.g_2;

public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, because any other type fails this cast.
        float f = (Float) animator.getAnimatedValue();

        g_2 bsCallback = behavior.i;
        // The value is forwarded only when behavior.i is set.
        if (bsCallback != null) {
            bsCallback.p(f);
        }
    }
}
