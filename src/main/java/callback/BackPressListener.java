/*
 * A single callback the fragment calls when it wants to go back.
 */
package callback;

/**
 * Implemented by the activity that hosts MenuOptionFragment: the fragment's Back key and tutorial
 * button ask it to go back.
 */
public interface BackPressListener {
    void onBackRequested();
}
