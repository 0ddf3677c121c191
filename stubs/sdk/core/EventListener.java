package sdk.core;

/**
 * Stands in for the app-info interface of the outside SDK that AppInfo implements and
 * BaseApplication holds; no member is called through it.
 */
public interface EventListener {
}
