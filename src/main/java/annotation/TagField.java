package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field of a {@link parser.TlvBean} to an EMV data element.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface TagField {
    /** Date digits coded in BCD (EMV "n" format); see {@link #dateStandard()}. */
    int BCD_DATE = 1;

    /** The tag, in hex (any case). */
    String tag();

    /** Position of the field in the bean's own layout, used when no DOL is given. */
    int index();

    /** Size of the value in bits in the bean's own layout. */
    int size();

    /** The SimpleDateFormat pattern of a Date field; for other fields a note on the coding. */
    String format() default "";

    /**
     * The value is binary: a String gets its hex digits, a number or code its unsigned value.
     * Otherwise numbers and codes are BCD digits and Strings are text.
     */
    boolean readHexa() default false;

    /** How a Date's digits are coded: {@link #BCD_DATE}, or 0 for text digits. */
    int dateStandard() default 0;
}
