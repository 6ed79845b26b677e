package com.lanretix.topup.data.response;

import com.lanretix.topup.data.domain.Maintenance;

import unnamed.JsonKey;

/**
 * Holds maintenance settings per platform: a shared "common" block plus separate Android and iOS
 * blocks, each mapped from its own JSON key.
 */
public class MaintenanceResponse {
    @JsonKey("common")
    public MaintenanceOSResponse common;
    @JsonKey("android")
    public MaintenanceOSResponse android;
    @JsonKey("ios")
    public MaintenanceOSResponse ios;

    public MaintenanceResponse(MaintenanceOSResponse common, MaintenanceOSResponse android, MaintenanceOSResponse ios) {
        this.common = common;
        this.android = android;
        this.ios = ios;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing MaintenanceResponse.
     */
    public class MaintenanceOSResponse {
        @JsonKey("text")
        public String text;
        @JsonKey("hasButton")
        public boolean hasButton;
        @JsonKey("buttonLabel")
        public String buttonLabel;
        @JsonKey("url")
        public String url;
        @JsonKey("isEnabled")
        public boolean isEnabled;
        @JsonKey("updatedAt")
        public String updatedAt;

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
     * All three blocks must be present; a null common, android or ios field throws
     * NullPointerException here.
     */
    public Maintenance convertToDomainModel() {
        return new Maintenance(
                common.convertToDomainModel(),
                android.convertToDomainModel(),
                ios.convertToDomainModel()
        );
    }
}
