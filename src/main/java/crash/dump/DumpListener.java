package crash.dump;

/** Told when a native memory dump has been written. */
public class DumpListener {
    public void onDumped(String path) {
    }
}
