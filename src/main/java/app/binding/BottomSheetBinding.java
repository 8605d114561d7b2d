/*
 * Holds the fourteen TextViews of the prayer_method_sheet layout, each looked up by id once when
 * the binding is built. inflate creates the view tree and passes its root to the private
 * constructor, so inflate is the only way to get an instance. Callers then read the button fields
 * and place root in a dialog.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.jbht.dallelio.R;

/**
 * The calculation-method sheet of the prayer settings (prayer_method_sheet).
 */
public final class BottomSheetBinding {
    public final View root;
    public final TextView bottomButton1, bottomButton2, bottomButton3, bottomButton4, bottomButton5, bottomButton6,
            bottomButton7, bottomButton8, bottomButton9, bottomButton10, bottomButton11, bottomButton12,
            bottomButton13, bottomButton14;

    /**
     * findViewById returns null for any id missing from the inflated layout, so a field is null if
     * the layout drops that button.
     */
    private BottomSheetBinding(View root) {
        this.root = root;
        bottomButton1 = root.findViewById(R.id.bottomButton1);
        bottomButton2 = root.findViewById(R.id.bottomButton2);
        bottomButton3 = root.findViewById(R.id.bottomButton3);
        bottomButton4 = root.findViewById(R.id.bottomButton4);
        bottomButton5 = root.findViewById(R.id.bottomButton5);
        bottomButton6 = root.findViewById(R.id.bottomButton6);
        bottomButton7 = root.findViewById(R.id.bottomButton7);
        bottomButton8 = root.findViewById(R.id.bottomButton8);
        bottomButton9 = root.findViewById(R.id.bottomButton9);
        bottomButton10 = root.findViewById(R.id.bottomButton10);
        bottomButton11 = root.findViewById(R.id.bottomButton11);
        bottomButton12 = root.findViewById(R.id.bottomButton12);
        bottomButton13 = root.findViewById(R.id.bottomButton13);
        bottomButton14 = root.findViewById(R.id.bottomButton14);
    }

    public static BottomSheetBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root unattached, so the
        // layout parameters of its root tag take effect only once a container adds it.
        return new BottomSheetBinding(inflater.inflate(R.layout.prayer_method_sheet, null, false));
    }

    public View getRoot() {
        return root;
    }
}
