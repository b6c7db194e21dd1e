/*
 * Holds the suspended state of the view model's requestRefresh coroutine. invokeSuspend stores the
 * resumed value and re-enters ProfileDisplayViewModel.refreshProfile with this object, so that
 * function continues from where it suspended.
 */
package app.profile.ui;

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.dralerex.wellemex.ui.profile.display.ProfileDisplayViewModel",
        f = "ProfileDisplayViewModel.kt",
        l = {93, 95},
        m = "requestRefresh"
)
public final class RequestRefreshContinuation extends ContinuationImpl {
    public final ProfileDisplayViewModel viewModel;
    public ProfileDisplayViewModel owner;
    public Object result;
    public int label;

    public RequestRefreshContinuation(ProfileDisplayViewModel viewModel, Continuation<? super RequestRefreshContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label follows the Kotlin convention that marks this continuation
        // as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return ProfileDisplayViewModel.refreshProfile(viewModel, this);
    }
}
