/*
 * Runtime field annotation naming a single ProtoType constant; the value has no default and must
 * be written at each use.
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
public @interface FieldAlias {
    ProtoType value();
}
