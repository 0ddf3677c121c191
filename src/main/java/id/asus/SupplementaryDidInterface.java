/*
 * Binder interface wrapper: asInterface turns an IBinder into this interface. It prefers an
 * implementation in the same process and otherwise wraps the binder in Proxy2, which only returns
 * the binder it holds.
 */
package id.asus;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface SupplementaryDidInterface extends IInterface {

    public static abstract class Stub extends Binder implements SupplementaryDidInterface {

        public static class Proxy2 implements SupplementaryDidInterface {
            public IBinder asus;

            public Proxy2(IBinder iBinder) {
                this.asus = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.asus;
            }
        }

        public static SupplementaryDidInterface asInterface(IBinder iBinder) {
            // A null binder gives null rather than a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.asus.msa.SupplementaryDID.IDidAidlInterface");
            // An object registered under this descriptor in the same process is used directly. In
            // every other case, including an object of another interface type, Proxy2 wraps the
            // binder.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof SupplementaryDidInterface)) ? new Proxy2(iBinder) : (SupplementaryDidInterface) queryLocalInterface;
        }
    }

}
