/*
 * Carries one question-card entry, made of the protobuf image search item, its item id and whether
 * it was answered correctly, and lets it travel between Android components through a Parcel.
 * writeToParcel writes the item as a Serializable, then the id as a long, then the flag as an int.
 * MetaDataCreator reads the fields back in that same order, so the two methods must change
 * together. equals and hashCode both cover all three fields.
 */
package question.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.welsato.search.sdk.i.proto.Pb_SEARCH_SDK;

import common.text.Strings;

import kotlin.jvm.internal.Intrinsics;

/**
 * One question of the card: the raw search item, its id and whether it was answered correctly.
 */
public final class MetaData implements Parcelable {
	/**
	 * Raw-typed creator that Android uses to rebuild instances from a Parcel; it delegates to
	 * MetaDataCreator.
	 */
	public static final Parcelable.Creator CREATOR = new MetaDataCreator();
	public final Pb_SEARCH_SDK.ImageSearchItem rawData;
	public final long searchItemId;
	public final boolean isCorrect;
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// A null parcel makes the Kotlin check throw, so the following throw is not reached in
		// practice.
		if (parcel == null) {
			Intrinsics.checkParameterIsNotNull(parcel, "parcel");
			throw null;
		}
		parcel.writeSerializable(this.rawData);
		parcel.writeLong(this.searchItemId);
		// The boolean is stored as 1 or 0, and createFromParcel reads any nonzero value back as
		// true.
		parcel.writeInt(isCorrect ? 1 : 0);
	}
	public MetaData(Pb_SEARCH_SDK.ImageSearchItem rawData, long searchItemId, boolean isCorrect) {
		super();
		if (rawData == null) {
			Intrinsics.checkParameterIsNotNull(rawData, "rawData");
			throw null;
		} else {
			this.rawData = rawData;
			this.searchItemId = searchItemId;
			this.isCorrect = isCorrect;
		}
	}
	@Override
	public boolean equals(
			Object other) {
		if (this != other) {
			if (other instanceof MetaData) {
				MetaData otherData = (MetaData) other;
				if (Intrinsics.areEqual(this.rawData, otherData.rawData) && this.searchItemId == otherData.searchItemId && this.isCorrect == otherData.isCorrect) {
					return true;
				}
			}
			return false;
		} else {
			return true;
		}
	}
	@Override
	public int hashCode() {
		Pb_SEARCH_SDK.ImageSearchItem item = this.rawData;
		// Standard 31-multiplier combination; for an item hash of 7, an id of 2 and isCorrect
		// true, the result is ((7*31+2)*31)+1 = 6790.
		int result = ((item != null ? item.hashCode() : 0) * 31 + Long.hashCode(this.searchItemId)) * 31;
		boolean correct = this.isCorrect;
		byte correctHash = 0;
		if (correct) {
			correctHash = 1;
		}
		return result + correctHash;
	}
	@Override
	public String toString() {
		return Strings.newBuilder("MetaData(rawData=").append(this.rawData).append(", searchItemId=").append(this.searchItemId).append(", isCorrect=").append(this.isCorrect).append(")").toString();
	}
	public static final class MetaDataCreator implements Parcelable.Creator {
		@Override
		public final Object createFromParcel(Parcel in) {
			if (in == null) {
				Intrinsics.checkParameterIsNotNull(in, "in");
				throw null;
			} else {
				// Java evaluates the arguments left to right, so the reads happen in the same
				// order as the writes in writeToParcel.
				return new MetaData((Pb_SEARCH_SDK.ImageSearchItem) in.readSerializable(), in.readLong(), in.readInt() != 0);
			}
		}
		@Override
		public final Object[] newArray(int size) {
			return new MetaData[size];
		}
	}
}
