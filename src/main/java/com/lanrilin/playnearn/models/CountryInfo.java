/*
 * Gson model that keeps only the geoplugin_countryCode value from a location lookup reply.
 */
package com.lanrilin.playnearn.models;

import com.google.gson.annotations.SerializedName;

public class CountryInfo {

    public CountryInfo() {
    }

    @SerializedName("geoplugin_countryCode")
    private String countryCode;


    public String getCountryCode() {
        return countryCode;
    }
}
