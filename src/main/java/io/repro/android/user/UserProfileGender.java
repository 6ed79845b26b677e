/*
 * A fixed set of three gender values for a user profile.
 */
package io.repro.android.user;

public enum UserProfileGender {
    MALE,
    FEMALE,
    OTHER
}
