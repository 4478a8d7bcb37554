// Stands in for kotlin.ResultKt: a is createFailure.
package o4;

import kotlin.ResultKt;

public final class m_2 {
    private m_2() {
    }

    public static Object a(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
