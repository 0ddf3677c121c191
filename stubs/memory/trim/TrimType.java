package memory.trim;

/**
 * Stand-in for the memory SDK's trim levels (no registry serves the SDK): the level that
 * app.trim.TrimDispatcher hands to its listeners.
 */
public enum TrimType {
    OnCloseToDalvikHeapLimit
}
