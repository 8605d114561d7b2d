/*
 * Holds a bottom sheet behavior and the flag passed in as keep, stored as expanded, with no
 * behavior of its own.
 */
package app.bottomsheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetHideListener {
    public final BottomSheetBehavior behavior;
    public final boolean expanded;

    public BottomSheetHideListener(BottomSheetBehavior behavior, boolean keep) {
        this.behavior = behavior;
        this.expanded = keep;
    }
}
