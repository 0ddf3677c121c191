/*
 * Parcelable wrapper that pairs a path string with a search-SDK PageSearchResp so the two can
 * travel between pages. writeToParcel writes the path and then the response as a Serializable, and
 * the nested creator reads them back in that same order. Equality, hashing and toString use both
 * fields.
 */
package search.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import common.text.Strings;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

/**
 * 用于页面之间传递PageSearchResp的包装类
 */
public final class PageSearchRespWrap implements Parcelable {

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR = new PageSearchRespCreator();

    public final String path;
    public final Pb_SEARCH_SDK.PageSearchResp resp;

    public PageSearchRespWrap(String path, Pb_SEARCH_SDK.PageSearchResp resp) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        Intrinsics.checkParameterIsNotNull(resp, "resp");
        this.path = path;
        this.resp = resp;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeString(path);
        // This write needs PageSearchResp to be Serializable, and the reader must call
        // readSerializable at the same position.
        parcel.writeSerializable(resp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PageSearchRespWrap)) {
            return false;
        }
        PageSearchRespWrap another = (PageSearchRespWrap) obj;
        return Intrinsics.areEqual(path, another.path)
                && Intrinsics.areEqual(resp, another.resp);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as 31 * hash(path) + hash(resp), consistent with equals.
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (resp != null ? resp.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return Strings.newBuilder("PageSearchRespWrap(path=")
                .append(path)
                .append(", resp=")
                .append(resp)
                .append(")")
                .toString();
    }

    public static final class PageSearchRespCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel source) {
            Intrinsics.checkParameterIsNotNull(source, "in");
            // Reads must follow the write order, path first and then resp; a null path from the
            // parcel fails the constructor's check.
            String path = source.readString();
            Serializable serializableResp = source.readSerializable();
            return new PageSearchRespWrap(path, (Pb_SEARCH_SDK.PageSearchResp) serializableResp);
        }

        @Override
        public Object[] newArray(int size) {
            // Used by the framework to size arrays of this type when unparcelling collections.
            return new PageSearchRespWrap[size];
        }
    }
}
