/*
 * Drives FirstPage under Robolectric, with the HotspotWifiManager from Start.firstPage as its
 * WIFI_SERVICE, by typing into the name and password fields and clicking connect. Each test then
 * reads the hotspot state, the default preferences under "ndata" and "data", whether the fields
 * are enabled, and the latest AlertDialog message. Robolectric resets preferences and app-op modes
 * between tests, so stored values and a denied write-settings grant are set inside the test that
 * needs them.
 */
package threeG.hotspot.xlogic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiConfiguration;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import device.HotspotWifiManager;

@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

    /**
     * These are the preferences FirstPage reads when it opens and writes on a successful connect;
     * a test fills them before open() to act as a returning user.
     */
    private final SharedPreferences preferences =
            PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * Builds FirstPage with the hotspot-capable WifiManager and runs it through create, start and
     * resume.
     */
    private static FirstPage open() {
        return Start.firstPage().setup().get();
    }

    private static String latestDialogMessage() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    /**
     * Both fields are set before every click, so each call checks only the values given here and
     * not what an earlier tap left.
     */
    private static void tapConnect(FirstPage page, String name, String password) {
        page.ename.setText(name);
        page.epass.setText(password);
        page.connect.performClick();
    }

    @Test
    public void opensWithTheStoredNameAndPassword() {
        // commit() writes synchronously, so the values are in place before the activity reads
        // them.
        preferences.edit().putString("ndata", "Home").putString("data", "secret123").commit();
        FirstPage page = open();

        assertEquals("Home", page.ename.getText().toString());
        assertEquals("secret123", page.epass.getText().toString());
        assertTrue(page.findViewById(R.id.txtview).isShown() && page.findViewById(R.id.txtview2).isShown()
                && page.findViewById(R.id.chkIos).isShown() && page.connect.isShown());
        // With stored values one dialog opens at start, against two when nothing is stored.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(latestDialogMessage().startsWith("Firstly Turn"));
        assertFalse(page.wifiManager.isWifiEnabled());
        HotspotWifiManager hotspot = (HotspotWifiManager) page.wifiManager;
        // HotspotWifiManager holds a configuration only after setWifiApEnabled, so a non-null one
        // with the hotspot off shows FirstPage called it with enabled false while opening.
        assertTrue(hotspot.getWifiApConfiguration() != null && !hotspot.isWifiApEnabled());
    }

    @Test
    public void opensEmptyWithASecondWelcomeWhenNothingIsStored() {
        FirstPage page = open();

        assertEquals("", page.ename.getText().toString());
        assertEquals("", page.epass.getText().toString());
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(latestDialogMessage().startsWith("Please Turn"));
    }

    @Test
    public void connectStartsTheHotspotWithTheNameAndPassword() {
        FirstPage page = open();
        tapConnect(page, "Home", "secret123");

        HotspotWifiManager hotspot = (HotspotWifiManager) page.wifiManager;
        WifiConfiguration configuration = hotspot.getWifiApConfiguration();
        assertTrue(hotspot.isWifiApEnabled());
        assertEquals("Home", configuration.SSID);
        assertEquals("secret123", configuration.preSharedKey);
        // The configuration must also select WPA_PSK key management, not just carry the key.
        assertTrue(configuration.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
        assertEquals("Home", preferences.getString("ndata", null));
        assertEquals("secret123", preferences.getString("data", null));
        // After a success both fields are locked, so the running hotspot's name and password
        // cannot be edited.
        assertFalse(page.ename.isEnabled() || page.epass.isEnabled());
        assertTrue(latestDialogMessage().startsWith("3G Tethering is enabled"));
    }

    @Test
    public void connectRefusesAMissingNameOrAShortPassword() {
        FirstPage page = open();
        // A single space is refused like an empty name. The checks run as name, then empty
        // password, then length, and seven characters falls one short of eight.
        tapConnect(page, " ", "secret123");
        assertEquals("Please set Network Name!", latestDialogMessage());
        tapConnect(page, "Home", "");
        assertEquals("Please Enter Password!", latestDialogMessage());
        tapConnect(page, "Home", "secret1");
        assertEquals("Please set 8 Digit password for security!", latestDialogMessage());

        // No refused tap reaches the hotspot or the preferences, and the fields stay editable.
        assertFalse(((HotspotWifiManager) page.wifiManager).isWifiApEnabled());
        assertFalse(preferences.contains("ndata") || preferences.contains("data"));
        assertTrue(page.ename.isEnabled() && page.epass.isEnabled());
    }

    @Test
    public void secondTapStopsTheHotspotAndAThirdStartsItAgain() {
        FirstPage page = open();
        HotspotWifiManager hotspot = (HotspotWifiManager) page.wifiManager;
        tapConnect(page, "Home", "secret123");

        // connect toggles the hotspot: a tap while it is on turns it off and unlocks the fields,
        // and the next tap starts it again from the field contents.
        page.connect.performClick();
        assertFalse(hotspot.isWifiApEnabled());
        assertTrue(page.ename.isEnabled() && page.epass.isEnabled());
        page.connect.performClick();
        assertTrue(hotspot.isWifiApEnabled());
    }

    @Test
    public void showPasswordSwitchesThePasswordField() {
        FirstPage page = open();

        // chkIos switches the password field between plain and masked text on each click.
        page.findViewById(R.id.chkIos).performClick();
        assertFalse(page.epass.getTransformationMethod() instanceof PasswordTransformationMethod);
        page.findViewById(R.id.chkIos).performClick();
        assertTrue(page.epass.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void asksForTheWriteSettingsGrantOnlyWhereItIsMissing() {
        open();
        // With the app op at its default, opening starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Denying OP_WRITE_SETTINGS for this uid and package turns the grant off for both
        // FirstPage's start-up check and HotspotWifiManager.setWifiApEnabled.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OP_WRITE_SETTINGS, Process.myUid(), "threeG.hotspot.xlogic",
                AppOpsManager.MODE_ERRORED);
        FirstPage page = open();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The settings screen is opened for the app's own package, named in the package: data URI.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:threeG.hotspot.xlogic", intent.getDataString());

        // Without the grant the device refuses the hotspot: no success, nothing locked.
        tapConnect(page, "Home", "secret123");
        // The SecurityException thrown by HotspotWifiManager ends in the failure dialog rather
        // than a crash.
        assertStartedNothing(page);
        assertFalse(((HotspotWifiManager) page.wifiManager).isWifiApEnabled());
    }

    @Test
    public void opensAndStartsNothingWhereTheDeviceHasNoHotspotCall() {
        // Built without Start.firstPage, WIFI_SERVICE is Robolectric's own WifiManager with no
        // setWifiApEnabled, and the attempt must end in the same failure state.
        FirstPage page = Robolectric.buildActivity(FirstPage.class).setup().get();
        tapConnect(page, "Home", "secret123");
        assertStartedNothing(page);
    }

    /**
     * This is the failure state shared by both refusal paths: the failure dialog, hotspotOff equal
     * to 1, and both fields still editable.
     */
    private static void assertStartedNothing(FirstPage page) {
        assertEquals("3G Tethering could not be enabled!", latestDialogMessage());
        assertTrue(page.hotspotOff == 1 && page.ename.isEnabled() && page.epass.isEnabled());
    }
}
