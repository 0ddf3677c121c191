package app.launch.evil;

/**
 * A lock that blocked the main thread during launch: the blocked stack, how long, and the owner.
 */
public class LockInfo {
    public long crashTime;
    public long lockDuration;
    public String blockStack = "";
    public String blockStackExtra = "";
    public String ownerThread;
    public String ownerStack;
}
