/*
 * Immutable event carrying the new StageProgram; its equality, hash and text all depend only on
 * that stage.
 */
package unnamed;

import com.lanretix.topup.data.domain.StageProgram;

import kotlin.jvm.internal.Intrinsics;

public final class StageChangedEvent {
    public final StageProgram stage;

    public StageChangedEvent(StageProgram stage) {
        // Throws on a null stage, naming it newStage in the message, so stage is never null
        // afterwards.
        Intrinsics.checkNotNullParameter(stage, "newStage");
        this.stage = stage;
    }

    public final StageProgram getStage() {
        return this.stage;
    }

    @Override
    public String toString() {
        return "StageChangedEvent(newStage=" + this.stage + ")";
    }

    @Override
    public int hashCode() {
        StageProgram stage = this.stage;
        // The hash is the stage's own hash, which keeps it consistent with equals comparing stages
        // only.
        return stage != null ? stage.hashCode() : 0;
    }

    @Override
    public boolean equals(Object object) {
        // The same reference matches at once; otherwise only another StageChangedEvent with an
        // equal stage matches.
        if (this != object) {
            if (object instanceof StageChangedEvent) {
                StageChangedEvent other = (StageChangedEvent)object;
                if (Intrinsics.areEqual(this.stage, other.stage)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
