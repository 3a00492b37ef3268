/*
 * Gson model of a version reply holding the version string, an update value, a creation time, and
 * the current and pending credit counts. All fields are read-only through getters.
 */
package com.lanrilin.playnearn.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppVersionInfo {

    public AppVersionInfo() {
    }

    @Expose
    @SerializedName("vrs")
    private String version;

    @Expose
    @SerializedName("upd")
    private Integer updated;

    @Expose
    @SerializedName("cdt")
    private Long createdDateTime;

    @Expose
    @SerializedName("credits")
    private Integer credits;

    @SerializedName("pcc")
    Integer pendingCreditCount;

    public Integer getPendingCreditCount() {
        return pendingCreditCount;
    }

    public Integer getCredits() {
        return credits;
    }

    public Long getCreatedDateTime() {
        return createdDateTime;
    }

    public Integer getUpdated() {
        return updated;
    }

    public String getVersion() {
        return version;
    }


}
