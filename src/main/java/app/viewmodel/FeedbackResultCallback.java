/*
 * Reacts to the outcome of a feedback submission on a Feedback screen, with the behaviour chosen
 * by an integer id fixed at construction. Id 0 tells the screen the feedback was sent. Any other
 * id hides the screen's error text and progress bar and opens an alert dialog built from the
 * error, feedback-error, email and cancel strings. FeedbackViewModel.submitFeedback creates one
 * instance with each id and passes both to the database send call.
 */
package app.viewmodel;

import android.widget.ProgressBar;
import android.widget.TextView;

import app.chart2.FeedbackAction;
import app.growth.AppUtils;
import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.Feedback;
import app.binding.FeedbackBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedbackResultCallback extends Lambda implements Function0 {
    /**
     * The screen to update; every branch casts it to Feedback, so any other FeedbackScreen type
     * fails with a ClassCastException when invoked.
     */
    public final FeedbackScreen $callback;
    /**
     * Selects the behaviour: 0 for the sent notice, any other value for the error dialog.
     */
    public final int $r8$classId;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        FeedbackScreen feedbackScreen = this.$callback;
        // Both outer branches repeat the same inner switch on the same id, so the outcome depends
        // only on whether the id is 0.
        switch (this.$r8$classId) {
            case 0:
                switch (this.$r8$classId) {
                    case 0:
                        ((Feedback) feedbackScreen).onFeedbackSent();
                        break;
                    default:
                        Feedback feedback = (Feedback) feedbackScreen;
                        FeedbackBinding viewBindingHolder = feedback.binding;
                        // Error path: the binding is read and checked once for each of the two
                        // views; visibility 8 is View.GONE, so the error text and progress bar are
                        // taken out of the layout.
                        if (viewBindingHolder != null) {
                            ((TextView) viewBindingHolder.errorText).setVisibility(8);
                            FeedbackBinding viewBindingHolder2 = feedback.binding;
                            if (viewBindingHolder2 != null) {
                                ((ProgressBar) viewBindingHolder2.progressBar).setVisibility(8);
                                String string = feedback.getString(R.string.error);
                                AppUtils.checkNotNullWithSuffix(string, "getString(R.string.error)");
                                String string2 = feedback.getString(R.string.feedback_error);
                                AppUtils.checkNotNullWithSuffix(string2, "getString(R.string.feedback_error)");
                                String string3 = feedback.getString(R.string.email);
                                AppUtils.checkNotNullWithSuffix(string3, "getString(R.string.email)");
                                String string4 = feedback.getString(R.string.cancel);
                                AppUtils.checkNotNullWithSuffix(string4, "getString(R.string.cancel)");
                                // The two FeedbackAction objects, built with modes 1 and 2 on the
                                // same screen, supply the dialog's two actions.
                                androidx.lifecycle.AppUtils.showAlertDialog(feedback, string, string2, string3, string4, new FeedbackAction(feedback, 1), new FeedbackAction(feedback, 2), false, 1);
                                break;
                            } else {
                                // throwUninitialized reports the missing binding; the throw null
                                // after it means the branch can never fall through, and it raises
                                // a NullPointerException if the helper returns.
                                AppUtils.throwUninitialized("binding");
                                throw null;
                            }
                        } else {
                            AppUtils.throwUninitialized("binding");
                            throw null;
                        }
                }
                return unit;
            default:
                switch (this.$r8$classId) {
                    case 0:
                        ((Feedback) feedbackScreen).onFeedbackSent();
                        break;
                    default:
                        // Same handling as the first outer branch: binding checks, hidden views
                        // and the error dialog.
                        Feedback feedback2 = (Feedback) feedbackScreen;
                        FeedbackBinding viewBindingHolder3 = feedback2.binding;
                        if (viewBindingHolder3 != null) {
                            ((TextView) viewBindingHolder3.errorText).setVisibility(8);
                            FeedbackBinding viewBindingHolder4 = feedback2.binding;
                            if (viewBindingHolder4 != null) {
                                ((ProgressBar) viewBindingHolder4.progressBar).setVisibility(8);
                                String string5 = feedback2.getString(R.string.error);
                                AppUtils.checkNotNullWithSuffix(string5, "getString(R.string.error)");
                                String string6 = feedback2.getString(R.string.feedback_error);
                                AppUtils.checkNotNullWithSuffix(string6, "getString(R.string.feedback_error)");
                                String string7 = feedback2.getString(R.string.email);
                                AppUtils.checkNotNullWithSuffix(string7, "getString(R.string.email)");
                                String string8 = feedback2.getString(R.string.cancel);
                                AppUtils.checkNotNullWithSuffix(string8, "getString(R.string.cancel)");
                                androidx.lifecycle.AppUtils.showAlertDialog(feedback2, string5, string6, string7, string8, new FeedbackAction(feedback2, 1), new FeedbackAction(feedback2, 2), false, 1);
                                break;
                            } else {
                                AppUtils.throwUninitialized("binding");
                                throw null;
                            }
                        } else {
                            AppUtils.throwUninitialized("binding");
                            throw null;
                        }
                }
                return unit;
        }
    }

    /**
     * Passes arity 0 to super, matching this no-argument Function0.
     */
    public FeedbackResultCallback(FeedbackScreen feedbackScreen, int i) {
        super(0);
        this.$r8$classId = i;
        this.$callback = feedbackScreen;
    }
}
