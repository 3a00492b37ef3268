/*
 * Gson model of the signed-in user's profile: the id, name, email, referral data, credits and the
 * stored times of the daily check-in, slot spin and cube games. The id comes in as a nested object
 * and is unwrapped by getProfileId. The three game getters return 0 when the field is absent.
 */
package com.lanrilin.playnearn.models;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    public UserProfile() {
    }

    /**
     * The server sends _id as an object whose string sits under "$id", so Gson maps it into
     * ObjectId.
     */
    @SerializedName("_id")
    private ObjectId profileId;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("email")
    private String email;

    @SerializedName("refferal_code")
    private String referralCode;

    @SerializedName("credits")
    private Integer credits;

    @SerializedName("ric")
    private Integer referralCount;

    @SerializedName("daily_check_in")
    private Long dailyCheckIn;

    @SerializedName("spin_slot")
    private Long spinSlot;

    public Integer getReferralCount() {
        return referralCount;
    }

    @SerializedName("hit_n_break_cube")
    private Long breakCube;

    /**
     * Unwraps the nested id so callers get the plain string.
     */
    public String getProfileId() {
        return profileId.idValue;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getReferralCode() {
        return referralCode;
    }

    /**
     * An absent value is returned as 0 so callers can compare it without a null check; getSpinSlot
     * and getBreakCube work the same way.
     */
    public Long getDailyCheckIn() {
        if (dailyCheckIn == null) {
            return 0l;
        }
        return dailyCheckIn;
    }

    public Long getSpinSlot() {
        if (spinSlot == null) {
            return 0l;
        }
        return spinSlot;
    }

    public Long getBreakCube() {
        if (breakCube == null) {
            return 0l;
        }
        return breakCube;
    }

    public int getCredits() {
        return credits;
    }

    /**
     * Holds the string found under the "$id" key of the _id object.
     */
    public class ObjectId {
        @SerializedName("$id")
        private String idValue;
    }
}
