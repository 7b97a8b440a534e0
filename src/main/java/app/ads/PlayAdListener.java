package app.ads;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.zenmevia.CustomActivity;
import com.zenmevia.CustomActivity2;

/**
 * CustomActivity's play gate after its interstitial: once the ad closes, a fresh ad is loaded, the
 * counter resets and the typed question goes to CustomActivity2.
 */
public class PlayAdListener extends AdListener {
    public final CustomActivity activity;

    public PlayAdListener(CustomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.interstitial.loadAd(new AdRequest.Builder().build());
        activity.clickCount = 0;
        Intent intent = new Intent(activity, CustomActivity2.class);
        intent.putExtra("personalizado", activity.input.getText().toString());
        intent.putExtra("key", activity.clickCount);
        activity.startActivity(intent);
    }
}
