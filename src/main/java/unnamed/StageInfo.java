/*
 * Serializable record of a stage popup that StageStore stores as JSON. The four strings are fixed
 * at construction, and only shown can change.
 */
package unnamed;

import java.io.Serializable;

/** A stage popup to show: the stage code, its name, the key it was requested with and its logo; shown once it has been displayed. */
public final class StageInfo implements Serializable {
    public final String stageCode;
    public final String name;
    public final String stageKey;
    public final String logoUrl;
    /**
     * The constructor does not set it, so a new StageInfo starts unshown until setShown(true) is
     * called.
     */
    public boolean shown;

    public StageInfo(String stageCode, String name, String stageKey, String logoUrl) {
        this.stageCode = stageCode;
        this.name = name;
        this.stageKey = stageKey;
        this.logoUrl = logoUrl;
    }

    public String getStageCode() { return stageCode; }
    public String getName() { return name; }
    public String getStageKey() { return stageKey; }
    public String getLogoUrl() { return logoUrl; }
    public boolean isShown() { return shown; }
    public void setShown(boolean shown) { this.shown = shown; }
}
