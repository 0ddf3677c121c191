package sdk.core;

/**
 * What the application keeps as its app context (BaseApplication.setAppContext): the app's
 * information, AppInfo.
 */
public interface EventListener {
}
