package app.coroutines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import examples.CoroutineExample.Completion;
import examples.CoroutineExample.LoggingInterceptor;

import kotlin.ResultKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoroutineStarterTest {
    private final IllegalStateException boom = new IllegalStateException("boom");

    @Test
    public void undispatchedBlockRunsAtOnce() {
        Completion done = new Completion(EmptyCoroutineContext.INSTANCE);
        UndispatchedStarter.startCoroutineUndispatched((Function2<String, Object, Object>) (s, c) -> s + "!", "a", done);
        assertEquals("a!", done.result);
    }

    @Test
    public void undispatchedFailureIsDelivered() {
        Completion done = new Completion(EmptyCoroutineContext.INSTANCE);
        UndispatchedStarter.startCoroutineUndispatched((Function2<String, Object, Object>) (s, c) -> {
            throw boom;
        }, "a", done);
        assertSame(boom, assertThrows(IllegalStateException.class, () -> ResultKt.throwOnFailure(done.result)));
    }

    @Test
    public void startCoroutineResumesThroughInterceptor() {
        LoggingInterceptor interceptor = new LoggingInterceptor();
        Completion done = new Completion(interceptor);
        CoroutineStarter.startCoroutine((Function2<String, Object, Object>) (s, c) -> s.length(), "abc", done, null);
        assertEquals("[dispatched]", interceptor.log.toString());
        assertEquals(3, done.result);
    }

    @Test
    public void failureWhileStartingReachesCompletionAndIsRethrown() {
        Completion done = new Completion(new LoggingInterceptor() {
            @Override
            public <T> kotlin.coroutines.Continuation<T> interceptContinuation(kotlin.coroutines.Continuation<? super T> c) {
                throw boom;
            }
        });
        assertSame(boom, assertThrows(IllegalStateException.class,
                () -> CoroutineStarter.startCoroutineCancellable(IntrinsicsKt.createCoroutineUnintercepted((Function2<String, Object, Object>) (s, c) -> s, "a", done), done)));
        assertSame(boom, assertThrows(IllegalStateException.class, () -> ResultKt.throwOnFailure(done.result)));
    }
}
