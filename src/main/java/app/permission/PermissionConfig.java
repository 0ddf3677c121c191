/*
 * Describes one permission request. It holds which permissions to ask for, whether to show the
 * rationale dialog, the layout and view ids of that dialog, the denied message, whether to ask on
 * start, and callbacks for granted and denied outcomes. The main constructor takes every field
 * plus a bitmask that swaps chosen arguments for their defaults. Parcelling writes and reads only
 * the first nine fields in one fixed order, so the two callbacks come back null after a round
 * trip. equals, hashCode and toString cover all eleven fields.
 */
package app.permission;

import android.os.Parcel;
import android.os.Parcelable;

import com.welsato.android.h.parent.watch.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import common.text.Strings;

public final class PermissionConfig implements Parcelable {
    /**
     * Android's Parcelable mechanism looks up this field by the name CREATOR to rebuild instances.
     */
    public static final PermissionConfigCreator CREATOR = new PermissionConfigCreator((DefaultConstructorMarker)null);

    public ArrayList<String> permissions;
    public boolean showRationaleDialog;
    public String deniedMessage;
    /**
     * Resource ids of the dialog layout and of its views. The defaults are the layout
     * permission_dialog_setting and the views fbSetting, fbCancel, fl_cancel and tvContent.
     */
    public int dialogLayoutId;
    public int positiveId;
    public int negativeId;
    public int cancelId;
    public int dialogContentId;
    public boolean isCallOnStart;
    public Function0<Unit> onGranted;
    public Function1<? super PermissionResult, Unit> onDenied;

    @Override
    public int describeContents() {
        return 0;
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public PermissionConfig(ArrayList<String> permissions, boolean showRationaleDialog, String deniedMessage, int dialogLayoutId, int positiveId, int negativeId, int cancelId, int dialogContentId, boolean isCallOnStart, Function0<Unit> onGranted, Function1<? super PermissionResult, Unit> onDenied, int defaultsMask) {
        // Bits follow the argument order: 1 permissions, 2 showRationaleDialog, 4 deniedMessage, 8
        // dialogLayoutId, 0x10 positiveId, 0x20 negativeId, 0x40 cancelId, 0x80 dialogContentId,
        // 0x100 isCallOnStart, 0x200 onGranted, 0x400 onDenied.
        if ((defaultsMask & 1) != 0) {
            permissions = new ArrayList<>();
        }
        if ((defaultsMask & 2) != 0) {
            showRationaleDialog = true;
        }
        if ((defaultsMask & 4) != 0) {
            deniedMessage = "授权失败";
        }
        if ((defaultsMask & 8) != 0) {
            dialogLayoutId = R.layout.permission_dialog_setting;
        }
        if ((defaultsMask & 0x10) != 0) {
            positiveId = R.id.fbSetting;
        }
        if ((defaultsMask & 0x20) != 0) {
            negativeId = R.id.fbCancel;
        }
        if ((defaultsMask & 0x40) != 0) {
            cancelId = R.id.fl_cancel;
        }
        if ((defaultsMask & 0x80) != 0) {
            dialogContentId = R.id.tvContent;
        }
        if ((defaultsMask & 0x100) != 0) {
            isCallOnStart = false;
        }
        if ((defaultsMask & 0x200) != 0) {
            onGranted = null;
        }
        if ((defaultsMask & 0x400) != 0) {
            onDenied = null;
        }
        // These checks run after the defaults are applied. A null permissions list or message is
        // therefore accepted only when bit 1 or 4 is set; otherwise Kotlin's check throws.
        Intrinsics.checkParameterIsNotNull(permissions, "permissions");
        Intrinsics.checkParameterIsNotNull(deniedMessage, "deniedMessage");
        this.permissions = permissions;
        this.showRationaleDialog = showRationaleDialog;
        this.deniedMessage = deniedMessage;
        this.dialogLayoutId = dialogLayoutId;
        this.positiveId = positiveId;
        this.negativeId = negativeId;
        this.cancelId = cancelId;
        this.dialogContentId = dialogContentId;
        this.isCallOnStart = isCallOnStart;
        this.onGranted = onGranted;
        this.onDenied = onDenied;
    }
    public PermissionConfig() {
        // 2047 is 0x7FF, so all eleven bits are set and every argument passed here is replaced.
        // The result has an empty list, the rationale dialog enabled, the default message and ids,
        // no asking on start, and no callbacks.
        this((ArrayList<String>)null, false, (String)null, 0, 0, 0, 0, 0, false, (Function0<Unit>)null, (Function1<? super PermissionResult, Unit>)null, 2047);
    }

    /**
     * The write order must match the read order in createFromParcel exactly. Each boolean is
     * written as one byte, 1 or 0, and onGranted and onDenied are not written.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkParameterIsNotNull(parcel, "parcel");
        parcel.writeStringList(permissions);
        parcel.writeByte(showRationaleDialog ? (byte)1 : (byte)0);
        parcel.writeString(deniedMessage);
        parcel.writeInt(dialogLayoutId);
        parcel.writeInt(positiveId);
        parcel.writeInt(negativeId);
        parcel.writeInt(cancelId);
        parcel.writeInt(dialogContentId);
        parcel.writeByte(isCallOnStart ? (byte)1 : (byte)0);
    }
    public static final class PermissionConfigCreator implements Parcelable.Creator {
        public Object[] newArray(int size) {
            return new PermissionConfig[size];
        }

        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkParameterIsNotNull(parcel, "parcel");
            ArrayList<String> permissions = parcel.createStringArrayList();
            // A null list or message read back makes these checks throw, so the parcel must come
            // from a config whose fields were non-null.
            Intrinsics.checkExpressionValueIsNotNull(permissions, "parcel.createStringArrayList()");
            boolean showRationaleDialog = parcel.readByte() != (byte)0;
            String deniedMessage = parcel.readString();
            Intrinsics.checkExpressionValueIsNotNull(deniedMessage, "parcel.readString()");
            int dialogLayoutId = parcel.readInt();
            int positiveId = parcel.readInt();
            int negativeId = parcel.readInt();
            int cancelId = parcel.readInt();
            int dialogContentId = parcel.readInt();
            boolean isCallOnStart = parcel.readByte() != (byte)0;
            // 1536 is 0x200 | 0x400, so only onGranted and onDenied are reset to null and every
            // value read from the parcel is kept.
            return new PermissionConfig(permissions, showRationaleDialog, deniedMessage, dialogLayoutId, positiveId, negativeId, cancelId, dialogContentId, isCallOnStart, null, null, 1536);
        }

        /**
         * The marker argument is ignored; CREATOR passes null.
         */
        public PermissionConfigCreator(DefaultConstructorMarker marker) {
        }
    }

    public final int getDialogLayoutId() {
        return this.dialogLayoutId;
    }

    public boolean equals(Object o) {
        if(this != o) {
            if(o instanceof PermissionConfig) {
                PermissionConfig other = (PermissionConfig)o;
                // The callbacks are compared with their own equals through areEqual, just like the
                // list and the message.
                if(Intrinsics.areEqual(this.permissions, other.permissions) && this.showRationaleDialog == other.showRationaleDialog && Intrinsics.areEqual(this.deniedMessage, other.deniedMessage) && this.dialogLayoutId == other.dialogLayoutId && this.positiveId == other.positiveId && this.negativeId == other.negativeId && this.cancelId == other.cancelId && this.dialogContentId == other.dialogContentId && this.isCallOnStart == other.isCallOnStart && Intrinsics.areEqual(this.onGranted, other.onGranted) && Intrinsics.areEqual(this.onDenied, other.onDenied)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final ArrayList<String> getPermissions() {
        return this.permissions;
    }

    public final boolean isCallOnStart() {
        return this.isCallOnStart;
    }

    /**
     * Folds the same eleven fields in declaration order with multiplier 31, counting null as 0 and
     * each boolean as 1 or 0, so the hash agrees with equals. For example, a list hash of 1 with
     * showRationaleDialog true gives partial = (1*31+1)*31 = 992.
     */
    public int hashCode() {
        int result = this.permissions != null?this.permissions.hashCode():0;
        byte showRationale = this.showRationaleDialog?(byte)1:(byte)0;
        int partial = (result * 31 + showRationale) * 31;
        String message = this.deniedMessage;
        int withIds = (((((((partial + (message != null?message.hashCode():0)) * 31 + Integer.hashCode(this.dialogLayoutId)) * 31 + Integer.hashCode(this.positiveId)) * 31 + Integer.hashCode(this.negativeId)) * 31 + Integer.hashCode(this.cancelId)) * 31 + Integer.hashCode(this.dialogContentId)) * 31 + (this.isCallOnStart?1:0)) * 31;
        Function0<Unit> granted = this.onGranted;
        int withGranted = (withIds + (granted != null?granted.hashCode():0)) * 31;
        Function1<? super PermissionResult, Unit> denied = this.onDenied;
        return withGranted + (denied != null?denied.hashCode():0);
    }

    public String toString() {
        // Fields appear in declaration order, callbacks included.
        return Strings.newBuilder("PermissionConfig(permissions=").append(this.permissions).append(", showRationaleDialog=").append(this.showRationaleDialog).append(", deniedMessage=").append(this.deniedMessage).append(", dialogLayoutId=").append(this.dialogLayoutId).append(", positiveId=").append(this.positiveId).append(", negativeId=").append(this.negativeId).append(", cancelId=").append(this.cancelId).append(", dialogContentId=").append(this.dialogContentId).append(", isCallOnStart=").append(this.isCallOnStart).append(", onGranted=").append(this.onGranted).append(", onDenied=").append(this.onDenied).append(")").toString();
    }
}
