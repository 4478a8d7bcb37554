/*
 * Runs Java lambdas as Kotlin suspend blocks through the app.coroutines starters. A block is a
 * Function2 of receiver and continuation. Since it never suspends, its return value is the
 * coroutine's result, which the starter hands to the completion. Completion keeps the raw result
 * it is resumed with. A LoggingInterceptor placed in the completion's context wraps each
 * continuation it intercepts and logs every resume that passes through. run uses the same block
 * undispatched and through both CoroutineStarter methods, then checks a failing block and a
 * failing interceptor.
 */
package examples;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.coroutines.CoroutineStarter;
import app.coroutines.UndispatchedStarter;

import java.util.ArrayList;
import java.util.List;

import kotlin.ResultKt;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts Java blocks as coroutines on kotlin-stdlib: undispatched, through an interceptor, and
 * with failures.
 */
@RunWith(RobolectricTestRunner.class)
public class CoroutineExample {
    /** Keeps what it is resumed with. */
    public static final class Completion implements Continuation<Object> {
        /**
         * getContext returns this, so an interceptor passed here is the one the started coroutine
         * finds.
         */
        final CoroutineContext context;
        /**
         * The raw kotlin.Result value: the plain value on success, or a failure wrapper that
         * ResultKt.throwOnFailure rethrows.
         */
        public Object result;

        public Completion(CoroutineContext context) {
            this.context = context;
        }

        @Override
        public CoroutineContext getContext() {
            return context;
        }

        @Override
        public void resumeWith(Object result) {
            this.result = result;
        }
    }

    /** Notes each resume it passes on. */
    public static class LoggingInterceptor extends AbstractCoroutineContextElement implements ContinuationInterceptor {
        public final List<String> log = new ArrayList<>();

        public LoggingInterceptor() {
            // ContinuationInterceptor.Key is the key under which coroutine code looks up the
            // interceptor in a context.
            super(ContinuationInterceptor.Key);
        }

        @Override
        public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
            // The wrapper reports the wrapped continuation's context, so the interceptor is still
            // found through it.
            return new Continuation<T>() {
                @Override
                public CoroutineContext getContext() {
                    return continuation.getContext();
                }

                @Override
                public void resumeWith(Object result) {
                    log.add("dispatched");
                    continuation.resumeWith(result);
                }
            };
        }

        @Override
        public void releaseInterceptedContinuation(Continuation<?> continuation) {
        }
    }

    /**
     * Ignores its continuation and returns at once. "4111" gives 4, "5500 00" gives 7 because the
     * space counts, and "37" gives 2.
     */
    private final Function2<String, Object, Object> length = (text, continuation) -> text.length();

    @Test
    public void run() {
        Completion done = new Completion(EmptyCoroutineContext.INSTANCE);
        // The empty context has no interceptor, and the block runs on this thread before the call
        // returns, so done.result is already set.
        UndispatchedStarter.startCoroutineUndispatched(length, "4111", done);
        System.out.println("undispatched: length(\"4111\") = " + done.result);
        assertEquals(4, done.result);

        Completion failed = new Completion(EmptyCoroutineContext.INSTANCE);
        // The cast picks the Function2 type for the lambda. parseInt("x") throws inside the block,
        // and the starter catches it and resumes failed with a failure, so nothing is thrown here;
        // throwOnFailure then rethrows the NumberFormatException.
        UndispatchedStarter.startCoroutineUndispatched((Function2<String, Object, Object>) (s, c) -> Integer.parseInt(s), "x", failed);
        Throwable failure = assertThrows(NumberFormatException.class, () -> ResultKt.throwOnFailure(failed.result));
        System.out.println("undispatched failure: " + failure);

        LoggingInterceptor interceptor = new LoggingInterceptor();
        Completion started = new Completion(interceptor);
        // The interceptor in started's context is asked for a continuation, and its printed log
        // shows each resume that went through the wrapper.
        CoroutineStarter.startCoroutine(length, "5500 00", started, null);
        System.out.println("startCoroutine: " + interceptor.log + " -> " + started.result);
        assertEquals(7, started.result);

        // The receiver is the block made a coroutine by createCoroutineUnintercepted.
        LoggingInterceptor second = new LoggingInterceptor();
        Completion cancellable = new Completion(second);
        // This starter gets an already created coroutine rather than a block and receiver, along
        // with the completion to resume.
        CoroutineStarter.startCoroutineCancellable(IntrinsicsKt.createCoroutineUnintercepted(length, "37", cancellable), cancellable);
        System.out.println("startCoroutineCancellable: " + second.log + " -> " + cancellable.result);
        assertEquals(2, cancellable.result);

        // Throws for every continuation, so starting fails before the block can run.
        Completion refused = new Completion(new LoggingInterceptor() {
            @Override
            public <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
                throw new IllegalStateException("no dispatcher");
            }
        });
        // Both assertions hold: startCoroutine rethrows the interceptor's exception and also
        // resumes refused with it as a failure.
        Throwable thrown = assertThrows(IllegalStateException.class, () -> CoroutineStarter.startCoroutine(length, "1", refused, null));
        System.out.println("failure while starting, rethrown: " + thrown.getMessage());
        assertThrows(IllegalStateException.class, () -> ResultKt.throwOnFailure(refused.result));
    }
}
