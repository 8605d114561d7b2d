package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.shape.MaterialShapeDrawable;

import java.lang.reflect.Field;

public final class BottomSheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimationListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values, because any other type fails this cast.
        float f = (Float) animator.getAnimatedValue();

        MaterialShapeDrawable bsCallback = shapeOf(behavior);
        // The value is forwarded only when the behavior has its shape drawable.
        if (bsCallback != null) {
            bsCallback.setInterpolation(f);
        }
    }

    /** The behavior keeps its shape drawable private; the value is read from that field. */
    static MaterialShapeDrawable shapeOf(BottomSheetBehavior behavior) {
        try {
            Field field = BottomSheetBehavior.class.getDeclaredField("materialShapeDrawable");
            field.setAccessible(true);
            return (MaterialShapeDrawable) field.get(behavior);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
