package app.register.common.status;

/**
 * Stand-in for the security SDK's run status (1 once it runs). The SDK never starts here (its
 * licence check refuses every licence), so the status stays 0.
 */
public final class CharClassifier {
    public static int getStatus() {
        return 0;
    }
}
