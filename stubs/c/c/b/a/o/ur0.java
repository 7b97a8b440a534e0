package c.c.b.a.o;

import android.os.RemoteException;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the SDK's settings service; it
 * keeps the app id that it is given.
 */
public class ur0 {
    public boolean initialized;
    public String appId;

    public void initialize() throws RemoteException {
        initialized = true;
    }

    public void y7(String appId, c.c.b.a.k.c_2<ns0> callback) throws RemoteException {
        this.appId = appId;
    }
}
