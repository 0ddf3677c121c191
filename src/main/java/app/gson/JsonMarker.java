/*
 * Empty marker interface; it declares no methods at all.
 */
package app.gson;

public interface JsonMarker {

}
