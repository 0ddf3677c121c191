package memory.trim;

/**
 * Stand-in for the memory SDK's trim listener (no registry serves the SDK): told to free memory at
 * a trim level.
 */
public interface TrimListener {
    void onTrim(TrimType trimType);
}
