/*
 * Wraps one VasPackage for a list row and turns its nullable fields into display values. Name and
 * short description fall back to empty strings, and the register price becomes a formatted
 * currency string. The package's check flag picks both the check icon and the row background. A
 * click is forwarded to ClickCallback with the position fixed at construction, so the host decides
 * what the tapped index means.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.lanretix.topup.model.remote.Vas;
import com.lanretix.topup.model.remote.VasPackage;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Row model of PreviewPackageAdapter (PackageItemBinding): one package of a VAS with its price and
 * check mark; a click on the row reports the row's position.
 */
public class PackageItemModel extends BaseObservable {

    /** A click on the row at this position. */
    public interface ClickCallback {
        void onClick(int position);
    }

    public final Context context;
    public final VasPackage vasPackage;
    public final Vas vas;
    public final int position;
    public final ClickCallback clickCallback;

    public PackageItemModel(Context context, VasPackage vasPackage, Vas vas, int position, ClickCallback clickCallback) {
        this.context = context;
        this.vasPackage = vasPackage;
        this.vas = vas;
        this.position = position;
        this.clickCallback = clickCallback;
    }

    @Bindable
    public String getName() {
        // A null package and a null name both yield an empty string, so the bound text view never
        // receives null.
        return vasPackage != null && vasPackage.getName() != null ? vasPackage.getName() : "";
    }

    @Bindable
    public String getDescription() {
        return vasPackage != null && vasPackage.getShortDescription() != null ? vasPackage.getShortDescription() : "";
    }

    /** The register price with dot thousands separators, e.g. "10.000 VND"; empty without a price. */
    @Bindable
    public String getPrice() {
        if (vasPackage == null || vasPackage.getRegisterPrice() == null) {
            return "";
        }
        // Locale.GERMAN groups digits with dots, so a register price of 10000 is formatted as
        // "10.000" before being substituted into the price_with_currency resource.
        return context.getString(R.string.price_with_currency,
                NumberFormat.getInstance(Locale.GERMAN).format(vasPackage.getRegisterPrice()));
    }

    @Bindable
    public Drawable getCheckDrawable() {
        // isChecked is read again on every call, but this model raises no property notification
        // itself, so after the check flag changes the binding must be refreshed from outside.
        return ContextCompat.getDrawable(context, isChecked() ? R.drawable.ic_check_selected : R.drawable.ic_check_unselected);
    }

    @Bindable
    public int getBackgroundColor() {
        return ContextCompat.getColor(context, isChecked() ? R.color.scallop : R.color.satin);
    }

    public boolean isChecked() {
        return vasPackage != null && vasPackage.isCheck();
    }

    public void onClick(View view) {
        // Without a callback the click is ignored. The position sent is the one given at
        // construction, not the row's current adapter position.
        if (clickCallback != null) {
            clickCallback.onClick(position);
        }
    }
}
