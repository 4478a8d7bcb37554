package app.coroutines;

import kotlin.coroutines.d_2;

import kotlinx.coroutines.internal.b0_2;

import o4.l_2;
import o4.m_2;

import r4.g_2;

import x4.p_2;

import y4.r_2;

public final class UndispatchedStarter {
    /**
     * Runs the block at once on the calling thread instead of dispatching it. A direct result or
     * an exception is delivered to completion here.
     */
    public static final <R, T> void startCoroutineUndispatched(p_2<? super R, ? super d_2<? super T>, ? extends Object> receiver, R r, d_2<? super T> completion) {
        d_2 probed = g_2.a(completion);
        Object result;
        try {
            kotlin.coroutines.g_2 context = completion.getContext();
            // oldState from b0_2.c is always handed back to b0_2.a in finally, even when the block
            // throws.
            Object oldState = b0_2.c(context, null);
            try {
                result = ((p_2) r_2.b(receiver, 2)).invoke(r, probed);
            } finally {
                b0_2.a(context, oldState);
            }
        } catch (Throwable th) {
            l_2.a_2 companion = l_2.a;
            result = m_2.a(th);
            probed.e(l_2.a(result));
            return;
        }
        // The block suspended; it resumes the continuation itself later
        if (result == q4.b_2.c()) {
            return;
        }
        l_2.a_2 companion = l_2.a;
        probed.e(l_2.a(result));
    }
}
