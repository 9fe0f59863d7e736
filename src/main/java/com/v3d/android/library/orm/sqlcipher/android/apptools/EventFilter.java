package com.v3d.android.library.orm.sqlcipher.android.apptools;

import android.content.Context;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Shares one database helper between the components that use it: the first {@link #acquire}
 * creates it, of the helper type that the component's class names (as in
 * {@code MyActivity extends OrmLiteBaseActivity<MyHelper>}), and the last {@link #release} closes it.
 */
public final class EventFilter {

    private static OrmLiteHelperBase helper;
    private static int users;

    private EventFilter() {
    }

    public static synchronized OrmLiteHelperBase acquire(Context context) {
        if (helper == null) {
            helper = create(context);
        }
        users++;
        return helper;
    }

    public static synchronized void release() {
        users--;
        if (users <= 0 && helper != null) {
            helper.close();
            helper = null;
            users = 0;
        }
    }

    private static OrmLiteHelperBase create(Context context) {
        for (Class<?> type = context.getClass(); type != null; type = type.getSuperclass()) {
            Type superclass = type.getGenericSuperclass();
            if (!(superclass instanceof ParameterizedType)) {
                continue;
            }
            for (Type argument : ((ParameterizedType) superclass).getActualTypeArguments()) {
                if (argument instanceof Class && OrmLiteHelperBase.class.isAssignableFrom((Class<?>) argument)) {
                    try {
                        return (OrmLiteHelperBase) ((Class<?>) argument).getConstructor(Context.class)
                                .newInstance(context.getApplicationContext());
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Could not create the helper " + argument, e);
                    }
                }
            }
        }
        throw new IllegalStateException("No database helper class named by " + context.getClass());
    }
}
