/*
 * Binds a LuckyDrawViewModel to a lucky-draw layout through Android data binding. setViewModel and
 * observable changes set bits in mDirtyFlags under a lock and request a rebind; executeBindings
 * later snapshots and clears those bits and updates only the views whose masks match. Five
 * observable slots are used: 0 title, 1 the view model itself, 2 its visibility field, 3 its count
 * field and 4 its icon, each routed by onFieldChange to one flag bit. Bit 32, set by
 * invalidateAll, forces every binding to refresh.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.google.android.material.R;
import com.lanretix.topup.ui.widget.DisableScrollRecyclerView;

public class FragmentLuckyDrawBinding extends FragmentLuckyDrawBindingBase {
   /**
    * Always null, so mapBindings resolves no included layouts.
    */
   @Nullable
   public static final ViewDataBinding.IncludedLayouts sIncludes;
   /**
    * Maps layout ids to slots 4 through 16 of the views array built by mapBindings.
    */
   @Nullable
   public static final SparseIntArray sViewsWithIds;
   @NonNull
   public final FrameLayout rootFrame;
   /**
    * Pending-update bitmask: 1 title, 2 view model, 4 visibility slot, 8 count slot, 16 icon, 32
    * full refresh; guarded by synchronized(this).
    */
   public long mDirtyFlags;

   public FragmentLuckyDrawBinding(@Nullable DataBindingComponent component, @NonNull View view) {
      // mapBindings scans the view tree into an array of 17 views, which the other constructor
      // unpacks by index.
      this(component, view, mapBindings(component, view, 17, sIncludes, sViewsWithIds));
   }

   public FragmentLuckyDrawBinding(DataBindingComponent component, View view, Object[] views) {
      // 5 is the number of observable slots, ids 0 to 4, that updateRegistration and onFieldChange
      // use.
      super(component, view, 5, (TextView)views[1], (TextView)views[14], (TextView)views[16], (ImageView)views[6], (ImageView)views[9], (View)views[4], (RelativeLayout)views[8], (RelativeLayout)views[2], (RelativeLayout)views[7], (DisableScrollRecyclerView)views[15], (ScrollView)views[5], (TextView)views[3], (TextView)views[13], (TextView)views[11], (TextView)views[10], (AppCompatTextView)views[12]);
      this.mDirtyFlags = -1L;
      // Clearing these tags removes the markers that were used to locate the bound views.
      this.countView.setTag(null);
      this.rootFrame = (FrameLayout)views[0];
      this.rootFrame.setTag(null);
      this.backgroundView.setTag(null);
      this.titleView.setTag(null);
      this.setRootTag(view);
      // Sets bit 32 so the first executeBindings fills every bound view.
      this.invalidateAll();
   }

   @Override
   public void setViewModel(@Nullable LuckyDrawViewModel viewModel) {
      // Slot 1 listens to the view model itself; registering null drops any earlier listener.
      this.updateRegistration(1, viewModel);
      this.viewModel = viewModel;
      synchronized(this) {
         // Bit 2 is in every mask checked by executeBindings, so a new view model refreshes all
         // four bindings.
         this.mDirtyFlags |= 2L;
      }

      // 65 is the same variable id that setVariable accepts.
      this.notifyPropertyChanged(65);
      super.requestRebind();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the slot given to updateRegistration; returning true tells the framework a
      // rebind is needed.
      switch(localFieldId) {
      case 0:
         return this.onChangeViewModelTitle((ObservableField)object, fieldId);
      case 1:
         return this.onChangeViewModel((LuckyDrawViewModel)object, fieldId);
      case 2:
         return this.onChangeViewModelCount((ObservableInt)object, fieldId);
      case 3:
         return this.onChangeViewModelVisibility((ObservableInt)object, fieldId);
      case 4:
         return this.onChangeViewModelIcon((ObservableField)object, fieldId);
      default:
         return false;
      }
   }

   public final boolean onChangeViewModelTitle(ObservableField<String> field, int fieldId) {
      // Only fieldId 0, a change of the whole observable, marks the title dirty; other property
      // ids are ignored.
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
   }

   public final boolean onChangeViewModel(LuckyDrawViewModel viewModel, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
   }

   /**
    * Reached through slot 2, where executeBindings registers the visibility field, so bit 4 drives
    * backgroundView visibility.
    */
   public final boolean onChangeViewModelCount(ObservableInt field, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      }
   }

   /**
    * Reached through slot 3, where the count field is registered, so bit 8 drives countView
    * visibility.
    */
   public final boolean onChangeViewModelVisibility(ObservableInt field, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 8L;
            return true;
         }
      }
   }

   /**
    * Bit 16 appears only in mask 50, which sets the background drawable.
    */
   public final boolean onChangeViewModelIcon(ObservableField<Drawable> field, int fieldId) {
      if (fieldId != 0) {
         return false;
      } else {
         synchronized(this) {
            this.mDirtyFlags |= 16L;
            return true;
         }
      }
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // Snapshot and clear under the lock, so changes arriving during binding set fresh bits for
      // the next pass instead of being lost.
      synchronized(this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      LuckyDrawViewModel viewModel = this.viewModel;
      int countVisibility;
      int backgroundVisibility;
      Drawable background;
      String title;
      // 63 covers all six bits; with none set every value keeps its default and every later mask
      // also fails, so no view is touched.
      if ((63L & dirtyFlags) != 0L) {
         // 35 is 32|2|1. A title change alone gives 1&35 = 1 while 38, 42 and 50 each yield 0, so
         // only titleView is updated.
         if ((35L & dirtyFlags) != 0L) {
            ObservableField titleField;
            if (viewModel != null) {
               titleField = viewModel.title;
            } else {
               titleField = null;
            }

            // Re-registering slot 0 moves the listener to the current view model's title, or drops
            // it when there is none.
            this.updateRegistration(0, titleField);
            if (titleField != null) {
               title = (String)titleField.get();
            } else {
               title = null;
            }
         } else {
            title = null;
         }

         // 38 is 32|4|2.
         if ((38L & dirtyFlags) != 0L) {
            ObservableInt visibilityField;
            if (viewModel != null) {
               visibilityField = viewModel.getVisibility();
            } else {
               visibilityField = null;
            }

            // Changes to this field arrive through slot 2 and onChangeViewModelCount, which sets
            // bit 4.
            this.updateRegistration(2, visibilityField);
            if (visibilityField != null) {
               backgroundVisibility = visibilityField.get();
            } else {
               backgroundVisibility = 0;
            }
         } else {
            backgroundVisibility = 0;
         }

         // 42 is 32|8|2.
         if ((42L & dirtyFlags) != 0L) {
            ObservableInt countField;
            if (viewModel != null) {
               countField = viewModel.count;
            } else {
               countField = null;
            }

            // Slot 3 routes changes through onChangeViewModelVisibility to bit 8.
            this.updateRegistration(3, countField);
            if (countField != null) {
               // The int held by count is applied as countView's visibility; a missing view model
               // or field gives 0.
               countVisibility = countField.get();
            } else {
               countVisibility = 0;
            }
         } else {
            countVisibility = 0;
         }

         // 50 is 32|16|2.
         if ((50L & dirtyFlags) != 0L) {
            ObservableField iconField;
            if (viewModel != null) {
               iconField = viewModel.icon;
            } else {
               iconField = null;
            }

            this.updateRegistration(4, iconField);
            if (iconField != null) {
               background = (Drawable)iconField.get();
            } else {
               background = null;
            }
         } else {
            background = null;
         }
      } else {
         title = null;
         backgroundVisibility = 0;
         background = null;
         countVisibility = 0;
      }

      // Each view is written only when its mask matched, using the values computed above.
      if ((42L & dirtyFlags) != 0L) {
         this.countView.setVisibility(countVisibility);
      }

      if ((50L & dirtyFlags) != 0L) {
         ViewBindingAdapter.setBackground(this.backgroundView, background);
      }

      if ((38L & dirtyFlags) != 0L) {
         this.backgroundView.setVisibility(backgroundVisibility);
      }

      if ((35L & dirtyFlags) != 0L) {
         TextViewBindingAdapter.setText(this.titleView, title);
      }

   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Any set bit, including the initial 32, means executeBindings still has work.
         if (this.mDirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Assigns rather than ORs, since bit 32 is in every mask and already covers the other
         // bits.
         this.mDirtyFlags = 32L;
      }

      this.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object value) {
      boolean handled;
      // Only variable id 65 is handled; any other id returns false.
      if (65 == variableId) {
         this.setViewModel((LuckyDrawViewModel)value);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   static {
      sIncludes = null;
      // Covers views taken by index 4 to 16; slots 0 to 3 are not listed here.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.loading, 4);
      sViewsWithIds.put(R.id.scrollView, 5);
      sViewsWithIds.put(R.id.img_bg_friday, 6);
      sViewsWithIds.put(R.id.rl_title, 7);
      sViewsWithIds.put(R.id.rl_friday, 8);
      sViewsWithIds.put(R.id.imvBg, 9);
      sViewsWithIds.put(R.id.text_today, 10);
      sViewsWithIds.put(R.id.text_special_campaign, 11);
      sViewsWithIds.put(R.id.tv_normal_day, 12);
      sViewsWithIds.put(R.id.text_description, 13);
      sViewsWithIds.put(R.id.btn_select_card, 14);
      sViewsWithIds.put(R.id.rv_card, 15);
      sViewsWithIds.put(R.id.date_description, 16);
   }
}
