/*
 * Holds the activity_muqadma views passed in by the caller, and getRoot returns the outer layout
 * for setContentView.
 */
package bindings;

import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The views of activity_muqadma, bound by Muqadma.
 */
public final class MuqadmaBinding {
    public final ConstraintLayout rootView;
    public final AppBarLayout appbar;
    public final ExpandableListView topicsList;
    public final ListView tajveedList;
    public final ConstraintLayout mainLayout;
    public final Toolbar toolbar;

    /**
     * rootView and mainLayout are both ConstraintLayouts, so only the argument order tells them
     * apart. Passing them swapped compiles, but getRoot would then return the inner layout.
     */
    public MuqadmaBinding(ConstraintLayout rootView, AppBarLayout appbar, ExpandableListView topicsList,
                          ListView tajveedList, ConstraintLayout mainLayout, Toolbar toolbar) {
        this.rootView = rootView;
        this.appbar = appbar;
        this.topicsList = topicsList;
        this.tajveedList = tajveedList;
        this.mainLayout = mainLayout;
        this.toolbar = toolbar;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }
}
