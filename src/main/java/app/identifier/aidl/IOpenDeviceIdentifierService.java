/*
 * Binder interface for a remote identifier service. Stub.asInterface returns the local
 * implementation when the binder lives in this process, and otherwise wraps it in Proxy2.
 */
package app.identifier.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOpenDeviceIdentifierService extends IInterface {

    public static abstract class Stub extends Binder implements IOpenDeviceIdentifierService {
        public static IOpenDeviceIdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            // A non-null result means an object was registered on this binder under this
            // descriptor in the current process.
            IInterface queryLocalInterface = iBinder
                    .queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // A remote binder and a local object of another type both fall back to Proxy2.
            if (queryLocalInterface == null
                    || !(queryLocalInterface instanceof IOpenDeviceIdentifierService)) {
                return new Proxy2(iBinder);
            }
            return (IOpenDeviceIdentifierService) queryLocalInterface;
        }

        public static class Proxy2 implements IOpenDeviceIdentifierService {
            /**
             * Proxy2 only keeps the binder and hands it back from asBinder.
             */
            public IBinder remote;

            public Proxy2(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}
