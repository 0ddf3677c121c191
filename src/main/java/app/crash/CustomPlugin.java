package app.crash;

import java.util.Map;

/** Adds its entries to each crash report of the types it was registered for. */
public interface CustomPlugin {
    Map<? extends String, ? extends String> getExtraInfo(CrashType crashType);
}
