package app.network;

/**
 * Every registered listener must be an IXtcServiceImpl$NetworkCallback, because notifyListeners
 * casts to that type.
 */
public interface NetworkListener {
}
