/*
 * Holds the chosen language code. setLanguage stores the code and notifies every bound expression,
 * while a direct write to the field skips that notice.
 */
package unnamed;

import androidx.databinding.BaseObservable;

/**
 * The language the language screen shows as chosen.
 */
public class LanguageModel extends BaseObservable {
    public String language;

    public LanguageModel(String language) {
        this.language = language;
    }

    /**
     * The argument must be non-null; a null stored language simply matches no code.
     */
    public boolean isSelected(String code) {
        return code.equals(language);
    }

    public void setLanguage(String language) {
        this.language = language;
        notifyChange();
    }
}
