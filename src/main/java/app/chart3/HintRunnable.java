/*
 * Shows one of two first-run tap-target hints on a ChildList screen. Mode 0 points at the
 * add-child floating button and mode 1 at the first row of the child list. The constructor used
 * fixes the mode and the PromptListener index (0 or 2), so the listener later marks the matching
 * preference key. run reads the activity and the view through weak references. It shows nothing
 * when either is gone, when the hint's key is non-zero, when the drawer is open or when the
 * activity is finishing.
 */
package app.chart3;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.ChildList;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;

import androidx.core.content.ContextCompat;

import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;
import uk.co.samuelwall.materialtaptargetprompt.extras.backgrounds.RectanglePromptBackground;
import uk.co.samuelwall.materialtaptargetprompt.extras.focals.RectanglePromptFocal;

import app.growth.AppUtils;
import app.prefs.PreferenceStore;

public final class HintRunnable implements Runnable {
    /**
     * Weak, so a pending run does not keep a closed ChildList reachable; once it is cleared, run
     * does nothing.
     */
    public final WeakReference listRef;
    /**
     * Holds the FloatingActionButton in mode 0 and the RecyclerView in mode 1, and run casts it to
     * match the mode.
     */
    public final WeakReference viewRef;
    public final PreferenceStore prefs;
    /**
     * Writes 1 under the hint's key when the prompt reaches state 6, which makes later runs skip
     * the hint.
     */
    public final PromptListener promptListener;
    /**
     * 0 for the add-child hint and 1 for the click-child hint; only the constructors set it.
     */
    public final int mode;

    public HintRunnable(ChildList childList, PreferenceStore preferenceStore, RecyclerView recyclerView) {
        this.mode = 1;
        AppUtils.checkParameterNotNull(childList, "c");
        AppUtils.checkParameterNotNull(preferenceStore, "p");
        this.listRef = new WeakReference<>(childList);
        this.prefs = preferenceStore;
        this.viewRef = new WeakReference<>(recyclerView);
        // Index 2 falls to PromptListener's default branch, which writes CLICK_CHILD_HINT, the
        // same key that case 1 of run checks.
        this.promptListener = new PromptListener(preferenceStore, 2);
    }

    @Override
    public final void run() {
        WeakReference weakReference = this.viewRef;
        WeakReference weakReference2 = this.listRef;
        int i = this.mode;
        PromptListener promptListener = this.promptListener;
        PreferenceStore preferenceStore = this.prefs;
        // A mode other than 0 or 1 matches no case, so run returns without doing anything.
        switch (i) {
            case 0:
                // The whole attempt is wrapped, so an Exception from the lookups or from the
                // prompt library only skips the hint and does not reach the caller.
                try {
                    ChildList childList = (ChildList) weakReference2.get();
                    if (childList != null) {
                        FloatingActionButton button = (FloatingActionButton) weakReference.get();
                        // Skipped once the hint is marked seen (key not 0), while the drawer is
                        // open, or while the activity is finishing.
                        if (button != null && preferenceStore.getInt(0, "com.growthtracker.ADD_CHILD_HINT") == 0 && !childList.drawerOpen && !childList.isFinishing()) {
                            // The activity serves as the prompt's context. The listener is
                            // attached before show so that the dismissal state can be recorded.
                            MaterialTapTargetPrompt.Builder prompt = new MaterialTapTargetPrompt.Builder(childList);
                            prompt.setTarget(button);
                            prompt.setPrimaryText(childList.getString(R.string.add_a_child));
                            prompt.setSecondaryText(childList.getString(R.string.add_a_child_second));
                            prompt.setBackgroundColour(ContextCompat.getColor(childList, R.color.tapTargetBackground));
                            prompt.setFocalColour(ContextCompat.getColor(childList, R.color.tapTargetFocal));
                            prompt.setIdleAnimationEnabled(true);
                            prompt.setPromptStateChangeListener(promptListener);
                            prompt.show();
                        }
                    }
                } catch (Exception exception) {
                }
                return;
            case 1:
                try {
                    ChildList childList = (ChildList) weakReference2.get();
                    if (childList != null) {
                        RecyclerView recyclerView = (RecyclerView) weakReference.get();
                        // Uses the same gates as mode 0, but keyed on CLICK_CHILD_HINT.
                        if (recyclerView != null && preferenceStore.getInt(0, "com.growthtracker.CLICK_CHILD_HINT") == 0 && !childList.drawerOpen && !childList.isFinishing()) {
                            // getChildAt(0) is the first attached row. It is null when no rows are
                            // laid out yet, and then no hint appears.
                            View childAt = recyclerView.getChildAt(0);
                            View parent = (View) recyclerView.getParent();
                            if (childAt != null && parent != null) {
                                MaterialTapTargetPrompt.Builder prompt = new MaterialTapTargetPrompt.Builder(childList);
                                prompt.setTarget(childAt);
                                // Unlike mode 0, this prompt is clipped to the list's parent view
                                // and uses a rectangular background and focal.
                                prompt.setClipToView(parent);
                                prompt.setPrimaryText(childList.getString(R.string.add_measurements));
                                prompt.setSecondaryText(childList.getString(R.string.add_measurements_second));
                                prompt.setPromptBackground(new RectanglePromptBackground());
                                prompt.setBackgroundColour(ContextCompat.getColor(childList, R.color.tapTargetBackground));
                                prompt.setFocalColour(ContextCompat.getColor(childList, R.color.tapTargetFocal));
                                prompt.setIdleAnimationEnabled(true);
                                prompt.setPromptFocal(new RectanglePromptFocal());
                                prompt.setPromptStateChangeListener(promptListener);
                                prompt.show();
                            }
                        }
                    }
                } catch (Exception e) {
                }
                return;
        }
    }

    /**
     * Mode 0 constructor. Its listener index 0 writes ADD_CHILD_HINT, the key that case 0 of run
     * checks.
     */
    public HintRunnable(ChildList childList, FloatingActionButton floatingActionButton, PreferenceStore preferenceStore) {
        this.mode = 0;
        AppUtils.checkParameterNotNull(childList, "c");
        AppUtils.checkParameterNotNull(preferenceStore, "p");
        this.listRef = new WeakReference<>(childList);
        this.viewRef = new WeakReference<>(floatingActionButton);
        this.prefs = preferenceStore;
        this.promptListener = new PromptListener(preferenceStore, 0);
    }
}
