/*
 * Parcelable maintenance notice with one entry each for all platforms, Android and iOS.
 * getMaintenanceOS picks the entry to show: the common entry wins when it is enabled, then the
 * Android one. The ios entry is not consulted by either check. Each MaintenanceOS carries the
 * message text, optional button data, an enabled flag and an update stamp.
 */
package com.lanretix.topup.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class Maintenance implements Parcelable {
    public MaintenanceOS common;
    public MaintenanceOS android;
    public MaintenanceOS ios;

    public Maintenance(MaintenanceOS common, MaintenanceOS android, MaintenanceOS ios) {
        this.common = common;
        this.android = android;
        this.ios = ios;
    }

    @Nullable
    public MaintenanceOS getMaintenanceOS() {
        // Worked cases: common enabled returns common even when Android is also enabled. Common
        // null or disabled with Android enabled returns android. Both off or null returns null.
        if (common != null && common.isEnabled) {
            return common;
        } else if (android != null && android.isEnabled) {
            return android;
        } else {
            return null;
        }
    }

    /**
     * Uses the same condition as getMaintenanceOS, so it is true exactly when that method returns
     * a non-null entry.
     */
    public boolean hasMaintenance() {
        return (common != null && common.isEnabled) || (android != null && android.isEnabled);
    }


    public Maintenance(Parcel in) {
    }

    public static final Creator<Maintenance> CREATOR = new Creator<Maintenance>() {
        @Override
        public Maintenance createFromParcel(Parcel in) {
            return new Maintenance(in);
        }

        @Override
        public Maintenance[] newArray(int size) {
            return new Maintenance[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Single platform's notice, parcelled field by field.
     */
    public static class MaintenanceOS implements Parcelable {
        public String text;
        public boolean hasButton;
        public String buttonLabel;
        public String url;
        public boolean isEnabled;
        public String updatedAt;

        public MaintenanceOS(String text, boolean hasButton, String buttonLabel, String url, boolean isEnabled, String updatedAt) {
            this.text = text;
            this.hasButton = hasButton;
            this.buttonLabel = buttonLabel;
            this.url = url;
            this.isEnabled = isEnabled;
            this.updatedAt = updatedAt;
        }

        /**
         * Reads in the order text, hasButton, buttonLabel, url, isEnabled, updatedAt. This order
         * must match writeToParcel, or the values land in the wrong fields.
         */
        public MaintenanceOS(Parcel in) {
            text = in.readString();
            // Booleans travel as single bytes, and any non-zero byte reads back as true.
            hasButton = in.readByte() != 0;
            buttonLabel = in.readString();
            url = in.readString();
            isEnabled = in.readByte() != 0;
            updatedAt = in.readString();
        }

        public static final Creator<MaintenanceOS> CREATOR = new Creator<MaintenanceOS>() {
            @Override
            public MaintenanceOS createFromParcel(Parcel in) {
                return new MaintenanceOS(in);
            }

            @Override
            public MaintenanceOS[] newArray(int size) {
                return new MaintenanceOS[size];
            }
        };

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order mirrors the Parcel constructor. Adding a field means changing both
            // places at the same position.
            dest.writeString(text);
            dest.writeByte((byte) (hasButton ? 1 : 0));
            dest.writeString(buttonLabel);
            dest.writeString(url);
            dest.writeByte((byte) (isEnabled ? 1 : 0));
            dest.writeString(updatedAt);
        }
    }
}
