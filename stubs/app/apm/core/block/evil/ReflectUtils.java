package app.apm.core.block.evil;

/**
 * Stand-in for the APM SDK's reflection setup of the slow-method tracer: nothing to set up here.
 */
public final class ReflectUtils {
    public static final ReflectUtils reflector = new ReflectUtils();

    public void setup() {
    }
}
