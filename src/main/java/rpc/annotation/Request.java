/*
 * Runtime method annotation with three settings: a bizParams name list (empty by default), a
 * commonParams flag (true by default) and a serialize type (JSON by default).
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
public @interface Request {
    String[] bizParams() default {};

    boolean commonParams() default true;

    SerializeType serialize() default SerializeType.JSON;
}
