// Stands in for kotlin.coroutines.intrinsics.IntrinsicsKt: a is createCoroutineUnintercepted,
// b is intercepted, c is COROUTINE_SUSPENDED, each done by the stdlib.
package q4;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.d_2;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import x4.p_2;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class b_2 {
    private b_2() {
    }

    public static d_2 a(p_2 block, Object receiver, d_2 completion) {
        return d_2.of(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
    }

    public static d_2 b(d_2 continuation) {
        Continuation stdlib = continuation instanceof d_2.Of ? ((d_2.Of) continuation).delegate : continuation;
        return d_2.of(IntrinsicsKt.intercepted(stdlib));
    }

    public static Object c() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
