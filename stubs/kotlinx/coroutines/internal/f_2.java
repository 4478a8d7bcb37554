// Stands in for kotlinx.coroutines.internal.DispatchedContinuationKt: b is resumeCancellableWith,
// c its $default form. Without kotlinx-coroutines there is no DispatchedContinuation, so, as
// there for any other continuation, the result is resumed directly (onCancellation is not used).
package kotlinx.coroutines.internal;

import kotlin.coroutines.d_2;

import x4.l_2;

public final class f_2 {
    private f_2() {
    }

    public static <T> void b(d_2<? super T> continuation, Object result, l_2<? super Throwable, ?> onCancellation) {
        continuation.e(result);
    }

    public static <T> void c(d_2<? super T> continuation, Object result, l_2<? super Throwable, ?> onCancellation, int mask, Object unused) {
        if ((mask & 2) != 0) {
            onCancellation = null;
        }
        b(continuation, result, onCancellation);
    }
}
