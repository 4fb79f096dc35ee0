package threeG.hotspot.xlogic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.io.FileOutputStream;

import device.HotspotWifiManager;

/**
 * The app's start: FirstPage in its host, Robolectric, on the device stand-in; its screen is
 * written to target/FirstPage.png. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /** FirstPage, built with HotspotWifiManager as its WIFI_SERVICE, not yet created. */
    static ActivityController<FirstPage> firstPage() {
        ActivityController<FirstPage> controller = Robolectric.buildActivity(FirstPage.class);
        ((ShadowContextImpl) Shadow.extract(controller.get().getBaseContext()))
                .setSystemService(Context.WIFI_SERVICE, new HotspotWifiManager(controller.get()));
        return controller;
    }

    @Test
    public void start() throws Exception {
        View screen = firstPage().setup().get().getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/FirstPage.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
