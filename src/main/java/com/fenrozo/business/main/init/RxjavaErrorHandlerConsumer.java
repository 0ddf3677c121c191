package com.fenrozo.business.main.init;

import app.rpc.RpcException;
import crash.util.NptUtils;

import java.io.IOException;
import java.net.SocketException;

import q.a.k.d;
import q.a.l.b;

/**
 * Reports unexpected stream errors; I/O, socket, RPC and interrupt errors are dropped without a
 * report.
 */
public final class RxjavaErrorHandlerConsumer<T> implements b {
  public static final RxjavaErrorHandlerConsumer INSTANCE = new RxjavaErrorHandlerConsumer();

  @Override
  public void a(Object obj) {
    Throwable th = (Throwable) obj;
    // Unwrap the RxJava wrapper exceptions to inspect the real cause
    if (th instanceof d) {
      // Only one wrapper layer is removed; a wrapper with no cause yields null, which passes every
      // filter and reaches the report call.
      th = th.getCause();
    } else if (th instanceof q.a.k.b) {
      th = th.getCause();
    }
    if (!(th instanceof IOException)
        && !(th instanceof SocketException)
        && !(th instanceof RpcException)
        && !(th instanceof InterruptedException)) {
      NptUtils.reportException(th, "RxJava throw Exception!");
    }
  }
}
