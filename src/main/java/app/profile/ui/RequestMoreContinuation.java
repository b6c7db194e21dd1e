/*
 * Holds the suspended state of the view model's requestMore coroutine. invokeSuspend stores the
 * resumed value and re-enters ProfileDisplayViewModel.loadMore with this object, so that function
 * continues from where it suspended.
 */
package app.profile.ui;

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        c = "com.dralerex.wellemex.ui.profile.display.ProfileDisplayViewModel",
        f = "ProfileDisplayViewModel.kt",
        l = {70, 76, 79},
        m = "requestMore"
)
public final class RequestMoreContinuation extends ContinuationImpl {
    public final ProfileDisplayViewModel viewModel;
    public ProfileDisplayViewModel owner;
    public Object result;
    public int label;

    public RequestMoreContinuation(ProfileDisplayViewModel viewModel, Continuation<? super RequestMoreContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label follows the Kotlin convention that marks this continuation
        // as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return ProfileDisplayViewModel.loadMore(viewModel, this);
    }
}
