package lib.core.security.bridge.handler;

/** Stand-in for a security SDK callback handler (code 268435462); it handles nothing here. */
public class Code06Handler implements ms.bd.c.a {
}
