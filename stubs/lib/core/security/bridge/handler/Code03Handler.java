package lib.core.security.bridge.handler;

/** Stand-in for a security SDK callback handler (code 268435459); it handles nothing here. */
public class Code03Handler implements ms.bd.c.a {
}
