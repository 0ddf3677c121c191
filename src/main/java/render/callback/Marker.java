package render.callback;

/**
 * Tag type; CustomImageSpan casts the configured downloader from it to QuestionImageDownloader.
 */
public interface Marker {
}
