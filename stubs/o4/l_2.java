// Stands in for kotlin.Result: a holds the companion, a(Object) is the constructor, which keeps
// the value (or a failure from m_2.a) as it is.
package o4;

public final class l_2 {
    public static final a_2 a = new a_2();

    private l_2() {
    }

    public static Object a(Object value) {
        return value;
    }

    public static final class a_2 {
        private a_2() {
        }
    }
}
