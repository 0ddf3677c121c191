/*
 * Runtime method annotation choosing a SerializeType, JSON unless another constant is written, so
 * reflection can read it while the program runs.
 */
package rpc.annotation;

import app.rpc.config.SerializeType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.METHOD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface Codec {
    SerializeType value() default SerializeType.JSON;
}
