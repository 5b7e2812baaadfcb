package app.viewmodel;

/**
 * The screen that FeedbackViewModel reports to: told when the feedback was sent (the error path
 * goes through FeedbackResultCallback).
 */
public interface FeedbackScreen {
    void onFeedbackSent();
}
