// Stand-in for xUtils 2's ViewUtils (com.lidroid.xutils): view injection by reflection. It sets the
// @ContentView layout of an activity, assigns each @ViewInject field (the class's own and its
// superclasses') the view with that id, and makes the views named by @OnClick call the annotated
// method on click, passing the clicked View when the method takes one.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ViewUtils {

    private static final String TAG = "ViewUtils";

    /** Where the views are looked up: an activity's window or a view tree. */
    private interface Finder {
        View findViewById(int id);
    }

    private ViewUtils() {
    }

    /** Sets the activity's @ContentView layout, then binds its fields and clicks to that layout. */
    public static void inject(final Activity activity) {
        ContentView contentView = findContentView(activity.getClass());
        if (contentView != null) {
            activity.setContentView(contentView.value());
        }
        injectObject(activity, new Finder() {
            @Override
            public View findViewById(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /** Binds the handler's fields and clicks to the views under root (e.g. a fragment's view). */
    public static void inject(Object handler, final View root) {
        injectObject(handler, new Finder() {
            @Override
            public View findViewById(int id) {
                return root.findViewById(id);
            }
        });
    }

    /** Binds the handler's fields and clicks to the views of the activity's window. */
    public static void inject(Object handler, final Activity activity) {
        injectObject(handler, new Finder() {
            @Override
            public View findViewById(int id) {
                return activity.findViewById(id);
            }
        });
    }

    private static ContentView findContentView(Class<?> type) {
        for (Class<?> c = type; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView;
            }
        }
        return null;
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.");
    }

    /** The handler's classes from the topmost app superclass down, so a subclass's bindings win. */
    private static List<Class<?>> appClasses(Class<?> type) {
        List<Class<?>> classes = new ArrayList<>();
        for (Class<?> c = type; c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            classes.add(0, c);
        }
        return classes;
    }

    private static void injectObject(Object handler, Finder finder) {
        for (Class<?> c : appClasses(handler.getClass())) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject == null) {
                    continue;
                }
                View view = finder.findViewById(viewInject.value());
                if (view == null) {
                    Log.w(TAG, c.getName() + "." + field.getName() + ": no view with id " + viewInject.value());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.e(TAG, c.getName() + "." + field.getName() + ": cannot take " + view.getClass().getName(), e);
                }
            }
            for (Method method : c.getDeclaredMethods()) {
                OnClick onClick = method.getAnnotation(OnClick.class);
                if (onClick == null) {
                    continue;
                }
                method.setAccessible(true);
                View.OnClickListener listener = new ClickListener(handler, method);
                for (int id : onClick.value()) {
                    View view = finder.findViewById(id);
                    if (view == null) {
                        Log.w(TAG, c.getName() + "." + method.getName() + ": no view with id " + id);
                        continue;
                    }
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    private static class ClickListener implements View.OnClickListener {
        private final Object handler;
        private final Method method;

        ClickListener(Object handler, Method method) {
            this.handler = handler;
            this.method = method;
        }

        @Override
        public void onClick(View v) {
            try {
                if (method.getParameterTypes().length == 1) {
                    method.invoke(handler, v);
                } else {
                    method.invoke(handler);
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                if (cause instanceof Error) {
                    throw (Error) cause;
                }
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
