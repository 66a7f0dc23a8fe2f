/*
 * Hands out one implementation per provider interface and caches it by the interface's class name.
 * getProvider looks in the cache while holding a lock on the class. On a miss, createProvider
 * tries ARouter's navigation by type, then the hand-kept table ModuleRoutes.ROUTES, and finally a
 * do-nothing dynamic proxy, and whichever it gets is cached. Because the fallback proxy is cached
 * too, later calls for that interface get the proxy from the cache instead of looking again.
 */
package com.renvozo.businessbase.moduleservice;

import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvozo.appbase.AppConfig;
import com.renvozo.apputils.ui.ToastUtils;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class ModuleServiceManager {
    private static final String TAG = "ModuleServiceManager";
    /**
     * Keyed by Class.getName() of the requested interface. Within this class it is read and
     * written only inside getProvider's lock, but package-private access lets other classes in the
     * package reach it.
     */
    static ArrayMap<String, IBaseProvider> sProviderMap = new ArrayMap<>();

    /**
     * 根据接口类返回对应模块的 Provider 实例, 优先从缓存中获取
     * @param cls Provider 接口类
     * @param <T> 返回 Provider 实例的类型
     * @return 对应模块的 {@link IBaseProvider} 实例, 找不到时返回一个空实现的 Provider
     */
    public static <T extends IBaseProvider> T getProvider(@NonNull Class<T> cls) {
        // get it from cache first.
        String cacheKey = cls.getName();
        // Lookup and creation happen under one class lock, so two threads asking for the same
        // interface at once create it only once. Creation, including a provider's init, runs while
        // the lock is held.
        synchronized (ModuleServiceManager.class) {
            IBaseProvider provider = sProviderMap.get(cacheKey);
            if(provider == null) {
                // provider == null, so create it.
                provider = createProvider(cls);
                sProviderMap.put(cacheKey, provider);
            }
            // The unchecked cast relies on each entry having been created for the interface whose
            // name is its key.
            return (T) provider;
        }
    }

    /**
     * Each typed getter below only forwards its interface to getProvider, so all of them share the
     * one cache.
     */
    public static IAppDebugProvider getAppDebugProvider() {
        return getProvider(IAppDebugProvider.class);
    }

    public static ILanvaVoProvider getLanvaVoProvider() {
        return getProvider(ILanvaVoProvider.class);
    }

    public static IShopcartProvider getShopcartProvider() {
        return getProvider(IShopcartProvider.class);
    }

    public static IOrderProvider getOrderProvider() {
        return getProvider(IOrderProvider.class);
    }

    public static IMessageProvider getMessageProvider() {
        return getProvider(IMessageProvider.class);
    }

    public static IFeedbackProvider getFeedbackProvider() {
        return getProvider(IFeedbackProvider.class);
    }

    public static IMarketProvider getMarketProvider() {
        return getProvider(IMarketProvider.class);
    }

    public static IHomeProvider getHomeProvider() {
        return getProvider(IHomeProvider.class);
    }

    public static IContentProvider getContentProvider() {
        return getProvider(IContentProvider.class);
    }

    public static ISearchProvider getSearchProvider() {
        return getProvider(ISearchProvider.class);
    }

    public static IItemProvider getItemProvider() {
        return getProvider(IItemProvider.class);
    }

    public static ICosmeticProvider getCosmeticProvider() {
        return getProvider(ICosmeticProvider.class);
    }

    public static IMineProvider getMineProvider() {
        return getProvider(IMineProvider.class);
    }

    public static IWebviewProvider getWebviewProvider() {
        return getProvider(IWebviewProvider.class);
    }

    public static IPreviewImageProvider getPreviewImageProvider() {
        return getProvider(IPreviewImageProvider.class);
    }

    public static ICategoryProvider getCategoryProvider() {
        return getProvider(ICategoryProvider.class);
    }

    public static IRedPacketRainProvider getRedPacketRainProvider() {
        return getProvider(IRedPacketRainProvider.class);
    }

    public static IRehashPublishProvider getReHashedPublishProvider() {
        return getProvider(IRehashPublishProvider.class);
    }

    public static IAccountProvider getAccountProvider() {
        return getProvider(IAccountProvider.class);
    }

    public static IWXProvider getWXProvider() {
        return getProvider(IWXProvider.class);
    }

    public static IVipProvider getVipProvider() {
        return getProvider(IVipProvider.class);
    }

    private static <T extends IBaseProvider> T createProvider(Class<T> cls) {
        // ARouter returns null when it has no route for the type. The manual table is tried next,
        // and a null from that as well leads to the empty proxy.
        IBaseProvider provider = ARouter.getInstance().navigation(cls);
        if (provider == null) {
            provider = createRoutedProvider(cls);
        }
        return provider == null ? createEmptyProvider(cls) : (T) provider;
    }

    /**
     * Without ARouter's annotation processor no generated route table reaches ARouter, so the
     * providers' @Route entries are listed by hand in ModuleRoutes: the implementation is made and
     * initialised here as ARouter would do it. Null when none is listed or it is not in the build.
     */
    private static IBaseProvider createRoutedProvider(Class<? extends IBaseProvider> cls) {
        // ROUTES maps an interface's class name to its implementation's class name. An interface
        // missing from the table yields null here.
        String className = ModuleRoutes.ROUTES.get(cls.getName());
        if (className == null) {
            return null;
        }
        try {
            // newInstance needs an accessible no-argument constructor. init receives the
            // application before the provider is returned to be cached.
            IBaseProvider provider = (IBaseProvider) Class.forName(className).newInstance();
            provider.init(BaseApplication.getApplication());
            return provider;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("Can't create the provider " + className, e);
        }
    }


    private static <T extends IBaseProvider> T createEmptyProvider(final Class<T> cls) {
        // Proxy.newProxyInstance accepts only interfaces, so a class is rejected up front with
        // IllegalArgumentException.
        validateServiceInterface(cls);
        IBaseProvider provider = (IBaseProvider) Proxy.newProxyInstance(cls.getClassLoader(), new Class[]{cls}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // With verbose logging on, a toast appears on every call to the proxy, not just
                // the first.
                if(AppConfig.verboseLogging) {
                    ToastUtils.showBottomToast("找不到有效的模块Provider:" + cls.getName());
                }
                // nothing done: a primitive answer is its zero (false), others are null
                Class<?> type = method.getReturnType();
                // A new one-element array of a primitive type holds that type's zero, and
                // Array.get boxes it: int gives 0 and boolean gives false. Void and reference
                // returns give null. Object's hashCode, equals and toString also reach this
                // handler, so they answer 0, false and null.
                return type.isPrimitive() && type != void.class ? Array.get(Array.newInstance(type, 1), 0) : null;
            }
        });
        Debug.j(TAG, "Can't find an valid provider of " + cls.getName() + ", so create a default provider  with nothing to do!");
        return (T) provider;
    }

    private static <T> void validateServiceInterface(Class<T> service) {
        if(!service.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
    }
}
