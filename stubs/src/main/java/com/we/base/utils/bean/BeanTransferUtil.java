package com.we.base.utils.bean;

/**
 * Stand-in for the platform's bean copier in its base utilities (com.we.base.utils.bean
 * .BeanTransferUtil): the same job as com.we.core.db.util.BeanTransferUtil, to which it hands on
 * (properties copied by name, convertible types converted, null-safe).
 */
public final class BeanTransferUtil {

    private BeanTransferUtil() {
    }

    /** A new {@code cls} holding the non-null properties of {@code src} with the same name. */
    public static <T> T toObject(Object src, Class<T> cls) {
        return com.we.core.db.util.BeanTransferUtil.toObject(src, cls);
    }
}
