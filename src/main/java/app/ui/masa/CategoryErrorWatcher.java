package app.ui.masa;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment;

import databinding.FragmentCreateMasaOneBinding;

/**
 * After every edit of the limit, clears its error and then re-runs the fragment's limit check.
 */
public final class CategoryErrorWatcher implements TextWatcher {
    public final FragmentCreateMasaOneBinding binding;
    public final BriviDexOneFragment fragment;

    public CategoryErrorWatcher(FragmentCreateMasaOneBinding binding, BriviDexOneFragment briviDexOneFragment) {
        this.binding = binding;
        this.fragment = briviDexOneFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The error is cleared first so a stale message never outlives a fix; then the limit
        // indicator is recomputed.
        this.binding.textInputLayoutLimit.setError(null);
        int unused = BriviDexOneFragment.DEFAULT_VALUE;
        this.fragment.updateLimitValidity();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
