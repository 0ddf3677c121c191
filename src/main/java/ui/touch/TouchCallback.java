/*
 * Declares callbacks for readiness, reset, selection, keyboard height changes and range changes.
 */
package ui.touch;

public interface TouchCallback {
    boolean isReady();

    void reset();

    void onSelected(int index);

    void onKeyboardHeightChanged(int height, int heightDiff);

    void onRangeChanged(int start, int end);
}
