package lib.core.security.bridge.handler;

/** Stand-in for a security SDK callback handler (code 268435457); it handles nothing here. */
public class Code01Handler implements ms.bd.c.a {
}
