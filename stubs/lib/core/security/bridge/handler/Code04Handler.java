package lib.core.security.bridge.handler;

/** Stand-in for a security SDK callback handler (code 268435460); it handles nothing here. */
public class Code04Handler implements ms.bd.c.a {
}
