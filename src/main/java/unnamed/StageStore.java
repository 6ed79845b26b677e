/*
 * Singleton that keeps two JSON strings in a private shared-preferences file: the current
 * StageProgram and a pending StageInfo, both converted by one Gson instance. Every method does
 * nothing, or returns null, when the context is null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.lanretix.topup.data.domain.StageProgram;

/** Keeps the subscriber's last known stage and a stage popup still to be shown, in shared preferences. */
public final class StageStore {
    public static final StageStore INSTANCE = new StageStore();
    private static final String PREFS = "stage_store";
    private static final String KEY_STAGE = "current_stage";
    private static final String KEY_PENDING = "pending_stage";
    private final Gson gson = new Gson();

    private SharedPreferences prefs(Context context) {
        // Always resolves through the application context, so any context passed in reaches the
        // same file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveStage(Context context, StageProgram stage) {
        if (context == null) return;
        // A null stage stores a null string, which SharedPreferences treats as removing the key,
        // so loadStage then returns null. apply writes asynchronously.
        prefs(context).edit().putString(KEY_STAGE, stage == null ? null : gson.toJson(stage)).apply();
    }

    public StageProgram loadStage(Context context) {
        if (context == null) return null;
        String json = prefs(context).getString(KEY_STAGE, null);
        return json == null ? null : gson.fromJson(json, StageProgram.class);
    }

    public StageInfo getPendingStage(Context context) {
        if (context == null) return null;
        String json = prefs(context).getString(KEY_PENDING, null);
        return json == null ? null : gson.fromJson(json, StageInfo.class);
    }

    public void setPendingStage(Context context, StageInfo stage) {
        if (context == null) return;
        prefs(context).edit().putString(KEY_PENDING, stage == null ? null : gson.toJson(stage)).apply();
    }
}
