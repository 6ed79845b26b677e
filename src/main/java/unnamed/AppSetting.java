/*
 * Holds one lazily created AppSetting whose explicit values override stored preferences.
 * balanceOnly and phone fall back to UserPreferences while they are unset, and registerCount lives
 * only in memory.
 */
package unnamed;

/**
 * Process-wide settings of the signed-in session that screens read without a context: whether
 * the subscriber may use only the balance screen (deep links then fall back to it), the number in
 * use and counters kept for the session.
 */
public class AppSetting {
    private static AppSetting instance;

    private Boolean balanceOnly;
    private String phone;
    private long registerCount;

    public static synchronized AppSetting getInstance() {
        if (instance == null) {
            instance = new AppSetting();
        }
        return instance;
    }

    /**
     * True when the session may use the balance screen only. Unless set explicitly, this follows
     * the saved "transfer hidden" preference of the subscriber.
     */
    public boolean isBalanceOnly() {
        // A null Boolean means "not set", so setBalanceOnly(null) brings back the fallback to the
        // preference.
        if (balanceOnly != null) {
            return balanceOnly;
        }
        try {
            return UserPreferences.getInstance().isTransferHidden();
        } catch (RuntimeException e) {
            // If reading the preference throws, the session counts as not balance-only.
            return false;
        }
    }

    public void setBalanceOnly(Boolean balanceOnly) {
        this.balanceOnly = balanceOnly;
    }

    public String getPhone() {
        if (phone != null) {
            return phone;
        }
        try {
            // Same fallback for the number. A failing read yields null, so callers must handle a
            // missing phone.
            return UserPreferences.getInstance().getPhoneNumber();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(long registerCount) {
        this.registerCount = registerCount;
    }
}
