/*
 * Runs injection for a HiltBaseActivity the first time its context becomes available, using the
 * activity's injected flag so that later callbacks return at once.
 */
package app.base;

import android.content.Context;

import com.dralerex.wellemex.ui.masa.payment.PaymentActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class InjectionListener implements OnContextAvailableListener {
  public final HiltBaseActivity host;

  public InjectionListener(HiltBaseActivity activity) {
    this.host = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (this.host.injected) {
      return;
    }
    // The flag is set before anything can throw, so if a cast below fails, a later callback still
    // returns early instead of retrying.
    this.host.injected = true;
    // Throws ClassCastException if the component does not implement Injectable.
    Injectable injectable = (Injectable) this.host.generatedComponent();
    // The host must be the payment screen; the cast fails otherwise.
    PaymentActivity activity = (PaymentActivity) this.host;
    injectable.inject();
  }
}
