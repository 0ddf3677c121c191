package app.executor;

/**
 * Waits for both the device id and the install id; DeviceIdHelper calls it once both are known.
 */
public interface IdentityCallback {
    void setIds(String did, String iid);
}
