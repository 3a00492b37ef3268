/*
 * Sets up process-wide state that activities read through static getters. onCreate stores the
 * singleton first, then starts the ad SDKs, builds the Retrofit service, a PointsManager and the
 * display handle. It also parses both spin item lists from native strings, loads the SQLCipher
 * libraries, hashes the signing certificate and starts an async sum of stored transaction credits
 * into totalCredits. A clock in seconds is seeded by setStartTime and advanced by a Timer, and
 * isToday and isNewDayAfter compare the calendar dates of those seconds. Native methods supply the
 * configuration strings, including the database passphrase used by addTransaction and
 * LoadCreditsTask.
 */
package com.lanrilin.playnearn;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.support.multidex.MultiDex;
import android.util.Base64;
import android.view.Display;
import android.view.WindowManager;

import com.lanrilin.playnearn.activities.SlotActivity;
import com.lanrilin.playnearn.api.ApiClient;
import com.lanrilin.playnearn.api.ApiService;
import com.lanrilin.playnearn.models.CreditBalance;
import com.lanrilin.playnearn.utils.storage.PointsManager;
import com.lanrilin.playnearn.utils.storage.TransactionDbHelper;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

public class PNEApp extends Application {

    private static ApiService apiService;

    private String signatureHash;

    /**
     * Stays 0 until LoadCreditsTask finishes, which then overwrites it with the database sum;
     * addTransaction adds to it afterwards.
     */
    private long totalCredits = 0;
    private int userLevel = 0;
    private static int slotCount;
    private static Display display;
    private static List<CreditBalance> primaryItems;
    private static List<CreditBalance> secondaryItems;
    private static PointsManager pointsManager;
    private static PNEApp instance;
    private Timer timer;
    /**
     * Raw milliseconds passed to setStartTime; getStartTimeSeconds divides by 1000 to compare it
     * with serverTimeSeconds.
     */
    private static Long startTimeMillis = 0l;
    /**
     * Written only while holding the PNEApp.class lock, by the static synchronized setStartTime
     * and by each timer tick.
     */
    private static volatile Long serverTimeSeconds = 0l;
    /**
     * Month/day/year in the default time zone, so two epochs give equal strings only on the same
     * local calendar day.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

    static {
        // Runs when the class loads, so every native method below is bound before any call reaches
        // it.
        System.loadLibrary("native-lib");
    }

    public static PointsManager getPointsManager() {
        return pointsManager;
    }

    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * one of the requested family. It returns "" when none matches or any exception occurs. For
     * IPv6, "fe80::a1%wlan0" becomes "FE80::A1".
     */
    public static String getLocalIpAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // A colon appears only in IPv6 text, so its absence marks IPv4.
                        boolean isIPv4 = sAddr.indexOf(':') < 0;

                        if (useIPv4) {
                            if (isIPv4) return sAddr;
                        } else {
                            if (!isIPv4) {
                                int delim = sAddr.indexOf('%'); // drop ip6 zone suffix
                                return delim < 0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static void setSlotCount(int slotCount) {
        PNEApp.slotCount = slotCount;
    }

    public static void setUserLevel(Integer userLevel) {
        getInstance().userLevel = userLevel;
    }

    /**
     * Truncates to whole seconds, so 12345 ms seeds the clock at 12, and then restarts the
     * one-second ticker.
     */
    public static synchronized void setStartTime(Long startTime) {
        serverTimeSeconds = startTime / 1000;
        startTimeMillis = startTime;
        getInstance().startServerClock();
    }

    public static ApiService getApiService() {
        return apiService;
    }

    /**
     * True only when the server time is not before epoch and falls on a different date. Both
     * values are in seconds, so an epoch in the future always gives false.
     */
    public static boolean isNewDayAfter(Long epoch) {
        return getServerTime() >= epoch && !formatDate(getServerTime()).equals(formatDate(epoch));
    }

    private native String JNIZenderNounce();

    public static String getZenderNonce() {
        return getInstance().JNIZenderNounce();
    }

    private native String JNIPREF();

    private native String JNISPI1();

    private native String JNISPI2();

    private native String JNIApiUrl();

    public static String getApiUrl() {
        return getInstance().JNIApiUrl();
    }

    private native String JNISLS();

    private native String JNISALT();


    /**
     * Callers pass seconds, and Date wants milliseconds.
     */
    private static String formatDate(Long epoch) {
        return dateFormat.format(new Date(epoch * 1000));
    }

    public static Long getStartTimeSeconds() {
        return startTimeMillis / 1000;
    }

    public static String getPref() {
        return getInstance().JNIPREF();
    }

    public static long getTotalCredits() {
        return getInstance().totalCredits;
    }

    // Stores the Base64 SHA hash of the app's signing certificate
    public static void computeSignatureHash() {
        try {
            Signature[] certificates = getInstance().getPackageManager().getPackageInfo(
                    getInstance().getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // Each certificate overwrites signatureHash, so with several signers the last one's
            // hash is kept. Any exception leaves the field unchanged, which is null if no earlier
            // call succeeded.
            for (Signature signature : certificates) {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                // Base64.DEFAULT ends the output with a newline, which getSignatureHash trims.
                getInstance().signatureHash = new String(Base64.encode(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (Exception x) {

        }
    }

    public static String getSignatureHash() {
        return getInstance().signatureHash.trim();
    }

    public static List<CreditBalance> getPrimaryItems() {
        return primaryItems;
    }

    public static List<CreditBalance> getSecondaryItems() {
        return secondaryItems;
    }

    /**
     * True while the server clock is on or after the start time and on the same date. Once the
     * ticking clock passes local midnight, it returns false.
     */
    public static boolean isToday() {
        return getServerTime() >= getStartTimeSeconds() && formatDate(getServerTime()).equals(formatDate(getStartTimeSeconds()));
    }

    public static Long getServerTime() {
        return serverTimeSeconds;
    }

    public static Display getScreenDisplay() {
        return display;
    }

    public static PNEApp getInstance() {
        return instance;
    }

    public static int getSlotCount() {
        return slotCount;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before onCreate so that classes in secondary dex files can load during startup.
        MultiDex.install(this);
    }

    public int getUserLevel() {
        return userLevel;
    }

    public SlotActivity.SlotConfig getSlotConfig() {
        Gson gson = new Gson();
        // Parses the native JSON again on every call, so each caller gets a fresh SlotConfig.
        return gson.fromJson(JNISLS(), SlotActivity.SlotConfig.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must come first: getApiUrl, computeSignatureHash and LoadCreditsTask all reach this
        // object through getInstance.
        instance = this;

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        AudienceNetworkAds.isInAdsProcess(this);
        AudienceNetworkAds.initialize(this);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");

        // ApiClient reads the base URL through getApiUrl, which needs instance set above.
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        pointsManager = new PointsManager(this);

        display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        loadSpinItems();
        // The SQLCipher native code must load before LoadCreditsTask opens the encrypted database
        // below.
        SQLiteDatabase.loadLibs(this);
        computeSignatureHash();

        // A null callback means only totalCredits is updated.
        new LoadCreditsTask(null).execute();
    }

    public interface CreditsCallback {
        void onCreditsLoaded(int credits);
    }

    private void loadSpinItems() {
        primaryItems = new Gson().fromJson(JNISPI1(),
                new TypeToken<List<CreditBalance>>() {
                }.getType());
        secondaryItems = new Gson().fromJson(JNISPI2(),
                new TypeToken<List<CreditBalance>>() {
                }.getType());
    }

    // Advances the server clock by one second every second
    private void startServerClock() {
        // Fixed-delay scheduling: a late tick pushes back later ones, so the count can fall behind
        // wall time. A clock set again replaces the running one.
        if (timer != null) timer.cancel();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (PNEApp.class) {
                    // Uses the same lock as setStartTime, so a reseed and a tick never interleave.
                    serverTimeSeconds++;
                }
            }
        }, 1000, 1000);
    }

    /**
     * Opens the encrypted database with the native passphrase and writes credit and the server
     * time in seconds as strings. It then closes the database and adds credit to the in-memory
     * total without rereading the table.
     */
    public void addTransaction(String comment, int credit) {
        SQLiteDatabase db = TransactionDbHelper.getInstance(this).getWritableDatabase(JNISALT());
        ContentValues values = new ContentValues();
        values.put("comment", comment);
        values.put("credit", String.valueOf(credit));
        values.put("created_date", String.valueOf(serverTimeSeconds));

        db.insert("transactions", null, values);
        db.close();
        totalCredits += credit;
    }

    /**
     * Sums every stored credit on a background thread and delivers the result on the main thread.
     */
    public static class LoadCreditsTask extends AsyncTask<Void, Void, Integer> {

        private CreditsCallback listener;

        public LoadCreditsTask(CreditsCallback listener) {
            this.listener = listener;
        }

        @Override
        protected Integer doInBackground(Void... p) {
            SQLiteDatabase db = TransactionDbHelper.getInstance(getInstance())
                    .getReadableDatabase(getInstance().JNISALT());
            Cursor cursor;
            // Reads all rows; only the credit column is used.
            cursor = db.rawQuery("SELECT * FROM 'transactions';", null);

            int credits = 0;

            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    // Credits are stored as strings, so each is parsed back to int. A non-numeric
                    // value throws.
                    credits += Integer.parseInt(cursor.getString(cursor.getColumnIndex("credit")));

                    if (!cursor.moveToNext())
                        break;
                }
            }
            cursor.close();
            db.close();

            return credits;
        }

        @Override
        protected void onPostExecute(Integer credits) {
            super.onPostExecute(credits);
            // Runs on the main thread and replaces any total that addTransaction built up earlier.
            getInstance().totalCredits = credits;
            if (listener != null)
                listener.onCreditsLoaded(credits);
        }
    }
}
