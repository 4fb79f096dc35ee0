// Stand-in for a device whose WifiManager still has the hidden hotspot call
// setWifiApEnabled(WifiConfiguration, boolean), which Android 15, run by Robolectric, lacks.
// It keeps the hotspot's on/off state and the configuration it was last given.
package device;

import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.ServiceManager;

public class HotspotWifiManager extends WifiManager {
    private boolean apEnabled;
    private WifiConfiguration apConfiguration;

    public HotspotWifiManager(Context context) {
        super(context, IWifiManager.Stub.asInterface(ServiceManager.getService(Context.WIFI_SERVICE)),
                Looper.getMainLooper());
    }

    public boolean setWifiApEnabled(WifiConfiguration configuration, boolean enabled) {
        apConfiguration = configuration;
        apEnabled = enabled;
        return true;
    }

    @Override
    public boolean isWifiApEnabled() {
        return apEnabled;
    }

    @Override
    public WifiConfiguration getWifiApConfiguration() {
        return apConfiguration;
    }
}
