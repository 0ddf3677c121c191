/*
 * Declares the RPC interface for six POST endpoints under /h_cloud/xtc, plus a static getApi that
 * hands XtcApi.class to RpcClient.create. Each method takes one protobuf request and returns an
 * Observable of the matching response. The class itself cannot be instantiated, since its only
 * constructor is private.
 */
package com.welsato.h.xtc.proto;

import app.rpc.RpcClient;
import app.rpc.config.SerializeType;
import io.reactivex.Observable;
import rpc.annotation.Codec;
import rpc.annotation.Path2;

/**
 * The watch-account service: token for a login code, my page, search history (list, detail,
 * delete) and answer tickets. Protobuf both ways, like the image search service.
 */
public final class Pb_Xtc_Service {
    private Pb_Xtc_Service() {
    }

    public static XtcApi getApi() {
        return RpcClient.create(XtcApi.class);
    }

    public interface XtcApi {
        @Path2("$POST /h_cloud/xtc/new_token")
        @Codec(SerializeType.PB)
        Observable<PB_Xtc$NewTokenResp> requestNewToken(PB_Xtc$NewTokenReq request);

        @Path2("$POST /h_cloud/xtc/my_page")
        @Codec(SerializeType.PB)
        Observable<PB_Xtc$MyPageResp> myPage(PB_Xtc$MyPageReq request);

        @Path2("$POST /h_cloud/xtc/search_list")
        @Codec(SerializeType.PB)
        Observable<PB_Xtc$ScanSearchListResp> scanSearchListRxJava(PB_Xtc$ScanSearchListReq request);

        @Path2("$POST /h_cloud/xtc/search_detail")
        @Codec(SerializeType.PB)
        Observable<PB_Xtc$LoadSearchDetailResp> loadSearchDetailRxJava(PB_Xtc$LoadSearchDetailReq request);

        @Path2("$POST /h_cloud/xtc/delete_search")
        @Codec(SerializeType.PB)
        Observable<PB_Xtc$DeleteSearchRecordResp> deleteSearchRecordRxJava(PB_Xtc$DeleteSearchRecordReq request);

        @Path2("$POST /h_cloud/xtc/consume_times")
        @Codec(SerializeType.PB)
        Observable<PB_Xtc$ConsumeTimesResp> consumeTimes(PB_Xtc$ConsumeTimesReq request);
    }
}
