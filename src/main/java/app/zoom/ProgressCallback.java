package app.zoom;

/**
 * Told how far an enter or exit transition of the zoom view has come (0 to 1).
 */
public interface ProgressCallback {
    void onProgress(float progress);

    void onStart();
}
