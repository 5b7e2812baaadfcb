package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.syterel.childgrowthtracker.R;

/**
 * Binding of the view_measurements layout (the ViewMeasurements screen): the included content, the add button and
 * the first-visit tutorial overlay.
 */
public final class ChildListBinding {
    public final CoordinatorLayout rootView;
    public final ImageView arrowOne;
    public final ImageView arrowThree;
    public final ImageView arrowTwo;
    public final FloatingActionButton fab;
    public final MaterialButton gotItButton;
    public final TextView hintText;
    public final TextView overlay;
    public final TextView panel;
    public final FrameLayout tutorial;
    public final ContentBinding content;

    private ChildListBinding(CoordinatorLayout rootView, ImageView arrowOne, ImageView arrowThree, ImageView arrowTwo, FloatingActionButton fab, MaterialButton gotItButton, TextView hintText, TextView overlay, TextView panel, FrameLayout tutorial, ContentBinding content) {
        this.rootView = rootView;
        this.arrowOne = arrowOne;
        this.arrowThree = arrowThree;
        this.arrowTwo = arrowTwo;
        this.fab = fab;
        this.gotItButton = gotItButton;
        this.hintText = hintText;
        this.overlay = overlay;
        this.panel = panel;
        this.tutorial = tutorial;
        this.content = content;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ChildListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChildListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_measurements, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ChildListBinding bind(View rootView) {
        int missingId = R.id.arrow_one;
        ImageView arrowOne = ViewBindings.findChildViewById(rootView, R.id.arrow_one);
        if (arrowOne != null) {
            missingId = R.id.arrow_three;
            ImageView arrowThree = ViewBindings.findChildViewById(rootView, R.id.arrow_three);
            if (arrowThree != null) {
                missingId = R.id.arrow_two;
                ImageView arrowTwo = ViewBindings.findChildViewById(rootView, R.id.arrow_two);
                if (arrowTwo != null) {
                    missingId = R.id.fab;
                    FloatingActionButton fab = ViewBindings.findChildViewById(rootView, R.id.fab);
                    if (fab != null) {
                        missingId = R.id.got_it_button;
                        MaterialButton gotItButton = ViewBindings.findChildViewById(rootView, R.id.got_it_button);
                        if (gotItButton != null) {
                            missingId = R.id.hint_text;
                            TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text);
                            if (hintText != null) {
                                missingId = R.id.overlay;
                                TextView overlay = ViewBindings.findChildViewById(rootView, R.id.overlay);
                                if (overlay != null) {
                                    missingId = R.id.panel;
                                    TextView panel = ViewBindings.findChildViewById(rootView, R.id.panel);
                                    if (panel != null) {
                                        missingId = R.id.tutorial;
                                        FrameLayout tutorial = ViewBindings.findChildViewById(rootView, R.id.tutorial);
                                        if (tutorial != null) {
                                            missingId = R.id.view_measurements_content;
                                            View contentView = ViewBindings.findChildViewById(rootView, R.id.view_measurements_content);
                                            if (contentView != null) {
                                                ContentBinding content = ContentBinding.bind(contentView);
                                                return new ChildListBinding((CoordinatorLayout) rootView, arrowOne, arrowThree, arrowTwo, fab, gotItButton, hintText, overlay, panel, tutorial, content);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
