package c.c.b.a.o;

import android.os.RemoteException;

/**
 * Stand-in for the mobile-ads SDK, which no registry here serves: the rewarded video service. No
 * video is fetched: a load fills its ad at once.
 */
public class p3 {
    public final d4 ad;

    public p3(d4 ad) {
        this.ad = ad;
    }

    public void U6(b4 request) throws RemoteException {
        ad.loaded = true;
    }
}
