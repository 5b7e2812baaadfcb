/*
 * Pairs the root of the edit_chart layout with the EditChartBinding built from that same root, so
 * both refer to one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import app.databinding.EditChartBinding;

/**
 * Binding of the edit_chart layout (EditChart): the root and the options it holds.
 */
public final class ViewBindingHolder {
    public final View root;
    public final EditChartBinding content;

    private ViewBindingHolder(View root, EditChartBinding content) {
        this.root = root;
        this.content = content;
    }

    public static ViewBindingHolder inflate(LayoutInflater inflater) {
        // Inflated with no parent and never attached; the caller adds getRoot() where it is shown.
        return bind(inflater.inflate(com.syterel.childgrowthtracker.R.layout.edit_chart, null, false));
    }

    public static ViewBindingHolder bind(View root) {
        return new ViewBindingHolder(root, EditChartBinding.bind(root));
    }

    public View getRoot() {
        return root;
    }
}
