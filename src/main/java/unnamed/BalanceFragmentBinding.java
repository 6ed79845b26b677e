/*
 * Binds the balance screen's root view. The static tables tell mapBindings which view goes into
 * which slot of a twelve-element array, and the constructor casts each slot into a field. Two
 * dirty bits track work: 0x1 for a new view model and 0x2 for a full invalidation. invalidateAll
 * and setViewModel set a bit and request a rebind. executeBindings then clears the flags under the
 * lock and hands the view model to four cards when either bit was set. It also runs pending work
 * in every binding listed by includes().
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.lanretix.topup.R;
import com.lanretix.topup.ui.widget.ptr.PtrFrameLayoutFix;

/**
 * Binding for layout balance_fragment (tag "layout/balance_fragment_0"), in the style of the databinding compiler: the
 * pull-to-refresh frame, its scroll view, the banner list and the included layout_balance_* cards, and the
 * viewModel variable (a CardViewModel), which reaches the included cards that take one.
 * BalanceFragment reads the transfer button and hint as transferCard / hintSection and the promotion
 * image and list as promoHeader / promotionSection: each pair is one included binding.
 */
public class BalanceFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Twelve slots: 0 is the root, 1 the inner layout hosting the includes, 2 to 8 the
        // included layouts, and 9 to 11 the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // The three arrays run in parallel, so layout_balance_banner goes to slot 2 and
        // layout_balance_promotion to slot 8. Changing one array without the others misplaces the
        // casts in the constructor.
        sIncludes.setIncludes(1,
                new String[] {"layout_balance_banner", "layout_balance_prepaid", "layout_balance_postpaid",
                        "layout_balance_topup", "layout_balance_nav", "layout_balance_data", "layout_balance_promotion"},
                new int[] {2, 3, 4, 5, 6, 7, 8},
                new int[] {R.layout.layout_balance_banner, R.layout.layout_balance_prepaid, R.layout.layout_balance_postpaid,
                        R.layout.layout_balance_topup, R.layout.layout_balance_nav, R.layout.layout_balance_data,
                        R.layout.layout_balance_promotion});
        // These slot numbers must match the casts of bindings[9] to bindings[11] in the
        // constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ptrFrame, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.bannerList, 11);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    public final LayoutBalanceBannerBinding noticeBanner;
    @NonNull
    public final LayoutBalancePrepaidBinding balanceCard;
    @NonNull
    public final ViewModelBinding billCard;
    @NonNull
    public final CardItemBinding topupCard;
    @NonNull
    public final LayoutBalanceNavBinding transferCard;
    @NonNull
    public final LayoutBalanceNavBinding hintSection;
    @NonNull
    public final LayoutBalanceDataBinding dataUsage;
    @NonNull
    public final LayoutBalancePromotionBinding promotionSection;
    @NonNull
    public final LayoutBalancePromotionBinding promoHeader;
    @NonNull
    public final PtrFrameLayoutFix ptrFrame;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RecyclerView bannerList;

    @Nullable
    protected CardViewModel mViewModel;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = -1L;

    public BalanceFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the slot array before the private constructor runs, which lets every
        // field be final.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private BalanceFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.noticeBanner = (LayoutBalanceBannerBinding) bindings[2];
        this.balanceCard = (LayoutBalancePrepaidBinding) bindings[3];
        this.billCard = (ViewModelBinding) bindings[4];
        this.topupCard = (CardItemBinding) bindings[5];
        this.transferCard = (LayoutBalanceNavBinding) bindings[6];
        // Sharing the object means includes() can list the nav binding once, so it is invalidated
        // and executed once per pass.
        this.hintSection = this.transferCard;
        this.dataUsage = (LayoutBalanceDataBinding) bindings[7];
        this.promotionSection = (LayoutBalancePromotionBinding) bindings[8];
        this.promoHeader = this.promotionSection;
        this.ptrFrame = (PtrFrameLayoutFix) bindings[9];
        this.scrollView = (ScrollView) bindings[10];
        this.bannerList = (RecyclerView) bindings[11];
        setRootTag(root);
        // Invalidating here makes the first pass bind the view model and every include.
        invalidateAll();
    }

    /**
     * Builds a new array on each call. It leaves out the two aliases, so each included binding
     * appears exactly once.
     */
    private ViewDataBinding[] includes() {
        return new ViewDataBinding[] {noticeBanner, balanceCard, billCard, topupCard, transferCard, dataUsage, promotionSection};
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending 0x1 folds into 0x2; both pass the 0x3 test in
            // executeBindings alike.
            mDirtyFlags = 0x2L;
        }
        // Invalidation reaches all seven includes, not only the four that take the view model.
        for (ViewDataBinding include : includes()) {
            include.invalidateAll();
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work here or in any include counts, and the first dirty one found ends the
            // scan.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        for (ViewDataBinding include : includes()) {
            if (include.hasPendingBindings()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is ignored: a null or any CardViewModel becomes the view model and returns
        // true, while any other object returns false.
        if (variable == null || variable instanceof CardViewModel) {
            setViewModel((CardViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable CardViewModel viewModel) {
        // The field is written outside the lock; only the dirty bit is guarded.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Nullable
    public CardViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setViewModel that arrives during this
            // pass leaves a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Masks both bits: flags of 0x2 after invalidateAll or 0x1 after setViewModel each push
        // the current view model to the cards.
        if ((dirtyFlags & 0x3L) != 0) {
            // The cards that show the view model's values get it as their own variable.
            noticeBanner.setViewModel(mViewModel);
            balanceCard.setViewModel(mViewModel);
            billCard.setViewModel(mViewModel);
            topupCard.setViewModel(mViewModel);
        }
        // Runs on every pass, even when no bit was set here, so each include's own pending work is
        // still flushed.
        for (ViewDataBinding include : includes()) {
            executeBindingsOn(include);
        }
    }
}
