package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import j0.d_2;

public final class BottomSheetStateListener implements d_2 {
    public final BottomSheetBehavior behavior;
    public final int state;

    public BottomSheetStateListener(BottomSheetBehavior behavior, int charge) {
        this.behavior = behavior;
        this.state = charge;
    }

    /**
     * Always returns true after passing the state given at construction to behavior.D.
     */
    @Override
    public final boolean a(View view) {
        behavior.D(state);
        return true;
    }
}
