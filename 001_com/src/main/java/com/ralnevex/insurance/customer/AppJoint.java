/*
 * Forwards Application lifecycle callbacks to every registered Application and hands out lazily
 * created instances. Each lifecycle method loops over applications in list order. get and
 * getOrCreate look in a softly held cache keyed by (class, key) and, on a miss, create the class
 * registered under the same pair in classCache.
 */
package com.ralnevex.insurance.customer;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.lang.ref.SoftReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * app 启动器
 */

public class AppJoint {
    public List<Application> applications = new ArrayList<>();
    public DoubleKeyMap<Class, String, Class> classCache = new DoubleKeyMap<>();
    /**
     * Held softly, so the collector may drop all cached instances; getCache then starts an empty
     * map and later lookups create fresh objects.
     */
    public SoftReference<DoubleKeyMap<Class, String, Object>> objectCache
        = new SoftReference<>(new DoubleKeyMap());

    public AppJoint() {
    }

    /**
     * Uses the fixed default key, so the class must be registered in classCache under that key.
     */
    public static synchronized <T> T get(Class<T> clazz) {
       return (T) getOrCreate(clazz, "__app_joint_default");
    }

    /**
     * On a miss the registered class is built with its no-argument constructor and cached; if none
     * is registered or creation throws, the error is printed and null returned uncached, so the
     * next call retries.
     */
    public static synchronized <T> T getOrCreate(Class<T> clazz, String key) {
        Object ins = getInstance().getCache().get(clazz, key);
        if (ins == null) {
            try {
                ins = AppJoint.getInstance().classCache.get(clazz, key).newInstance();
                AppJoint.getInstance().getCache().put(clazz, key, ins);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return (T) ins;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (Application item : applications) {
            item.onConfigurationChanged(newConfig);
        }
    }

    public void onTerminate() {
        for (Application item : applications) {
            item.onTerminate();
        }
    }

    public static AppJoint getInstance() {
        return AppJointHolder.instance;
    }

    public List<Application> getApplications() {
        return applications;
    }

    public DoubleKeyMap<Class, String, Class> getClassCache() {
        return classCache;
    }

    public DoubleKeyMap<Class, String, Object> getCache() {
        DoubleKeyMap<Class, String, Object> cache = objectCache.get();
        if (cache == null) {
            cache = new DoubleKeyMap();
            objectCache = new SoftReference<>(cache);
        }
        return cache;
    }

    public void onCreate() {
        for (Application item : applications) {
            item.onCreate();
        }
    }

    public void onTrimMemory(int level) {
        for (Application item : applications) {
            item.onTrimMemory(level);
        }
    }

    public void onLowMemory() {
        for (Application item : applications) {
            item.onLowMemory();
        }
    }

    /**
     * 上下文采用传入的
     *
     * @param context
     */
    public void attachBaseContext(Context context) {
        // attachBaseContext is protected in ContextWrapper, so it is reached by reflection; a
        // failure for one application is printed and the loop continues.
        for (Application item : applications) {
            try {
                Method method = ContextWrapper.class.getDeclaredMethod("attachBaseContext",
                    Context.class);
                method.setAccessible(true);
                method.invoke(item, context);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The instance is created once, when AppJointHolder is first loaded.
     */
    public static class AppJointHolder {
        public static AppJoint instance = new AppJoint();
    }
}
