// Stands in for kotlin.coroutines.Continuation under its short name: e is resumeWith and the
// context comes as a g_2. The stdlib's Continuation machinery does the work.
package kotlin.coroutines;

public interface d_2<T> extends Continuation<T> {
    void e(Object result);

    @Override
    g_2 getContext();

    @Override
    default void resumeWith(Object result) {
        e(result);
    }

    /**
     * Gives continuation itself when it is a d_2, else a d_2 that hands every call to it.
     */
    @SuppressWarnings("unchecked")
    static <T> d_2<T> of(Continuation<T> continuation) {
        return continuation instanceof d_2 ? (d_2<T>) continuation : new Of<>(continuation);
    }

    /**
     * A stdlib Continuation seen as a d_2; the stdlib intrinsics get delegate back.
     */
    final class Of<T> implements d_2<T> {
        public final Continuation<T> delegate;

        Of(Continuation<T> delegate) {
            this.delegate = delegate;
        }

        @Override
        public void e(Object result) {
            delegate.resumeWith(result);
        }

        @Override
        public g_2 getContext() {
            CoroutineContext context = delegate.getContext();
            return context instanceof g_2 ? (g_2) context : new g_2(context);
        }
    }
}
