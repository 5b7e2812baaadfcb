/*
 * Binds the child list screen: a DrawerLayout root holding a navigation view and an included
 * content view, whose own binding comes from ChildListBinding.bind. The one-argument inflate
 * passes no parent to the three-argument form. bind checks the content first and the navigation
 * view second, throwing with the name of whichever is absent.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.syterel.childgrowthtracker.R;

import databinding.ChildListBinding;

/**
 * Binding of the child_list layout (the ChildList screen): the drawer, its navigation view and the
 * included child_list_content.
 */
public final class ChartViewPagerBinding {
    public final DrawerLayout container;
    public final NavigationView child;
    public final ChildListBinding nested;

    private ChartViewPagerBinding(DrawerLayout container, NavigationView child, ChildListBinding nested) {
        this.container = container;
        this.child = child;
        this.nested = nested;
    }

    public DrawerLayout getRoot() {
        return container;
    }

    public static ChartViewPagerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChartViewPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated against the parent but not attached, so the returned view is the drawer itself;
        // attachToParent true then needs a non-null parent.
        View root = inflater.inflate(R.layout.child_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChartViewPagerBinding bind(View rootView) {
        int missingId = R.id.child_list_content;
        View content = ViewBindings.findChildViewById(rootView, R.id.child_list_content);
        if (content != null) {
            // The content view is passed on, so the nested binding looks up its views beneath it.
            ChildListBinding nested = ChildListBinding.bind(content);
            missingId = R.id.nav_view;
            NavigationView navView = ViewBindings.findChildViewById(rootView, R.id.nav_view);
            if (navView != null) {
                // Stored as container, child and nested in that order.
                return new ChartViewPagerBinding((DrawerLayout) rootView, navView, nested);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
