package memory.trim;

/**
 * Stand-in for the memory SDK's registry of trim listeners (no registry serves the SDK).
 */
public interface TrimListenerRegistry {
    void addListener(TrimListener listener);
}
