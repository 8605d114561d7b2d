/*
 * Feeds an expandable list with topic group titles and their sub-topic strings. Children are found
 * by looking up a group's title in the children map, so groups and children must stay in step; a
 * title with no map entry makes requireNonNull throw. Rows reuse the view passed in when there is
 * one. Language code B switches the child font and sets the group text gravity.
 */
package app.topics;

import androidx.core.content.res.ResourcesCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.jbht.dallelio.R;

public final class TopicExpandableAdapter extends BaseExpandableListAdapter {
    public Context context;
    public List<String> groups;
    public Map<String, List<String>> children;
    public String languageCode;

    public TopicExpandableAdapter(Context context, List<String> groups, Map<String, List<String>> children, String lng) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        this.languageCode = lng;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getChildView(int group, int position, boolean b, View view, ViewGroup viewGroup) {
        String str = (String) getChild(group, position);
        Log.e("MUQ","sub topic in adap: "+str);
        // A row is inflated without a parent only when no recycled view is offered; a recycled
        // view is reused as it is.
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.mq_sub_topics, null);
        }
        TextView tv = view.findViewById(R.id.tvSubTopic);
        // The font is set on every bind of a B adapter; other codes leave the layout's own
        // typeface.
        if ("B".equals(this.languageCode)) {
            tv.setTypeface(ResourcesCompat.getFont(this.context, R.font.noorehuda));
        }
        tv.setText(str);
        return view;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getGroupView(int group, boolean b, View view, ViewGroup viewGroup) {
        String topic = (String) getGroup(group);
        Log.e("MUQ","Topic in adap: "+topic);
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.mq_topics, null);
        }
        TextView tv = view.findViewById(R.id.tvMainTopic);
        if ("B".equals(this.languageCode)) {
            tv.setGravity(8388613);
        }
        tv.setText(topic);
        return view;
    }

    @Override
    public Object getChild(int group, int position) {
        // The children map is keyed by group title, so for group 0 titled X this reads
        // children.get(X).get(position).
        return Objects.requireNonNull(this.children.get(this.groups.get(group))).get(position);
    }

    @Override
    public long getChildId(int group, int position) {
        // Ids are positions, and hasStableIds returns false, so ids do not follow items across
        // data changes.
        return (long) position;
    }

    @Override
    public int getChildrenCount(int listPosition) {
        return Objects.requireNonNull(this.children.get(this.groups.get(listPosition))).size();
    }

    public Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int group, int position) {
        // Every child can be selected.
        return true;
    }
}
