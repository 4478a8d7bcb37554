/*
 * Starts Kotlin coroutines through their context's interceptor with a cancellable first resume. If
 * starting throws, the completion continuation is resumed with that failure, and the same
 * throwable is then rethrown to the caller.
 */
package app.coroutines;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

public final class CoroutineStarter {
    /**
     * Never returns normally: after the completion gets the failure, the throwable is rethrown, so
     * the starting caller sees it as well.
     */
    private static final void resumeWithException(Continuation<?> completion, Throwable th) {
        completion.resumeWith(ResultKt.createFailure(th));
        throw rethrow(th);
    }

    public static final void startCoroutineCancellable(Continuation<? super Unit> receiver, Continuation<?> completion) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(receiver);
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static final <R, T> void startCoroutine(Function2<? super R, ? super Continuation<? super T>, ? extends Object> receiver, R r, Continuation<? super T> completion, Function1<? super Throwable, Unit> onCancellation) {
        try {
            Continuation intercepted = IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(receiver, r, completion));
            DispatchedContinuationKt.resumeCancellableWith(intercepted, Unit.INSTANCE, onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static void startCoroutineWithDefault$default(Function2 receiver, Object r, Continuation completion, Function1 onCancellation, int mask, Object unused) {
        // Bit value 4 set in mask replaces onCancellation with null; for example, mask 5 passes
        // null and mask 1 keeps the argument. Other bits and the last parameter are ignored.
        if ((mask & 4) != 0) {
            onCancellation = null;
        }
        startCoroutine(receiver, r, completion, onCancellation);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so any Throwable, checked ones included, leaves here unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
