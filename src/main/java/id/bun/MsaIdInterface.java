/*
 * Binder interface wrapper whose asInterface gives back a local implementation registered under
 * its descriptor. When there is none, it wraps the IBinder in Proxy2, which only hands back that
 * binder.
 */
package id.bun;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface MsaIdInterface extends IInterface {

    public static abstract class Stub extends Binder implements MsaIdInterface {

        public static class Proxy2 implements MsaIdInterface {
            public IBinder bun;

            public Proxy2(IBinder iBinder) {
                this.bun = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.bun;
            }
        }

        public static MsaIdInterface asInterface(IBinder iBinder) {
            // A null binder yields null, not a proxy.
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.bun.lib.MsaIdInterface");
            // An object found locally but implementing another type is not cast; the binder gets
            // wrapped instead.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof MsaIdInterface)) ? new Proxy2(iBinder) : (MsaIdInterface) queryLocalInterface;
        }
    }
}
