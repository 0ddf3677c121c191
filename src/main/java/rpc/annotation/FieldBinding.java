/*
 * Runtime field annotation that carries one required ProtoType constant, readable by reflection
 * because retention is RUNTIME.
 */
package rpc.annotation;

import app.rpc.config.ProtoType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface FieldBinding {
    ProtoType value();
}
