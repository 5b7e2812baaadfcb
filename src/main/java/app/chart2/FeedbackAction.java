/*
 * Bundles the button actions of the Feedback screen into one Kotlin no-argument function chosen by
 * mode. Mode 3 hides the keyboard and submits the typed text through the view model, and mode 1
 * opens a mail compose intent and closes the screen. Modes 0, 2 and any other value just finish
 * the activity. invoke runs perform in every branch and returns Unit.
 */
package app.chart2;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.syterel.childgrowthtracker.R;
import com.syterel.childgrowthtracker.ui.Feedback;

import app.binding.FeedbackBinding;
import app.growth.AppUtils;
import app.viewmodel.FeedbackViewModel;

import java.text.MessageFormat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedbackAction extends Lambda implements Function0 {
    public final int mode;
    public final Feedback feedback;

    public FeedbackAction(Feedback feedback, int n10) {
        super(0);
        this.mode = n10;
        this.feedback = feedback;
    }

    public final void perform() {
        int n10 = this.mode;
        Feedback feedback = this.feedback;
        switch (n10) {
            default: {
                feedback.finish();
                return;
            }
            case 3: {
                int n11 = Feedback.requestCode;
                // The keyboard is hidden first; the view model and binding must both be set before
                // the text is read.
                feedback.hideKeyboard();
                FeedbackViewModel feedbackViewModel = feedback.viewModel;
                if (feedbackViewModel == null) {
                    AppUtils.throwUninitialized("viewModel");
                    throw null;
                }
                FeedbackBinding viewBindingHolder = feedback.binding;
                if (viewBindingHolder == null) {
                    AppUtils.throwUninitialized("binding");
                    throw null;
                }
                String text = ((EditText) viewBindingHolder.feedbackText).getText().toString();
                // The text is read at the moment of submission and sent with an empty string as
                // the first argument and the screen itself as the third.
                feedbackViewModel.submitFeedback("", text, feedback);
                return;
            }
            case 2: {
                feedback.finish();
                return;
            }
            case 1: {
                // Opens the mail app with a prefilled subject that carries the app version.
                Intent intent = new Intent("android.intent.action.SENDTO");
                String subject = MessageFormat.format(feedback.getString(R.string.feedback_subject), "2023.06.b");
                // Uri.encode percent-encodes the formatted subject so that spaces and symbols stay
                // valid inside the mailto query.
                intent.setData(Uri.parse("mailto:feedback@mail.example?subject=" + Uri.encode(subject)));
                // startActivity throws if no app handles SENDTO, and finish is then never reached.
                feedback.startActivity(intent);
                feedback.finish();
                return;
            }
            case 0: {
                feedback.finish();
                return;
            }
        }
    }

    @Override
    public final Object invoke() {
        // All five branches call perform, so the mode is decided there alone.
        int n10 = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (n10) {
            default: {
                this.perform();
                return unit;
            }
            case 3: {
                this.perform();
                return unit;
            }
            case 2: {
                this.perform();
                return unit;
            }
            case 1: {
                this.perform();
                return unit;
            }
            case 0: 
        }
        this.perform();
        return unit;
    }
}
