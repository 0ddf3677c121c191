package render.callback;

import java.util.List;

/**
 * The image downloader that RenderConfig holds; image spans ask it for their pictures.
 */
public interface Marker {
    /** Loads imageUrl (or a backup url) at about width x height and reports to callback. */
    void download(String imageUrl, int width, int height, List<String> backupUrls, ImageLoadCallback callback);
}
