// Stand-in for xUtils 2 (com.lidroid.xutils): ViewUtils.inject fills @ViewInject fields and sets @OnClick
// handlers by reflection, finding the views by id in the given View or Activity.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(View view) {
        injectObject(view, view);
    }

    public static void inject(Object handler, View view) {
        injectObject(handler, view);
    }

    public static void inject(Object handler, Activity activity) {
        injectObject(handler, activity);
    }

    private static void injectObject(final Object handler, Object root) {
        if (handler == null) {
            return;
        }
        // Walks up to the first framework class, so fields of the app's base classes are filled too.
        for (Class<?> c = handler.getClass(); c != null; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = findView(root, inject.value(), inject.parentId());
                if (view != null) {
                    try {
                        field.setAccessible(true);
                        field.set(handler, view);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }
            }
            for (final Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                for (int id : onClick.value()) {
                    View view = findView(root, id, 0);
                    if (view != null) {
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    method.invoke(handler, v);
                                } catch (IllegalAccessException e) {
                                    throw new RuntimeException(e);
                                } catch (InvocationTargetException e) {
                                    Throwable cause = e.getCause();
                                    if (cause instanceof RuntimeException) {
                                        throw (RuntimeException) cause;
                                    }
                                    if (cause instanceof Error) {
                                        throw (Error) cause;
                                    }
                                    throw new RuntimeException(cause);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private static View findView(Object root, int id, int parentId) {
        if (parentId != 0) {
            View parent = findView(root, parentId, 0);
            return parent == null ? null : parent.findViewById(id);
        }
        if (root instanceof View) {
            return ((View) root).findViewById(id);
        }
        return ((Activity) root).findViewById(id);
    }
}
