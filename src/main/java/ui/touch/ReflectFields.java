/*
 * Holds a singleton and four static Field slots that stay null until assigned.
 */
package ui.touch;

import java.lang.reflect.Field;

public final class ReflectFields {
    public final static ReflectFields INSTANCE = new ReflectFields();
    public static Field delegateField;
    public static Field viewField;
    public static Field attachInfoField;
    public static Field stableInsetsField;
}
