/*
 * Gson model of a credit balance holding a display string, a payout string and the total credit
 * count.
 */
package com.lanrilin.playnearn.models;

import com.google.gson.annotations.SerializedName;

public class CreditBalance {

    @SerializedName("creditString")
    private String creditString;

    /**
     * A primitive int, so a missing "crdt" key leaves 0 instead of null.
     */
    @SerializedName("crdt")
    private int creditTotal;

    @SerializedName("payout")
    private String payout;

    public String getCreditString() {
        return creditString;
    }

    public String getPayout() {
        return payout;
    }

    public int getCreditTotal() {
        return creditTotal;
    }
}
