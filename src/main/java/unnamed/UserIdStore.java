package unnamed;

/** In-memory user id for analytics events (Facebook AnalyticsUserIDStore contract). */
public final class UserIdStore {
    private static volatile String userId;

    public static void setUserId(String id) {
        userId = id;
    }

    public static String getUserId() {
        return userId;
    }
}
