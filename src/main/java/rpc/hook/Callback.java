/*
 * Result listener typed by DATA that receives either the decoded data or an RpcException.
 */
package rpc.hook;

import app.rpc.RpcException;

public interface Callback<DATA> {
    void onSuccess(DATA data);

    void onError(RpcException exception);
}
