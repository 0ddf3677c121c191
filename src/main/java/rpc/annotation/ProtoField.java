/*
 * Runtime field annotation with a required integer id and a Label tag that defaults to OPTIONAL;
 * Label offers five constants.
 */
package rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ProtoField {
    int id();

    Label tag() default Label.OPTIONAL;

    enum Label {
        REQUIRED,
        OPTIONAL,
        REPEATED,
        ONE_OF,
        PACKED
    }
}
