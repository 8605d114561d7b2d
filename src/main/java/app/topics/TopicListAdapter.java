/*
 * Shows a list of topic strings, one per row, in the layout held by layoutRes. The constructor
 * sets that layout to mq_topics.
 */
package app.topics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import org.jbht.dallelio.R;

public final class TopicListAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<String> topics;
    public int layoutRes;

    public TopicListAdapter(Context context, ArrayList<String> arrayList) {
        this.topics = arrayList;
        this.context = context;
        this.layoutRes = R.layout.mq_topics;
    }

    @Override
    public Object getItem(int i) {
        return this.topics.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getCount() {
        return this.topics.size();
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh view; the recycled view passed in is not used.
        View inflate = LayoutInflater.from(this.context).inflate(this.layoutRes, viewGroup, false);
        String str = this.topics.get(i);
        ((TextView) inflate.findViewById(R.id.tvMainTopic)).setText(str);
        return inflate;
    }
}
