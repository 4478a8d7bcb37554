package app.coroutines;

import kotlin.coroutines.d_2;

import kotlinx.coroutines.internal.f_2;

import o4.l_2;
import o4.m_2;
import o4.r_2;

import x4.p_2;

public final class CoroutineStarter {
    /**
     * The failure goes to completion first and is then rethrown unchecked, so the caller sees it
     * as well.
     */
    private static final void resumeWithException(d_2<?> completion, Throwable th) {
        l_2.a_2 companion = l_2.a;
        completion.e(l_2.a(m_2.a(th)));
        throw rethrow(th);
    }

    /**
     * Any throwable raised while intercepting or resuming is sent to completion and then
     * propagates.
     */
    public static final void startCoroutineCancellable(d_2<? super r_2> receiver, d_2<?> completion) {
        try {
            d_2 intercepted = q4.b_2.b(receiver);
            l_2.a_2 companion = l_2.a;
            f_2.c(intercepted, l_2.a(r_2.a), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    public static final <R, T> void startCoroutine(p_2<? super R, ? super d_2<? super T>, ? extends Object> receiver, R r, d_2<? super T> completion, x4.l_2<? super Throwable, r_2> onCancellation) {
        try {
            d_2 intercepted = q4.b_2.b(q4.b_2.a(receiver, r, completion));
            l_2.a_2 companion = l_2.a;
            f_2.b(intercepted, l_2.a(r_2.a), onCancellation);
        } catch (Throwable e) {
            resumeWithException(completion, e);
        }
    }

    public static void startCoroutineWithDefault$default(p_2 receiver, Object r, d_2 completion, x4.l_2 onCancellation, int i, Object obj) {
        // When bit 4 of the mask is set, onCancellation is replaced with null before delegating.
        if ((i & 4) != 0) {
            onCancellation = null;
        }
        startCoroutine(receiver, r, completion, onCancellation);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so checked throwables pass through without a throws
        // clause. The RuntimeException return type lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
