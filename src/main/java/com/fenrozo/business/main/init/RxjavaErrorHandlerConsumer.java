/*
 * Global RxJava error consumer that unwraps one level of RxJava wrapper exceptions and reports
 * anything other than I/O, RPC or interruption errors through NptUtils.ensureNotReached.
 */
package com.fenrozo.business.main.init;

import app.rpc.RpcException;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.exceptions.UndeliverableException;
import io.reactivex.functions.Consumer;
import npth.util.NptUtils;

import java.io.IOException;
import java.net.SocketException;


public final class RxjavaErrorHandlerConsumer<T> implements Consumer<Throwable> {
  public static final RxjavaErrorHandlerConsumer INSTANCE = new RxjavaErrorHandlerConsumer();

  @Override
  public void accept(Throwable obj) {
    Throwable th = (Throwable) obj;
    // Unwrap the RxJava wrapper exceptions to inspect the real cause
    if (th instanceof UndeliverableException) {
      th = th.getCause();
    } else if (th instanceof OnErrorNotImplementedException) {
      th = th.getCause();
    }
    // Expected failures are swallowed silently; a null cause after unwrapping matches none of
    // these types and is reported.
    if (!(th instanceof IOException)
        && !(th instanceof SocketException)
        && !(th instanceof RpcException)
        && !(th instanceof InterruptedException)) {
      NptUtils.ensureNotReached(th, "RxJava throw Exception!");
    }
  }
}
