/*
 * Runtime method annotation with an optional string value that defaults to empty and is not
 * documented.
 */
package rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Path2 {

    String value() default "";
}
