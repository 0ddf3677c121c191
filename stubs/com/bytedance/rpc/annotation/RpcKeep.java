package com.bytedance.rpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the outside RPC SDK's keep marker on message classes (it tells the shrinker to keep
 * them for reflection); it carries no behaviour.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface RpcKeep {
}
