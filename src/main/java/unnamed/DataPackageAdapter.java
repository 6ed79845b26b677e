/*
 * Shows a list of DataPackageModel entries in a RecyclerView as two row kinds: entries whose id is
 * -1 become category headers, and all others become package rows with name, data amount and unit,
 * duration, price, a registered tick and a register/unregister button. getItemViewType picks the
 * kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the row and,
 * for package rows, wires the button to the PackageActionListener. Before reporting a register
 * click, the adapter searches the same list for an already registered package of the same type.
 * The list is shared state that replaceItems and setItems empty and refill in place.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanretix.topup.model.remote.DataPackage;
import com.lanretix.topup.model.remote.DataPackageModel;

import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class DataPackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: replaceItems clears and refills this same list object, so it must be a
     * mutable list, and the list given to the constructor changes with it.
     */
    public List<DataPackageModel> packages;
    /**
     * May be null; the click handler checks it before each callback, so clicks then do nothing.
     */
    public final PackageActionListener listener;

    public DataPackageAdapter(List<DataPackageModel> packages, PackageActionListener listener) {
        this.packages = packages;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Id -1 marks a category header (type 0), and any other id gives a package row (type 1);
        // these numbers must match the cases in onCreateViewHolder.
        if (packages.get(position).getId() != -1)
            return 1;
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class that onCreateViewHolder created, not on the view type
        // number.
        if (holder instanceof CategoryViewHolder)
            ((CategoryViewHolder) holder).bind(packages.get(position));
        else if (holder instanceof PackageViewHolder) {
            DataPackageModel model = packages.get(position);

            ((PackageViewHolder) holder).bind(model);

            ((TextView) holder.itemView.findViewById(R.id.button_register))
                    .setOnClickListener(v -> {
                        // Read at click time, so the registered flag used is the one current when
                        // the user taps, not the one seen at bind.
                        DataPackage dataPackage = model.getDataPackage();

                        if (dataPackage != null) {
                            // if package is registered, then allow to unregister it only
                            if (Boolean.TRUE.equals(dataPackage.getRegistered())) {
                                if (listener != null)
                                    listener.onUnregisterClicked(dataPackage);
                            } else {
                                // if package is not registered, then try to register it
                                if (listener != null)
                                    listener.onRegisterClicked(findRegisteredSameType(dataPackage), dataPackage);
                            }
                        }
                    });
        }
    }

    /**
     * Finds if the same package is registered
     *
     * @param dataPackage DataPackage
     * @return DataPackage or null
     */
    public final DataPackage findRegisteredSameType(DataPackage dataPackage) {

        // An additional-type package is never matched: null is returned before the list is
        // scanned.
        if (dataPackage.isAdditionalType())
            return null;

        // Linear scan in list order; the first match wins, so with several registered packages of
        // the same type the earliest one is returned. Header entries without a DataPackage are
        // skipped.
        for (DataPackageModel model : packages)
            if (model.getDataPackage() != null && model.getDataPackage().getRegistered() != null) {
                // getRegistered is unboxed here, which the null check above keeps from throwing. A
                // match must be registered, have a package type, not be additional and pass
                // isSameType; since the click handler calls this only for unregistered packages,
                // the tapped entry itself is not returned.
                if (model.getDataPackage().getRegistered()
                        && model.getDataPackage().getPackageType() != null
                        && !model.getDataPackage().isAdditionalType()
                        && model.getDataPackage().isSameType(dataPackage))
                    return model.getDataPackage();
            }
        return null;
    }

    /**
     * Creates viewholder for the given view type
     *
     * @param parent   parent viewgroup
     * @param viewType viewtype
     * @return ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Type 0 gives a header, type 1 a package row, and any other value falls back to the
        // header layout. Inflating with attachToRoot false leaves attaching to the RecyclerView
        // while still applying the parent's layout params.
        switch (viewType) {
            case 0:
                return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.package_item_category, parent, false));
            case 1:
                return new PackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.package_row, parent, false));
            default:
                return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.package_item_category, parent, false));
        }
    }

    /**
     * Replaces current items in an adapter
     *
     * @param list new list to replace
     */
    public final void replaceItems(List<DataPackageModel> list) {

        packages.clear();
        packages.addAll(list);
        // No diff is computed, so every row is rebound without item animations.
        notifyDataSetChanged();
    }

    public static final class CategoryViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created lazily on first lookup; maps a view id to the View found for it, so findViewById
         * runs once per id per holder.
         */
        public HashMap viewCache;

        public final void bind(DataPackageModel model) {

            // The header title is the package category; a missing package or category gives empty
            // text.
            TextView title = (TextView) this.findViewCached(R.id.title);

            DataPackage dataPackage1 = model.getDataPackage();
            String category = dataPackage1 != null ? dataPackage1.getDataPackageCategory() : null;
            title.setText(category != null ? category : "");
        }

        public View getContainerView() {

            return this.containerView;
        }

        public final View containerView;

        public CategoryViewHolder(View containerView) {
            super(containerView);
            this.containerView = containerView;
        }

        /**
         * Looks in the cache first, then in containerView on a miss, and stores the result. A null
         * from findViewById is stored too, but since null counts as a miss the search is repeated
         * on the next call. Returns null only when containerView is null.
         */
        public View findViewCached(int id) {
            View view = null;
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }

            view = (View) this.viewCache.get(id);
            if (view == null) {
                View container = this.getContainerView();
                if (container == null) {
                    return null;
                }

                view = container.findViewById(id);
                this.viewCache.put(id, view);
            }

            return view;
        }
    }

    public static final class PackageViewHolder extends RecyclerView.ViewHolder {
        public HashMap viewCache;

        /**
         * Binds full model
         *
         * @param model DataPackageModel
         */
        public final void bind(DataPackageModel model) {

            // Each row field takes its text or visibility from one helper below, and each helper
            // reads the model's DataPackage with its own null checks, so a model without a package
            // shows empty texts and no tick.
            TextView name = (TextView) this.findViewCached(R.id.name_package);

            DataPackage dataPackage = model.getDataPackage();
            String packageName = dataPackage != null ? dataPackage.getName() : null;
            name.setText(packageName != null ? packageName : "");

            DataPackage dataPackage2 = model.getDataPackage();
            // The recommendation label is shown only when Intrinsics.areEqual matches
            // getRecommendation against true. Otherwise it is GONE and takes no space.
            int recVisible = Intrinsics.areEqual(dataPackage2 != null ? dataPackage2.getRecommendation() : null, true) ? View.VISIBLE : View.GONE;

            TextView recommendation = (AppCompatTextView) this.findViewCached(R.id.recommendation);
            recommendation.setVisibility(recVisible);

            TextView tvDataAmount = (TextView) this.findViewCached(R.id.tvDataAmount);
            // formatDataAmount and formatTextUnit-style pairing: the number here and the unit
            // below use the same 1000 threshold, so 1500 shows 1.5 with GB and 800 shows 800 with
            // MB.
            tvDataAmount.setText(this.formatDataAmount(model));

            TextView tvAmountUnit = (TextView) this.findViewCached(R.id.tvAmountUnit);
            tvAmountUnit.setText(this.formatDataUnit(model));

            TextView tvDuration = (TextView) this.findViewCached(R.id.tvDuration);
            tvDuration.setText(this.formatCyclePeriod(model));

            TextView tvMoney = (TextView) this.findViewCached(R.id.tvMoney);
            tvMoney.setText(this.formatRegisterPrice(model));

            TextView doneIcon = (TextView) this.findViewCached(R.id.icon_done);
            // The tick shows only when registered is exactly true.
            doneIcon.setVisibility(this.getRegisteredVisibility(model));

            this.bindRegisterButton(model);
        }

        /**
         * Returns visibility of the 'register button' depending on additional package
         *
         * @param model data model
         * @return int
         */
        public final int getAdditionalVisibility(DataPackageModel model) {
            // Hidden only for a registered package of type "additional"; for example type
            // "additional" with registered true gives GONE, while registered false or null, or any
            // other type, gives VISIBLE. The second getDataPackage call is reached only when the
            // first check found a package, so it is not null.
            DataPackage dataPackage = model.getDataPackage();

            return Intrinsics.areEqual(dataPackage != null ? dataPackage.getPackageType() : null, "additional")
                    && Intrinsics.areEqual(model.getDataPackage().getRegistered(), true)
                    ? View.GONE
                    : View.VISIBLE;
        }

        /**
         * Returns visibility of the 'registered' icon
         *
         * @param model data model
         * @return int
         */
        public final int getRegisteredVisibility(DataPackageModel model) {

            DataPackage dataPackage = model.getDataPackage();
            // A null package or null flag hides the tick, so only an explicit true shows it.
            return dataPackage == null || dataPackage.getRegistered() == null
                    ? View.GONE
                    : model.getDataPackage().getRegistered() ? View.VISIBLE : View.GONE;
        }

        /**
         * Returns the button register text
         *
         * @param model data model
         * @return String
         */
        public final String getRegisterButtonText(DataPackageModel model) {

            DataPackage dataPackage = model.getDataPackage();
            // Unregister text only for registered true; false and null both read as register, the
            // same split the click handler in onBindViewHolder uses.
            String registerText = Intrinsics.areEqual(dataPackage != null ? dataPackage.getRegistered() : null, true)
                    ? containerView.getContext().getResources().getString(R.string.package_unregister)
                    : containerView.getContext().getResources().getString(R.string.package_register);

            return registerText;
        }

        /**
         * Returns the background drawable for the 'register button'
         *
         * @param model data model
         * @return Drawable
         */
        public final Drawable getBackgroundDrawable(DataPackageModel model) {
            // Red rectangle for a registered package, rounded background for false or null,
            // matching the button text chosen above.
            return Intrinsics.areEqual(model.getDataPackage() != null
                            ? model.getDataPackage().getRegistered()
                            : null, true) ?
                    ContextCompat.getDrawable(containerView.getContext(), R.drawable.button_rect_red) :
                    ContextCompat.getDrawable(containerView.getContext(), R.drawable.button_rounded_background);
        }

        /**
         * Formats numeric for money
         *
         * @param model data model
         * @return String
         */
        public final String formatRegisterPrice(DataPackageModel model) {

            DataPackage dataPackage = model.getDataPackage();

            // Formatted with German number rules, so grouping uses dots and decimals a comma; for
            // example 1234.5 becomes "1.234,5" before it is placed into
            // R.string.price_with_currency. A missing price gives empty text.
            return dataPackage == null || dataPackage.getRegisterPrice() == null
                    ? ""
                    : containerView.getContext()
                    .getString(R.string.price_with_currency,
                            NumberFormat.getInstance(Locale.GERMAN)
                                    .format(model.getDataPackage().getRegisterPrice()));
        }

        /**
         * Formats period of package data charging
         *
         * @param model data model
         * @return String
         */
        public final String formatCyclePeriod(DataPackageModel model) {

            DataPackage dataPackage = model.getDataPackage();

            // Empty when the package or its period is missing; otherwise the period is the format
            // argument of R.string.package_duration.
            return dataPackage == null || dataPackage.getSingleCyclePeriod() == null
                    ? ""
                    : containerView.getContext()
                    .getString(R.string.package_duration,
                            model.getDataPackage().getSingleCyclePeriod());
        }

        /**
         * Formats data unit
         *
         * @param model data model
         * @return String
         */
        public final String formatDataUnit(DataPackageModel model) {

            DataPackage dataPackage = model.getDataPackage();
            // Divides by 1000.0 before comparing, as formatDataAmount does. For example, 1500 gives
            // 1.5, which is above 1 and selects R.string.gb; 800 gives 0.8 and selects R.string.mb.
            Double dataCount = dataPackage != null && dataPackage.getFreeDataPerCycle() != null
                    ? model.getDataPackage().getFreeDataPerCycle() / 1000.0
                    : null;
            // A null amount also selects MB, so the unit text always has a value. Exactly 1000
            // gives 1.0, which is not above 1, so MB is chosen.
            return dataCount != null && dataCount.doubleValue() > 1 ? " "
                    + containerView.getContext().getString(R.string.gb)
                    : " " + containerView.getContext().getString(R.string.mb);
        }

        /**
         * Formats number for data amount
         *
         * @return String
         */
        public final String formatDataAmount(DataPackageModel model) {
            DataPackage dataPackage = model.getDataPackage();

            // Empty for a missing or zero amount. Above 1000 the amount divided by 1000.0 goes
            // into R.string.per_cycle and any comma from the format is turned into a dot;
            // otherwise the raw number is shown. For example 1500 gives the per_cycle text for
            // 1.5, and 800 gives "800".
            return dataPackage == null || dataPackage.getFreeDataPerCycle() == null ||
                    model.getDataPackage().getFreeDataPerCycle() == 0 ?
                    "" : model.getDataPackage().getFreeDataPerCycle() / 1000.0 > 1
                    ? containerView.getContext()
                    .getString(R.string.per_cycle,
                            model.getDataPackage().getFreeDataPerCycle() / 1000.0)
                    .replace(",", ".")
                    : "" + model.getDataPackage().getFreeDataPerCycle().toString();
        }

        /**
         * Binds the register button
         *
         * @param model data model
         */
        public final void bindRegisterButton(DataPackageModel model) {

            // All five lookups use the same id; after the first, findViewCached answers from the
            // cache, so they return the same TextView.
            TextView registerButton = (TextView) this.findViewCached(R.id.button_register);
            registerButton.setVisibility(this.getAdditionalVisibility(model));

            TextView registerButton2 = (TextView) this.findViewCached(R.id.button_register);
            registerButton2.setText(this.getRegisterButtonText(model));

            TextView registerButton3 = (TextView) this.findViewCached(R.id.button_register);
            registerButton3.setBackground(this.getBackgroundDrawable(model));

            TextView registerButton4 = (TextView) this.findViewCached(R.id.button_register);
            // The width is changed on the view's existing LayoutParams and then set back, because
            // setLayoutParams makes the view request a new layout. Large screens get 113 dp,
            // others 103 dp, converted to pixels by ViewUtils.dpToPx.
            ViewGroup.LayoutParams registerButtonLP = registerButton4.getLayoutParams();

            if (ScreenUtils.INSTANCE.isLargeScreen(containerView.getContext()))
                registerButtonLP.width = ViewUtils.dpToPx(containerView.getContext(), 113);
            else
                registerButtonLP.width = ViewUtils.dpToPx(containerView.getContext(), 103);

            TextView registerButton5 = (TextView) this.findViewCached(R.id.button_register);
            registerButton5.setLayoutParams(registerButtonLP);
        }

        public View getContainerView() {
            return this.containerView;
        }

        public final View containerView;

        public PackageViewHolder(View containerView) {
            super(containerView);
            this.containerView = containerView;
        }


        public View findViewCached(int id) {
            View view = null;
            if (this.viewCache == null) {
                this.viewCache = new HashMap();
            }

            view = (View) this.viewCache.get(id);
            if (view == null) {
                View container = this.getContainerView();
                if (container == null) {
                    return null;
                }

                view = container.findViewById(id);
                this.viewCache.put(id, view);
            }

            return view;
        }
    }

    /**
     * Common listener for clicks of data packages
     */
    public static interface PackageActionListener {
        /**
         * Callback when user try to unregister package
         *
         * @param packageToUnregister DataPackage
         */
        public abstract void onUnregisterClicked(DataPackage packageToUnregister);

        /**
         * Callback when user try to register package
         *
         * @param packageRegistered DataPackage
         * @param packageToRegister DataPackage
         */
        public abstract void onRegisterClicked(DataPackage packageRegistered, DataPackage packageToRegister);
    }

    /**
     * DataPackageFragment's names for the same clicks: register (or change from the registered
     * package of the same type) and unregister.
     */
    public interface OnItemActionListener extends PackageActionListener {
        void onPackageSelected(DataPackage prevPackage, DataPackage nextPackage);

        void onPackageUnregister(DataPackage dataPackage);

        /**
         * Optional hook with an empty default, so implementers need not override it.
         */
        default void onDataPackagesLoaded(List<DataPackage> dataPackages) {
        }

        /**
         * These defaults forward the generic adapter callbacks to this interface's own names, so
         * an implementer only has to write onPackageSelected and onPackageUnregister.
         */
        @Override
        default void onUnregisterClicked(DataPackage packageToUnregister) {
            onPackageUnregister(packageToUnregister);
        }

        @Override
        default void onRegisterClicked(DataPackage packageRegistered, DataPackage packageToRegister) {
            onPackageSelected(packageRegistered, packageToRegister);
        }
    }

    /**
     * Same effect as replaceItems: the list is emptied, refilled from list and every row is
     * redrawn.
     */
    public final void setItems(List<DataPackageModel> list) {
        replaceItems(list);
    }

    static {
        new Companion();
    }

    public static final class Companion {
    }
}
