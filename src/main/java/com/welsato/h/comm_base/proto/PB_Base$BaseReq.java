/*
 * Empty serializable request marker, nested in PB_Base$CommonReq as baseReq.
 */
package com.welsato.h.comm_base.proto;

import com.bytedance.rpc.annotation.RpcKeep;

import java.io.Serializable;

@RpcKeep
public final class PB_Base$BaseReq implements Serializable {

    public static final long serialVersionUID = 0L;

}
