package lib.core.security.bridge.handler;

/** Stand-in for a security SDK callback handler (code 268435461); it handles nothing here. */
public class Code05Handler implements ms.bd.c.a {
}
