/*
 * Checks under Robolectric when the InterstitialAd held in FirstPage's ads field is shown and
 * reloaded, by moving the main looper's clock and reading isLoaded. InterstitialAd.show() clears
 * isLoaded and reports the close at once, so isLoaded going false marks a show and going true
 * again marks a finished reload.
 */
package threeG.hotspot.xlogic;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Add_classTest {

    /**
     * Runs every main-looper task due within the given time, so posted loads and delayed shows
     * fire as the clock passes.
     */
    private static void wait(int milliseconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
    }

    // Setting up FirstPage moves the clock on by some frames, so the waits keep a margin.
    @Test
    public void showsEachLoadedAdASecondLaterAndRequestsTheNextNineSecondsAfterItCloses() {
        InterstitialAd ad = Start.firstPage().setup().get().ads.mInterstitialAd;
        assertTrue(ad.isLoaded());
        // At about 900 ms the show is still pending, and 100 ms more crosses the one-second mark.
        wait(900);
        assertTrue(ad.isLoaded());
        wait(100);
        assertFalse(ad.isLoaded());

        // 8900 plus 100 ms makes the nine seconds after the close, after which the next load lands
        // on the following looper turn.
        wait(8900);
        assertFalse(ad.isLoaded());
        wait(100);
        assertTrue(ad.isLoaded());
    }

    @Test
    public void holdsTheAdInTheBackgroundAndShowsItOnComingBack() {
        ActivityController<FirstPage> controller = Start.firstPage().setup();
        InterstitialAd ad = controller.get().ads.mInterstitialAd;

        // While paused a full second passes with no show; after resuming, the held ad is shown
        // within a second.
        controller.pause();
        wait(1000);
        assertTrue(ad.isLoaded());
        controller.resume();
        wait(1000);
        assertFalse(ad.isLoaded());
    }
}
