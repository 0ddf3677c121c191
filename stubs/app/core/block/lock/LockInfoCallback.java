package app.core.block.lock;

/** Stand-in for the APM SDK's lock info callback. */
public interface LockInfoCallback {
    void onLockInfo(String lockInfo);
}
