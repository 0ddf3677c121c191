package deviceregister.core.service.provider;

/** A source of the registration ids; the register code reads it as a DeviceIdStore. */
public interface IdProvider {
}
