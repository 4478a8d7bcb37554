// Stands in for kotlin.jvm.functions.Function2 (a suspend block taking a receiver and its
// continuation), so the stdlib can start it.
package x4;

import kotlin.jvm.functions.Function2;

public interface p_2<P1, P2, R> extends Function2<P1, P2, R> {
}
