/*
 * Gson model of one user account entry with its type, contact details, credits, redeem amount,
 * creation time and status; unset credits, redeem amount and status start at "0", "" and 0.
 */
package com.lanrilin.playnearn.models;

import com.google.gson.annotations.SerializedName;

public class UserAccount {

    @SerializedName("type")
    private String type;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("email")
    private String email;

    @SerializedName("credits")
    private String credits = "0";

    @SerializedName("redeem_amount")
    private String redeemAmount = "";

    @SerializedName("created_date")
    private Long createdDate;

    @SerializedName("status")
    private Integer status = 0;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Cuts the amount at the first dot; for example, "25.50" becomes "25". A value with no dot,
     * including the default "", is returned unchanged.
     */
    public String getRedeemAmountWhole() {
        if (redeemAmount.contains(".")) {
            return redeemAmount.substring(0, redeemAmount.indexOf("."));
        }

        return redeemAmount;
    }

    public String getType() {
        return this.type;
    }

    public String getEmail() {
        return this.email;
    }

    public Integer getStatus() {
        return status;
    }

    public Long getCreatedDate() {
        return createdDate;
    }

}
