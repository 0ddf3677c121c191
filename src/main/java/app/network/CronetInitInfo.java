package app.network;

/**
 * The message of the exception Cronet failed to start with, or "".
 */
public final class CronetInitInfo {
    public static volatile String cronetExceptionMessage = "";
}
