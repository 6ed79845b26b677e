/*
 * Base for the screens: onCreate applies the saved locale before the superclass sets anything up,
 * and onDestroy disposes the shared CompositeDisposable. The view cache is emptied whenever the
 * content view is replaced, so no cached view outlives its layout.
 */
package com.lanretix.topup.ui.activity;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.LocaleHelper;
import unnamed.ViewUtils;

/**
 * Base of the app's activities: applies the app's language before the screen loads its resources,
 * and offers a cached view lookup.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final SparseArray<View> viewCache = new SparseArray<>();
    /** Work tied to this screen (PointAddResultHandler adds its popup timers here). */
    public final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before super.onCreate; otherwise the first resources would load in the system
        // language.
        LocaleHelper.applyLocale(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Disposing cancels every subscription in the set, so none of them calls back into a
        // destroyed screen; anything added to it afterwards is disposed at once.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Views cached from the previous layout would be stale once the content is swapped, so the
        // cache is dropped first.
        viewCache.clear();
        super.setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        viewCache.clear();
        super.setContentView(view);
    }

    /** findViewById with a cache; a view not found is looked up again next time. */
    public View getView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /** Closes the soft keyboard. */
    public void hideKeyboard() {
        ViewUtils.hideKeyboard(this);
    }
}
