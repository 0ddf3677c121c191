package lib.core.security.bridge.handler;

/** Stand-in for a security SDK callback handler (code 268435463); it handles nothing here. */
public class Code07Handler implements ms.bd.c.a {
}
