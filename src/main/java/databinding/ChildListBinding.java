/*
 * Inflates the child_list_content layout and collects its toolbar, list, add button and two
 * progress bars under a CoordinatorLayout root. inflate hands off to bind, which finds the five
 * views in a fixed order and throws a NullPointerException naming the first one that is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the child_list_content layout: the toolbar, the list of children, the add button and
 * the two progress bars.
 */
public final class ChildListBinding {
    public final CoordinatorLayout rootView;
    public final ProgressBar backgroundProgress;
    public final RecyclerView contentView;
    public final FloatingActionButton fab;
    public final ProgressBar loadingProgress;
    public final MaterialToolbar toolbar;

    /**
     * Only bind calls this, after all five lookups succeeded, so every field is non-null.
     */
    private ChildListBinding(CoordinatorLayout rootView, ProgressBar backgroundProgress, RecyclerView contentView,
            FloatingActionButton fab, ProgressBar loadingProgress, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.backgroundProgress = backgroundProgress;
        this.contentView = contentView;
        this.fab = fab;
        this.loadingProgress = loadingProgress;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ChildListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true; the root is inflated unattached and
     * added afterwards, so the value returned is always the layout root and never the parent.
     */
    public static ChildListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.child_list_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each nested check assigns missingId before its lookup. For example, if fab is absent, the
     * first two lookups succeed, missingId equals R.id.fab, and the message names fab.
     */
    public static ChildListBinding bind(View rootView) {
        int missingId = R.id.background_progress;
        ProgressBar backgroundProgress = ViewBindings.findChildViewById(rootView, R.id.background_progress);
        if (backgroundProgress != null) {
            missingId = R.id.content_view;
            RecyclerView contentView = ViewBindings.findChildViewById(rootView, R.id.content_view);
            if (contentView != null) {
                missingId = R.id.fab;
                FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
                if (fab != null) {
                    missingId = R.id.loading_progress;
                    ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, R.id.loading_progress);
                    if (loadingProgress != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            // Throws ClassCastException if rootView is not a CoordinatorLayout,
                            // even when all five views were found.
                            return new ChildListBinding((CoordinatorLayout) rootView, backgroundProgress, contentView, fab, loadingProgress, toolbar);
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; getResourceName turns the stored ID into its
        // package:id/name form.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
