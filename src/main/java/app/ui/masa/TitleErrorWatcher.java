package app.ui.masa;

import android.text.Editable;
import android.text.TextWatcher;

import com.dralerex.wellemex.ui.brividex.createmasaone.BriviDexOneFragment;

import app.binding.BriviDexBinding;

/**
 * After every edit, clears the title error and then re-runs the fragment's title validation.
 */
public final class TitleErrorWatcher implements TextWatcher {
    public final BriviDexBinding binding;
    public final BriviDexOneFragment fragment;

    public TitleErrorWatcher(BriviDexBinding binding, BriviDexOneFragment briviDexOneFragment) {
        this.binding = binding;
        this.fragment = briviDexOneFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // The error is cleared first so a stale message never outlives a fix; validateTitle may
        // set it again.
        this.binding.titleInputLayout.setError(null);
        int unused = BriviDexOneFragment.DEFAULT_VALUE;
        this.fragment.validateTitle();
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
