package e.q.a.a.formatter;

/**
 * Throw this exception to indicate a problem with the format function.
 */
public class FormatException extends RuntimeException {
	/**
	 * Construct FormatException with the specified detail message and no cause.
	 */
	public FormatException(String message) {
		// Unchecked, so format implementations can throw it without declaring it.
		super(message);
	}
	/**
	 * Construct FormatException with the specified detail message and cause.
	 */
	public FormatException(String message, Throwable throwable) {
		super(message, throwable);
	}
	
}
