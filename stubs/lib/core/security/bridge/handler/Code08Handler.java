package lib.core.security.bridge.handler;

/** Stand-in for a security SDK callback handler (code 268435464); it handles nothing here. */
public class Code08Handler implements ms.bd.c.a {
}
