/*
 * Runtime annotation for fields or types that ties them to one ProtoType constant, which must
 * always be given because it has no default.
 */
package rpc.annotation;

import app.rpc.config.ProtoType;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD, ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface ClassBinding {
    ProtoType value();
}
