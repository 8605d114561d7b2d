/*
 * Handles a tap on one bound ContentAdapter row. It notifies the adapter's listener with the
 * captured position. In types a and c it then moves the single radio check from the adapter's
 * remembered selectedRadio to this row's radio, and remembers that radio.
 */
package app.topics;

import android.view.View;
import android.widget.CompoundButton;

public final class ItemClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        // The listener fires for every list type, before the check moves.
        this.adapter.listener.onItemSelected(this.position, "");
        if ("a".equals(this.adapter.listType) || "c".equals(this.adapter.listType)) {
            CompoundButton radioButton = this.adapter.selectedRadio;
            if (radioButton != null) {
                radioButton.setChecked(false);
            }
            this.holder.radioButton.setChecked(true);
            this.adapter.selectedRadio = this.holder.radioButton;
        }
    }

    public ItemClickListener(ContentAdapter contentAdapter, int i, ContentAdapter.ItemHolder itemHolder) {
        this.adapter = contentAdapter;
        this.position = i;
        this.holder = itemHolder;
    }

    public final ContentAdapter adapter;
    public final int position;
    public final ContentAdapter.ItemHolder holder;
}
