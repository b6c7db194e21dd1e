/*
 * Holds the suspended state of the view model's requestInit coroutine. invokeSuspend keeps the
 * value the coroutine was resumed with and re-enters ProfileDisplayViewModel.loadProfile with this
 * object, so that function continues from where it suspended.
 */
package app.profile.ui;

import com.dralerex.wellemex.ui.profile.display.ProfileDisplayViewModel;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

// requestInit 코루틴 계속 클래스
@DebugMetadata(
        c = "com.dralerex.wellemex.ui.profile.display.ProfileDisplayViewModel",
        f = "ProfileDisplayViewModel.kt",
        l = {55, 57, 60, 66},
        m = "requestInit"
)
public final class RequestInitContinuation extends ContinuationImpl {
    public final ProfileDisplayViewModel viewModel;
    public ProfileDisplayViewModel owner;
    public Object result;
    public int label;

    public RequestInitContinuation(ProfileDisplayViewModel viewModel, Continuation<? super RequestInitContinuation> continuation) {
        super((Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit of label follows the Kotlin convention that marks this continuation
        // as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return ProfileDisplayViewModel.loadProfile(viewModel, this);
    }
}
