/*
 * Serializable city record whose fields map to the JSON keys city_full_name, city_id and
 * city_name, with a getter and setter for each.
 */
package com.lanretix.topup.model.remote;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class City implements Serializable {
    @SerializedName("city_full_name")
    public String cityFullName;
    @SerializedName("city_id")
    public int cityId;
    @SerializedName("city_name")
    public String cityName;

    /**
     * Leaves cityId at 0 and both names null until they are set.
     */
    public City() {
    }

    /**
     * Parameters run name, full name, id, unlike the field order; both names are Strings, so
     * swapping them still compiles.
     */
    public City(String cityName, String cityFullName, int cityId) {
        this.cityName = cityName;
        this.cityFullName = cityFullName;
        this.cityId = cityId;
    }

    public String getCityFullName() {
        return cityFullName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityFullName(String cityFullName) {
        this.cityFullName = cityFullName;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
