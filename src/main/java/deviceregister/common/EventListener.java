package deviceregister.common;

/** Receives the register SDK's events; set through DeviceRegisterManager.setListener. */
public interface EventListener {
}
