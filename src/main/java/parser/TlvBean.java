package parser;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import annotation.TagField;
import io.github.braletor.emvnfccard.utils.HexUtils;
import io.github.braletor.emvnfccard.utils.TagAndLength;
import io.github.braletor.emvnfccard.utils.ValueParser;

/**
 * A bean whose {@link TagField} fields are filled from DOL-ordered data, such as a transaction
 * log record read with the card's log format. Serializable, as the card models that hold it.
 *
 * @param <T> the bean's own class
 */
public abstract class TlvBean<T> implements Serializable {

    /**
     * Fills this bean's fields from data, whose values follow one another in dol order (a null dol
     * means the fields' own layout: index order, size bits each). A value goes to the field with
     * its tag and is skipped when there is none; filling stops where data runs out.
     * Float fields take a BCD amount in minor units with two decimals, Date fields their format
     * pattern, IKeyEnum fields the constant {@link ValueParser#lookup} finds.
     *
     * @return this bean
     */
    @SuppressWarnings("unchecked")
    public T parse(byte[] data, List<TagAndLength> dol) {
        Map<String, Field> fields = new HashMap<>();
        List<Field> layout = new ArrayList<>();
        for (Field field : getClass().getDeclaredFields()) {
            TagField tagField = field.getAnnotation(TagField.class);
            if (tagField != null) {
                fields.put(tagField.tag().toUpperCase(Locale.ROOT), field);
                layout.add(field);
            }
        }
        if (dol == null) {
            Collections.sort(layout, (a, b) -> a.getAnnotation(TagField.class).index() - b.getAnnotation(TagField.class).index());
            dol = new ArrayList<>();
            for (Field field : layout) {
                TagField tagField = field.getAnnotation(TagField.class);
                dol.add(new TagAndLength(tagField.tag(), tagField.size() / 8));
            }
        }
        int pos = 0;
        for (TagAndLength entry : dol) {
            if (pos + entry.getLength() > data.length) {
                break;
            }
            Field field = fields.get(entry.getTag().toUpperCase(Locale.ROOT));
            if (field != null) {
                set(field, Arrays.copyOfRange(data, pos, pos + entry.getLength()));
            }
            pos += entry.getLength();
        }
        return (T) this;
    }

    private void set(Field field, byte[] value) {
        TagField tagField = field.getAnnotation(TagField.class);
        String hex = HexUtils.bytesToStringNoSpace(value);
        String text = new String(value, StandardCharsets.ISO_8859_1).trim();
        Class<?> type = field.getType();
        Object result = null;
        try {
            if (type == String.class) {
                result = tagField.readHexa() ? hex : text;
            } else if (type == Date.class) {
                String digits = tagField.dateStandard() == TagField.BCD_DATE ? hex : text;
                SimpleDateFormat format = new SimpleDateFormat(tagField.format(), Locale.ROOT);
                format.setLenient(false);
                result = format.parse(digits);
            } else if (value.length > 0) {
                long number = tagField.readHexa() ? Long.parseLong(hex, 16) : Long.parseLong(hex);
                if (type == Float.class || type == float.class) {
                    result = number / 100f;
                } else if (type == Integer.class || type == int.class) {
                    result = (int) number;
                } else {
                    result = ValueParser.lookup((int) number, type);
                }
            }
            if (result != null) {
                field.setAccessible(true);
                field.set(this, result);
            }
        } catch (NumberFormatException | ParseException | IllegalAccessException e) {
            // a value that does not fit its field leaves the field unset
        }
    }
}
