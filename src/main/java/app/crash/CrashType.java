package app.crash;

/**
 * Kinds of crash report.
 */
public enum CrashType {
    LAUNCH("launch", "launch"),
    NATIVE("native", "native");

    public final String code;
    public final String typeName;

    CrashType(String code, String typeName) {
        this.code = code;
        this.typeName = typeName;
    }
}
