/*
 * Observable holder of a drawable and a string for a header row. Both start empty and change
 * through their ObservableField setters, which notify listeners.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/**
 * Model of a header with a start drawable (DrawableTextBinding): the drawable and the text.
 */
public class DrawableTextModel extends BaseObservable {
    public final ObservableField<Drawable> icon = new ObservableField<>();
    public final ObservableField<String> text = new ObservableField<>();
}
