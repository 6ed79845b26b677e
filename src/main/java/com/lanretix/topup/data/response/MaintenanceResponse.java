/*
 * Holds a maintenance notice parsed from the JSON keys common, android and ios. Each key is a
 * MaintenanceOSResponse carrying a text, an optional button with its label, a URL, an enabled flag
 * and an update time. convertToDomainModel copies each section field by field into a
 * Maintenance.MaintenanceOS and wraps the three in one Maintenance, so the parsed object must be
 * fully filled before conversion.
 */
package com.lanretix.topup.data.response;

import com.lanretix.topup.data.domain.Maintenance;

import com.google.gson.annotations.SerializedName;

public class MaintenanceResponse {
    @SerializedName("common")
    public MaintenanceOSResponse common;
    @SerializedName("android")
    public MaintenanceOSResponse android;
    @SerializedName("ios")
    public MaintenanceOSResponse ios;

    public MaintenanceResponse(MaintenanceOSResponse common, MaintenanceOSResponse android, MaintenanceOSResponse ios) {
        this.common = common;
        this.android = android;
        this.ios = ios;
    }

    public class MaintenanceOSResponse {
        @SerializedName("text")
        public String text;
        @SerializedName("hasButton")
        public boolean hasButton;
        @SerializedName("buttonLabel")
        public String buttonLabel;
        @SerializedName("url")
        public String url;
        @SerializedName("isEnabled")
        public boolean isEnabled;
        @SerializedName("updatedAt")
        public String updatedAt;

        /**
         * Fields are passed in declaration order, so this must match the parameter order of the
         * Maintenance.MaintenanceOS constructor; four of them are Strings, so a swap would still
         * compile.
         */
        public Maintenance.MaintenanceOS convertToDomainModel() {
            return new Maintenance.MaintenanceOS(
                    text,
                    hasButton,
                    buttonLabel,
                    url,
                    isEnabled,
                    updatedAt
            );
        }
    }

    /**
     * The three sections are converted without null checks, so a payload lacking common, android
     * or ios makes this throw NullPointerException.
     */
    public Maintenance convertToDomainModel() {
        return new Maintenance(
                common.convertToDomainModel(),
                android.convertToDomainModel(),
                ios.convertToDomainModel()
        );
    }
}
