/*
 * Runs a single screen that sets up and toggles the device Wi-Fi hotspot with a user-chosen
 * network name and password. onCreate shows a welcome dialog, opens the write-settings screen when
 * that grant is missing, restores the last name and password from default SharedPreferences, turns
 * Wi-Fi and the hotspot off, and installs the toggle listener. The listener validates input, saves
 * it and calls the hidden setWifiApEnabled method found by reflection, with one WifiConfiguration
 * shared by the start and stop paths. An Add_class instance shows interstitial ads, fed by onPause
 * and onResume.
 */
package threeG.hotspot.xlogic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Stores a network name and password and switches the device hotspot with them. hotspotOff is 1
 * while the hotspot is off, so a tap starts it; it is 0 while on, so a tap stops it.
 */
public class FirstPage extends AppCompatActivity {
    /**
     * Replaced in onCreate from the "ndata" preference and on each start tap from the name field,
     * so this initial value does not reach the screen.
     */
    String name = "3g";
    int hotspotOff = 1;
    ImageView connect;
    private CheckBox chkIos;
    WifiManager wifiManager;
    ImageView disconnect,passimg;
    Method method;
    /**
     * Shared by the start and stop calls; its SSID, key and key-management bits are set only on a
     * start that passes validation.
     */
    WifiConfiguration config;
    EditText ename, epass ;
    String pass;
    /**
     * One editor is kept for the activity's life and reused for each save.
     */
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    InterstitialAd mInterstitialAd;
    Add_class ads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.latest);

        // These window flags let the screen appear over the keyguard, keep it on while this window
        // is visible, and dim what lies behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mInterstitialAd = new InterstitialAd(FirstPage.this);
        ads = new Add_class(FirstPage.this);
        // setAdd() must run here, before onResume() calls ads.resume(), which uses its ad.
        ads.setAdd();

        Log.e("sysytemCanWrite", "" + checkSystemWritePermission());

        // Only from API 23 can this be false; the system page then opens over this activity while
        // the rest of onCreate still runs.
        if (!checkSystemWritePermission()) {
            openAndroidPermissionsMenu();
        }

        // Shown on every launch, before the saved values are read.
        AlertDialog alertDialog = new AlertDialog.Builder(FirstPage.this).create();
        alertDialog.setTitle("Welcome");
        alertDialog.setMessage("Firstly Turn your Mobile 3G Data connection ON.Then set Network name and 8 Digit password for Using 3G internet on Other devices and Laptops!");
        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();

        TextView mTextView = findViewById(R.id.txtview);
        // One typeface loaded from the app's assets is applied to all three labels.
        Typeface type = Typeface.createFromAsset(getAssets(), "ColabLig.otf");
        mTextView.setTypeface(type);

        TextView mTextView2 = findViewById(R.id.txtview2);
        mTextView2.setTypeface(type);

        TextView mTextView3 = findViewById(R.id.chkIos);
        mTextView3.setTypeface(type);

        wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        connect = findViewById(R.id.con);
        ename = findViewById(R.id.ename);
        epass = findViewById(R.id.epass);

        settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = settings.edit();
        // The password is stored under "data" and the name under "ndata"; "0" is the default
        // returned when a key is absent, as on a first run.
        pass = settings.getString("data", "0");
        if (pass == "0") {
            pass = "";
            AlertDialog alertDialog2 = new AlertDialog.Builder(FirstPage.this).create();
            alertDialog2.setTitle("Welcome");
            alertDialog2.setMessage("Please Turn your Mobile 3G Data connection ON.Then set Network name and 8 Digit password for Using 3G internet on Other devices and Laptops!");
            alertDialog2.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog2.show();

        }
        // Restored values fill the fields so a returning user can tap connect without retyping.
        epass.setText(pass);

        name = settings.getString("ndata", "0");
        if (name == "0") {
            name = "";
        }
        ename.setText(name);


        // Wi-Fi client mode and the hotspot are both turned off at start, matching hotspotOff == 1.
        wifiManager.setWifiEnabled(false);
        config = new WifiConfiguration();
        // The hotspot toggle is a hidden WifiManager API, reached through reflection
        try {
            // getMethod resolves only public methods, including inherited ones, with exactly these
            // parameter types.
            method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            config = new WifiConfiguration();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Where the lookup failed, method stays null and there is no hotspot to turn off.
        try {
            if (method != null) {
                // A blank config with false asks only for the hotspot to stop; any exception is
                // printed and ignored, leaving hotspotOff at 1.
                method.invoke(wifiManager, config, false);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With hotspotOff == 1 the input is checked and the hotspot started; otherwise it
                // is stopped.
                if (hotspotOff == 1) {
                    // trim() turns whitespace-only input into an empty string: "   " becomes "",
                    // which matches("") accepts, so the name error below is shown.
                    name = ename.getEditableText().toString().trim();
                    pass = epass.getEditableText().toString().trim();
                    if (name.matches("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(FirstPage.this).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("Please set Network Name!");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();

                    } else if (pass.matches("")) {
                        AlertDialog alertDialog = new AlertDialog.Builder(FirstPage.this).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("Please Enter Password!");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else if (pass.length() < 8) {
                        AlertDialog alertDialog = new AlertDialog.Builder(FirstPage.this).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("Please set 8 Digit password for security!");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    } else {

                        // hotspotOff goes from 1 to 0, so the next tap takes the disconnect branch.
                        hotspotOff--;

                        // The image switches to the stop state before the call; a failed start
                        // sets it back below.
                        connect.setImageResource(R.drawable.disconnect);
                        config.SSID = name;
                        config.preSharedKey = pass;
                        // The WPA_PSK bit is set in the config's BitSet and stays set across later
                        // starts, since the same config object is reused.
                        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                        config.preSharedKey = pass;
                        // Saved with commit(), which writes synchronously, before the start
                        // attempt, so the values persist even when the hotspot then fails to
                        // start.
                        editor.putString("data", pass);
                        editor.putString("ndata", name);
                        editor.commit();
                        // Becomes true once invoke returns without throwing.
                        boolean started = false;
                        try {
                            if (method != null) {
                                method.invoke(wifiManager, config, true);
                                started = true;
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                        // Where the device has no hotspot call or refuses it (as it does before
                        // the write-settings grant), hotspotOff and the image go back, the fields
                        // stay open and an error is shown.
                        if (!started) {
                            hotspotOff++;
                            connect.setImageResource(R.drawable.connect);
                            AlertDialog alertDialog = new AlertDialog.Builder(FirstPage.this).create();
                            alertDialog.setTitle("Error");
                            alertDialog.setMessage("3G Tethering could not be enabled!");
                            alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            alertDialog.show();
                            // Returning here skips locking the fields and the success dialog, so
                            // the user can edit and retry.
                            return;
                        }
                        connect.setVisibility(View.VISIBLE);
                        // Locking the fields keeps the shown name and password equal to the
                        // running config until the hotspot is stopped.
                        ename.setEnabled(false);
                        epass.setEnabled(false);
                        AlertDialog alertDialog = new AlertDialog.Builder(FirstPage.this).create();
                        alertDialog.setTitle("Sucess!");
                        alertDialog.setMessage("3G Tethering is enabled sucessfully! \n Now search this wifi from non 3G devices and Laptops!");
                        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        alertDialog.show();
                    }
                } else {
                    // hotspotOff goes back to 1. Disabling uses the config from the last
                    // successful start.
                    hotspotOff++;
                    connect.setImageResource(R.drawable.connect);
                    try {
                        // method is non-null here: hotspotOff is 0 at a tap only after a start
                        // whose invoke ran, which needed method set. Exceptions are printed and
                        // swallowed, so the screen returns to the off state either way.
                        method.invoke(wifiManager, config, false);          // true to enable hotspot
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    connect.setVisibility(View.VISIBLE);
                    // The fields reopen so the next start can use new values.
                    ename.setEnabled(true);
                    epass.setEnabled(true);
                }

            }
        });

    }

    public void itemClicked(View v) {
        //shows or hides the password depending on the checkbox
        CheckBox checkBox = findViewById(R.id.chkIos);
        if (checkBox.isChecked()) {
            // The web-edit variation shows the password as plain text; the password variation
            // masks it again.
            epass.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
        } else {
            epass.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Marks the ad helper as in the background, so a show it has already scheduled finds
        // background at 1 and does nothing.
        ads.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // ads is set in onCreate, which runs before the first onResume; resume() schedules a show
        // unless an ad has just been closed.
        ads.resume();
    }

    // Code for Showing Permission

    private boolean checkSystemWritePermission() {
        // Starts as true, so devices below API 23, which have no runtime grant for this, are
        // treated as allowed.
        boolean retVal = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            retVal = Settings.System.canWrite(this);
            Log.d("TAG", "Can Write Settings: " + retVal);
        }
        return retVal;
    }

    private void openAndroidPermissionsMenu() {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        // The package: URI opens the write-settings page for this app alone; nothing here waits
        // for a result, and the grant is not checked again when the user comes back.
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }
}
