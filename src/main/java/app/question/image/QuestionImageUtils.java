package app.question.image;

/**
 * Caller context passed along with question image fetches.
 */
public final class QuestionImageUtils {
}
