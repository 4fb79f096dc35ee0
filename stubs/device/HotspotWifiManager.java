// Stand-in for a device whose WifiManager still has the hidden hotspot call
// setWifiApEnabled(WifiConfiguration, boolean), which Android 15, run by Robolectric, lacks.
// It keeps the hotspot's on/off state and the configuration it was last given and, as a device
// does, refuses the call to an app without the write-settings grant.
package device;

import android.content.Context;
import android.net.wifi.IWifiManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.ServiceManager;
import android.provider.Settings;

public class HotspotWifiManager extends WifiManager {
    private final Context context;
    private boolean apEnabled;
    private WifiConfiguration apConfiguration;

    public HotspotWifiManager(Context context) {
        super(context, IWifiManager.Stub.asInterface(ServiceManager.getService(Context.WIFI_SERVICE)),
                Looper.getMainLooper());
        this.context = context;
    }

    public boolean setWifiApEnabled(WifiConfiguration configuration, boolean enabled) {
        if (!Settings.System.canWrite(context)) {
            throw new SecurityException(context.getPackageName()
                    + " was not granted this permission: android.permission.WRITE_SETTINGS.");
        }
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
