// Stands in for kotlinx.coroutines.internal.ThreadContextKt: c is updateThreadContext, a is
// restoreThreadContext. Only a kotlinx ThreadContextElement changes thread state, and none can be
// in a context without kotlinx-coroutines, so there is nothing to set: c gives null, which a
// takes back as "nothing to restore".
package kotlinx.coroutines.internal;

import kotlin.coroutines.g_2;

public final class b0_2 {
    private b0_2() {
    }

    public static Object c(g_2 context, Object countOrElement) {
        return null;
    }

    public static void a(g_2 context, Object oldState) {
    }
}
