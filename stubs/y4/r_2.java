// Stands in for kotlin.jvm.internal.TypeIntrinsics: b is beforeCheckcastToFunctionOfArity.
package y4;

import kotlin.jvm.internal.TypeIntrinsics;

public final class r_2 {
    private r_2() {
    }

    public static Object b(Object function, int arity) {
        return TypeIntrinsics.beforeCheckcastToFunctionOfArity(function, arity);
    }
}
