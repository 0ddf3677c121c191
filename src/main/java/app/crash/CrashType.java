package app.crash;

/**
 * Kinds of crash report; ALL stands for every kind when a crash callback is registered.
 */
public enum CrashType {
    LAUNCH("launch", "launch"),
    NATIVE("native", "native"),
    JAVA("java", "java"),
    CUSTOM_JAVA("custom_java", "custom_java"),
    DART("dart", "dart"),
    ANR("anr", "anr"),
    BLOCK("block", "block"),
    ALL("all", "all");

    public final String code;
    public final String typeName;

    CrashType(String code, String typeName) {
        this.code = code;
        this.typeName = typeName;
    }
}
