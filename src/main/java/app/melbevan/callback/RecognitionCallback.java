/*
 * Hook with no arguments, which PlateRecognitionClient calls after success or failure alike.
 */
package app.melbevan.callback;

public interface RecognitionCallback {

    void onComplete();
}
