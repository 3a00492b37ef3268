/*
 * Wraps one SharedPreferences file holding the stored profile, the check-in time and, for each
 * game, a start time and a count; every setter writes with apply(). Points are not kept here:
 * addPoints and getCredits forward to PNEApp's transactions and total. Times and counts read as 0
 * when unset, and a start time of 0 always passes the >= check in SlotActivity.spin.
 */
package com.lanrilin.playnearn.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrilin.playnearn.PNEApp;
import com.lanrilin.playnearn.models.UserProfile;
import com.google.gson.Gson;

/**
 * The user's local state, kept in the preferences named by PNEApp.getPref(): the stored profile
 * and, per game, the server time (seconds) that started the current day's count. Points are
 * transactions, recorded through PNEApp.
 */
public class PointsManager {

    private static final String USER_PROFILE = "user_profile";
    private static final String CHECK_IN_TIME = "check_in_time";
    private static final String CUBE_START_TIME = "cube_start_time";
    private static final String CUBE_HIT_COUNT = "cube_hit_count";
    private static final String SLOT_START_TIME = "slot_start_time";
    private static final String SLOT_COUNT = "slot_count";

    private final SharedPreferences preferences;

    public PointsManager(Context context) {
        preferences = context.getSharedPreferences(PNEApp.getPref(), Context.MODE_PRIVATE);
    }

    /**
     * Each call records its own transaction, with the comment as its label.
     */
    public void addPoints(int points, String comment) {
        PNEApp.getInstance().addTransaction(comment, points);
    }

    public long getCredits() {
        return PNEApp.getTotalCredits();
    }

    /** Null until registration stores one. */
    public UserProfile getUserProfile() {
        // The profile is stored as Gson JSON; a missing key gives null.
        String json = preferences.getString(USER_PROFILE, null);
        return json == null ? null : new Gson().fromJson(json, UserProfile.class);
    }

    public void setUserProfile(UserProfile profile) {
        // apply() writes to disk in the background, but SharedPreferences updates its in-memory
        // copy at once, so an immediate getUserProfile already sees the new profile.
        preferences.edit().putString(USER_PROFILE, new Gson().toJson(profile)).apply();
    }

    public long getCheckInTime() {
        return preferences.getLong(CHECK_IN_TIME, 0);
    }

    public void setCheckInTime(long time) {
        preferences.edit().putLong(CHECK_IN_TIME, time).apply();
    }

    public long getCubeStartTime() {
        return preferences.getLong(CUBE_START_TIME, 0);
    }

    public void setCubeStartTime(long time) {
        preferences.edit().putLong(CUBE_START_TIME, time).apply();
    }

    public int getCubeHitCount() {
        return preferences.getInt(CUBE_HIT_COUNT, 0);
    }

    public void setCubeHitCount(int count) {
        preferences.edit().putInt(CUBE_HIT_COUNT, count).apply();
    }

    public long getSlotStartTime() {
        return preferences.getLong(SLOT_START_TIME, 0);
    }

    public void setSlotStartTime(long time) {
        preferences.edit().putLong(SLOT_START_TIME, time).apply();
    }

    public int getSlotCount() {
        return preferences.getInt(SLOT_COUNT, 0);
    }

    public void setSlotCount(int count) {
        preferences.edit().putInt(SLOT_COUNT, count).apply();
    }
}
