package app.dispatch;

/**
 * The options that ConfigHolder and its Settings are built with (neither stores them).
 */
public class Options {
}
