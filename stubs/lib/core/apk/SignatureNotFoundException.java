package lib.core.apk;

/**
 * Stand-in for the channel-reader library's "no APK Signing Block" exception.
 */
public class SignatureNotFoundException extends Exception {
    public SignatureNotFoundException(String message) {
        super(message);
    }
}
