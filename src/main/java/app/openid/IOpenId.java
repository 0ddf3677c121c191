/*
 * Binder interface keyed by a fixed descriptor string. asInterface returns null for a null binder,
 * returns the local object when queryLocalInterface finds an IOpenId, and otherwise wraps the
 * binder in Proxy2, whose only method hands that binder back.
 */
package app.openid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IOpenId extends IInterface {
  public static abstract class Stub extends Binder implements IOpenId {
    public static IOpenId asInterface(IBinder obj) {
      IOpenId retobj;
      if(obj == null)
        retobj = null;
      else {
        IInterface p1 = obj.queryLocalInterface("com.heytap.openid.IOpenID");
        if(p1 != null && ((p1 instanceof IOpenId)))
          retobj = (IOpenId)p1;
        else
          retobj = new Stub.Proxy2(obj);
      }
      return retobj;
    }

    public static class Proxy2 implements IOpenId {
      public IBinder remote;

      public Proxy2(IBinder obj) {
        this.remote = obj;
      }

      @Override  // android.os.IInterface
      public IBinder asBinder() {
        return this.remote;
      }
    }
  }
}
