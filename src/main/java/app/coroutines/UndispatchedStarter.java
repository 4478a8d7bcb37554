/*
 * Runs a two-argument suspending block at once on the calling thread, with no dispatch, while the
 * completion's context is installed on that thread. A value returned directly completes the
 * completion immediately, and a thrown failure is delivered to it rather than rethrown.
 */
package app.coroutines;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

import kotlinx.coroutines.internal.ThreadContextKt;

public final class UndispatchedStarter {
    public static final <R, T> void startCoroutineUndispatched(Function2<? super R, ? super Continuation<? super T>, ? extends Object> receiver, R r, Continuation<? super T> completion) {
        Continuation probed = DebugProbesKt.probeCoroutineCreated(completion);
        Object result;
        try {
            CoroutineContext context = completion.getContext();
            // oldState from updateThreadContext is always handed back to restoreThreadContext in
            // finally, even when the block throws.
            Object oldState = ThreadContextKt.updateThreadContext(context, null);
            try {
                // The arity check rejects a receiver that is not a two-argument function before
                // the cast is made.
                result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(receiver, 2)).invoke(r, probed);
            } finally {
                ThreadContextKt.restoreThreadContext(context, oldState);
            }
        } catch (Throwable th) {
            // Failures from reading the context, from installing it, or from the block itself all
            // end here.
            result = ResultKt.createFailure(th);
            probed.resumeWith(result);
            return;
        }
        // The block suspended; it resumes the continuation itself later
        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return;
        }
        probed.resumeWith(result);
    }
}
