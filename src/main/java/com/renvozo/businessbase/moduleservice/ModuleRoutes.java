/*
 * Fills one static map at class initialisation, from a provider interface's name (Class.getName())
 * to the fully qualified name of its implementation class. The implementation is given as text, so
 * no compile-time reference to that class is needed here.
 */
package com.renvozo.businessbase.moduleservice;

import android.support.v4.util.ArrayMap;

/**
 * The provider route table that ARouter's annotation processor would generate from each
 * provider's @Route: provider interface to implementation class, one line each. A part that
 * writes a provider adds its line here.
 */
final class ModuleRoutes {
    /**
     * Keys are binary names such as com.renvozo.businessbase.moduleservice.IAccountProvider; the
     * values are plain strings that are not checked here, so a misspelt class name is not detected
     * at this point.
     */
    static final ArrayMap<String, String> ROUTES = new ArrayMap<>();

    static {
        // Each interface appears once; put replaces, so a second line for the same interface would
        // quietly win over the first.
        route(IAccountProvider.class, "com.renvozo.nortadex.account.AccountProvider");
        route(IWebviewProvider.class, "com.renvozo.nortadex.mpwebview.WebViewProvider");
        route(ILanvaVoProvider.class, "com.renvozo.nortadex.galderel.moduleprovider.LanvaVoProvider");
        route(IFeedbackProvider.class, "com.renvozo.nortadex.mine.provider.FeedbackProvider");
        route(IMineProvider.class, "com.renvozo.nortadex.mine.provider.MineProvider");
        route(IHomeProvider.class, "com.renvozo.nortadex.home.provider.HomeProvider");
        route(IContentProvider.class, "com.renvozo.nortadex.home.provider.ContentProvider");
        route(IItemProvider.class, "com.renvozo.nortadex.home.provider.ItemProvider");
        route(IMessageProvider.class, "com.renvozo.nortadex.message.provider.MessageProvider");
        route(IPreviewImageProvider.class, "com.renvozo.nortadex.common.image.PreviewImageProvider");
        route(IShopcartProvider.class, "com.renvozo.nortadex.mine.shopcart.provider.ShopcartProvider");
        route(IVipProvider.class, "com.renvozo.nortadex.vip.VipProvider");
        route(IWXProvider.class, "com.renvozo.nortadex.wxapi.WXProvider");
        route(IRehashPublishProvider.class, "com.renvozo.nortadex.publish.provider.RehashPublishProvider");
        route(ISearchProvider.class, "com.renvozo.nortadex.search.provider.SearchProvider");
        route(ICosmeticProvider.class, "com.renvozo.nortadex.cosmetic.CosmeticProvider");
        route(IMarketProvider.class, "com.renvozo.nortadex.market.MarketProvider");
    }

    /**
     * The bound on the parameter type limits keys to IBaseProvider subtypes at compile time.
     */
    private static void route(Class<? extends IBaseProvider> provider, String implementation) {
        ROUTES.put(provider.getName(), implementation);
    }

    private ModuleRoutes() {
    }
}
