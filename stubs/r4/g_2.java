// Stands in for kotlin.coroutines.jvm.internal.DebugProbesKt: a is probeCoroutineCreated.
package r4;

import kotlin.coroutines.d_2;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

public final class g_2 {
    private g_2() {
    }

    public static <T> d_2<T> a(d_2<T> completion) {
        return d_2.of(DebugProbesKt.probeCoroutineCreated(completion));
    }
}
