package ui.touch;

public interface TouchCallback {
    boolean isReady();

    void reset();

    void onSelected(int index);

    /**
     * No ordering between start and end is imposed by this interface.
     */
    void onRangeChanged(int start, int end);
}
