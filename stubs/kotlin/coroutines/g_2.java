// Stands in for kotlin.coroutines.CoroutineContext under its short name: it hands every call to
// the stdlib context it wraps.
package kotlin.coroutines;

import kotlin.jvm.functions.Function2;

public final class g_2 implements CoroutineContext {
    private final CoroutineContext context;

    public g_2(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public <E extends Element> E get(Key<E> key) {
        return context.get(key);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) {
        return context.fold(initial, operation);
    }

    @Override
    public CoroutineContext plus(CoroutineContext other) {
        return context.plus(other);
    }

    @Override
    public CoroutineContext minusKey(Key<?> key) {
        return context.minusKey(key);
    }
}
