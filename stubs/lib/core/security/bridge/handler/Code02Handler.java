package lib.core.security.bridge.handler;

/** Stand-in for a security SDK callback handler (code 268435458); it handles nothing here. */
public class Code02Handler implements ms.bd.c.a {
}
