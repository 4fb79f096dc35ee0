/*
 * Wraps an AdMob interstitial for one activity: setAdd() creates and loads it, and each load or
 * resume schedules a show one second later that goes ahead only while the activity is in the
 * foreground. The host must call setAdd() first, then pause() and resume() from its lifecycle;
 * closing an ad starts a reload nine seconds later.
 */
package threeG.hotspot.xlogic;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Add_class {

    InterstitialAd mInterstitialAd;

    int onadloaded;

    Context c;

    private int is_paused = 0;
    private int background ;

    Add_class(Context context) {
        c = context;
    }

    public void setAdd() { //declare this in oncreate.
        mInterstitialAd = new InterstitialAd(c);

        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        requestNewInterstitial();
        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Set to 1 after a close so that a resume() following it skips showing; pause()
                // sets it back to 0.
                is_paused = 1;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        requestNewInterstitial();
                    }
                }, 9000);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (onadloaded == 0){
                    show_add();
                }
            }

            @Override
            public void onAdFailedToLoad(int err) {
            }
        });
    }

    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

    public void show_add(){
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // background is read when the delayed runnable runs, not when it is posted, so a
                // pause() within that second cancels the show.
                if( background== 0 && mInterstitialAd.isLoaded() ) {
                    mInterstitialAd.show();
                }
            }
        }, 1000);
    }

    public void resume() {
        background = 0;
        if (is_paused == 0){
            show_add();
        }
    }

    public void pause() {
        is_paused = 0;
        background = 1;
    }
}
