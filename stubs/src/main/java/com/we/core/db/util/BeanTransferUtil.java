package com.we.core.db.util;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.core.convert.support.DefaultConversionService;
import org.springframework.util.ClassUtils;

/**
 * Stand-in for the platform's framework bean copier (com.we.core.db.util.BeanTransferUtil): turns
 * a param, form, entity or DTO into another class by copying the properties that have the same
 * name (property descriptors from Spring's BeanUtils). Values of a different but convertible type
 * (long/Long/Integer, number/String ...) are converted; values that cannot be converted, and nulls
 * bound for primitive properties, are left out. Null input gives null (or an empty list).
 */
public final class BeanTransferUtil {

    private static final DefaultConversionService CONVERSION = new DefaultConversionService();

    private BeanTransferUtil() {
    }

    /**
     * Creates an instance of {@code cls} (no-arg constructor) and copies the non-null properties of
     * {@code src} with the same name into it; properties that {@code src} leaves null keep the
     * defaults of {@code cls}.
     */
    public static <T> T toObject(Object src, Class<T> cls) {
        if (src == null || cls == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(cls);
        copyProperties(src, target);
        return target;
    }

    /** Converts every element with {@link #toObject(Object, Class)}; null elements stay null. */
    public static <T> List<T> toList(Collection<?> src, Class<T> cls) {
        List<T> result = new ArrayList<>();
        if (src == null || cls == null) {
            return result;
        }
        for (Object o : src) {
            result.add(toObject(o, cls));
        }
        return result;
    }

    /**
     * Copies the non-null properties of {@code src} to the writable properties of {@code target}
     * with the same name.
     */
    private static void copyProperties(Object src, Object target) {
        if (src == null || target == null) {
            return;
        }
        for (PropertyDescriptor targetPd : BeanUtils.getPropertyDescriptors(target.getClass())) {
            Method write = targetPd.getWriteMethod();
            if (write == null) {
                continue;
            }
            PropertyDescriptor srcPd = BeanUtils.getPropertyDescriptor(src.getClass(), targetPd.getName());
            if (srcPd == null || srcPd.getReadMethod() == null) {
                continue;
            }
            Object value = read(src, srcPd);
            if (value == null) {
                continue;
            }
            write(target, targetPd, value);
        }
    }

    /**
     * The values that {@code src} really carries, by property name: non-null values, leaving out
     * properties of a primitive type that hold their default (0, and false unless
     * {@code keepFalse}), since a primitive cannot say "not given".
     */
    public static Map<String, Object> presentValues(Object src, boolean keepFalse) {
        Map<String, Object> values = new LinkedHashMap<>();
        if (src == null) {
            return values;
        }
        for (PropertyDescriptor pd : BeanUtils.getPropertyDescriptors(src.getClass())) {
            if (pd.getReadMethod() == null || "class".equals(pd.getName())) {
                continue;
            }
            Object value = read(src, pd);
            if (value == null) {
                continue;
            }
            Class<?> type = pd.getPropertyType();
            if (type != null && type.isPrimitive()) {
                if (value instanceof Boolean && !((Boolean) value) && !keepFalse) {
                    continue;
                }
                if (value instanceof Number && ((Number) value).doubleValue() == 0d) {
                    continue;
                }
                if (value instanceof Character && (Character) value == 0) {
                    continue;
                }
            }
            values.put(pd.getName(), value);
        }
        return values;
    }

    /**
     * Converts {@code value} to {@code type} when it is not already assignable; null when it
     * cannot be converted.
     */
    public static Object convert(Object value, Class<?> type) {
        if (value == null || type == null) {
            return null;
        }
        if (ClassUtils.isAssignableValue(type, value)) {
            return value;
        }
        Class<?> boxed = ClassUtils.resolvePrimitiveIfNecessary(type);
        try {
            if (CONVERSION.canConvert(value.getClass(), boxed)) {
                return CONVERSION.convert(value, boxed);
            }
        } catch (RuntimeException e) {
            // not convertible: treated as absent
        }
        return null;
    }

    /** Reads one property; a getter that fails counts as a null value. */
    public static Object read(Object bean, PropertyDescriptor pd) {
        try {
            Method read = pd.getReadMethod();
            if (!read.canAccess(bean)) {
                read.setAccessible(true);
            }
            return read.invoke(bean);
        } catch (ReflectiveOperationException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Writes one property, converting the value to the property's type; nothing is written when
     * the value is null for a primitive property or cannot be converted.
     */
    public static boolean write(Object bean, PropertyDescriptor pd, Object value) {
        Method write = pd.getWriteMethod();
        if (write == null) {
            return false;
        }
        Class<?> type = write.getParameterTypes()[0];
        Object converted = value == null ? null : convert(value, type);
        if (converted == null && (value != null || type.isPrimitive())) {
            return false;
        }
        try {
            if (!write.canAccess(bean)) {
                write.setAccessible(true);
            }
            write.invoke(bean, converted);
            return true;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
    }
}
