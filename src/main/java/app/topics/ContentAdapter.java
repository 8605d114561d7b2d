/*
 * Binds a list of TopicItem rows in one of two layouts, chosen by listType. Types a, c and r use a
 * radio-button row showing a number or a name; other types use a content row with a bidi-wrapped
 * title, and types p and s also get a detail line. setItems replaces the items, the type and the
 * selected index together, then refreshes everything. Each bind installs an ItemClickListener on
 * the row, which reports the tap to listener and moves the radio check through the shared
 * selectedRadio field.
 */
package app.topics;

import app.model.TopicItem;
import androidx.core.text.BidiFormatter;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.jbht.dallelio.R;

public final class ContentAdapter extends RecyclerView.Adapter {
    /**
     * setItems clears and refills this list, so later changes to the caller's list do not show
     * here.
     */
    public final ArrayList<TopicItem> items = new ArrayList<>();
    /**
     * Only setItems sets this field. Taps move selectedRadio but leave it unchanged, so a rebound
     * row's check follows this index.
     */
    public int selectedIndex;
    public OnItemSelectedListener listener;
    public String listType;
    /**
     * Holds the radio most recently checked by a tap; in types a and c it is unchecked on the next
     * tap.
     */
    public RadioButton selectedRadio;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemHolder itemHolder = (ItemHolder) viewHolder;
        TopicItem topicItem = this.items.get(i);
        // Type a shows the item's number, e.g. 7. Type c shows the 1-based position, so position 2
        // gives 3 - name. Type r shows the name alone.
        if ("a".equals(this.listType)) {
            itemHolder.radioButton.setChecked(this.selectedIndex == i);
            String text = "" + topicItem.number;
            itemHolder.titleView.setGravity(Gravity.END);
            itemHolder.titleView.setText(text);
        } else if ("c".equals(this.listType)) {
            itemHolder.radioButton.setChecked(this.selectedIndex == i);
            String text = (i + 1) + " - " + topicItem.name;
            itemHolder.titleView.setGravity(Gravity.END);
            itemHolder.titleView.setText(text);
        } else if ("r".equals(this.listType)) {
            itemHolder.radioButton.setChecked(this.selectedIndex == i);
            String text = "" + topicItem.name;
            itemHolder.titleView.setGravity(Gravity.END);
            itemHolder.titleView.setText(text);
        } else {
            // -1 marks no matching type; such rows keep whatever text they had.
            int branch = -1;
            switch (this.listType) {
                case "p":
                    branch = 0;
                    break;
                case "s":
                    branch = 1;
                    break;
                case "t":
                    branch = 2;
                    break;
                case "z":
                    branch = 3;
                    break;
            }
            // Types p and s prefix the item number; types t and z prefix the 1-based position and
            // set no detail line.
            if (branch == 0) {
                String text = topicItem.number + " - " + topicItem.name;
                BidiFormatter formatter = BidiFormatter.getInstance();
                // unicodeWrap wraps the text for its own direction, so numbers and mixed-script
                // names keep their order inside the row.
                itemHolder.nameView.setText(formatter.unicodeWrap(text));
                // The detail line joins the description with fixed labels and the verse count;
                // type s also adds the rukus count.
                itemHolder.numberView.setText(BidiFormatter.getInstance().unicodeWrap(topicItem.description + "\u060c \u0622\u06cc\u062a: " + topicItem.verses));
            } else if (branch == 1) {
                String text = topicItem.number + " - " + topicItem.name;
                BidiFormatter formatter = BidiFormatter.getInstance();
                itemHolder.nameView.setText(formatter.unicodeWrap(text));
                itemHolder.numberView.setText(BidiFormatter.getInstance().unicodeWrap(topicItem.description + "\u060c  \u0631\u06a9\u0648\u0639\u0627\u062a: " + topicItem.rukus + "\u060c  \u0622\u06cc\u0627\u062a: " + topicItem.verses));
            } else if (branch == 2) {
                String text = (i + 1) + " - " + topicItem.name;
                BidiFormatter formatter = BidiFormatter.getInstance();
                itemHolder.nameView.setText(formatter.unicodeWrap(text));
            } else if (branch == 3) {
                String text = (i + 1) + " - " + topicItem.name;
                BidiFormatter formatter = BidiFormatter.getInstance();
                itemHolder.nameView.setText(formatter.unicodeWrap(text));
            }
        }
        // Each bind creates a new listener that captures this position and holder, replacing any
        // listener set earlier on the row view.
        itemHolder.itemView.setOnClickListener(new ItemClickListener(this, i, itemHolder));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // The layout group is the view type, so rows of the other layout are never rebound.
    @Override
    public int getItemViewType(int i) {
        return "a".equals(this.listType) || "c".equals(this.listType) || "r".equals(this.listType) ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        // View type 1 gets the radio-row layout. ItemHolder finds views by id, so any id missing
        // from the chosen layout leaves that holder field null.
        if (i == 1) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cus_spin_row, viewGroup, false);
        } else {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.content, viewGroup, false);
        }
        // The layout params are replaced so each row spans the list width and wraps its height.
        inflate.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(inflate);
    }

    public void setItems(ArrayList<TopicItem> list, String str, int i) {
        this.listType = str;
        this.selectedIndex = i;
        this.items.clear();
        this.items.addAll(list);
        // A full refresh is needed because a type change can change every row's view type.
        notifyDataSetChanged();
    }

    /**
     * Receives a row position and a type string.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int i, String str);
    }

    public final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView nameView;
        public TextView numberView;
        public TextView titleView;
        public RadioButton radioButton;

        @Override
        public void onClick(View view) {
            ContentAdapter.this.listener.onItemSelected(getAdapterPosition(), ContentAdapter.this.listType);
        }

        public ItemHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.con_name);
            this.numberView = view.findViewById(R.id.con_num);
            this.titleView = view.findViewById(R.id.tv_name);
            this.radioButton = view.findViewById(R.id.rbtn);
            view.setOnClickListener(this);
        }
    }
}
