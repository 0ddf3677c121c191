package crash;

/** The kinds of crash report; ALL stands for every kind when a callback is registered. */
public enum CrashType {
    LAUNCH("launch"), JAVA("java"), NATIVE("native"), CUSTOM_JAVA("custom_java"), DART("dart"),
    ANR("anr"), BLOCK("block"), ALL("all");

    public final String typeName;

    CrashType(String typeName) {
        this.typeName = typeName;
    }
}
