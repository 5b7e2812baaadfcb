/*
 * Start and finish notifications; AppTask calls onFinish after stopping the manager.
 */
package app.growth;

public interface PhotoListener {
    void onStart();

    void onFinish();
}
