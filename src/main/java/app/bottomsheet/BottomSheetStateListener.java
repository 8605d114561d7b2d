/*
 * Accessibility command that, when performed, moves the given bottom sheet behavior to one state
 * fixed at construction and reports the command as handled.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class BottomSheetStateListener implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    /**
     * Passed to setState as given, with no check here; the behavior decides which values it
     * accepts.
     */
    public final int state;

    public BottomSheetStateListener(BottomSheetBehavior behavior, int charge) {
        this.behavior = behavior;
        this.state = charge;
    }

    /**
     * Always returns true after passing the state given at construction to behavior.setState.
     */
    @Override
    public final boolean perform(View view, CommandArguments arguments) {
        behavior.setState(state);
        return true;
    }
}
