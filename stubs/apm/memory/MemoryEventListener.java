package apm.memory;

/** Stand-in for the APM SDK's memory event listener type. */
public interface MemoryEventListener {
    void onEvent(String event);
}
