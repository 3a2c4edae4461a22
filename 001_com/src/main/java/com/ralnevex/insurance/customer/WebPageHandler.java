/*
 * Reads a web page configuration from JSON and hands it on when an event occurs. handleJson fills
 * the shared PageConfig from the URL, dianping_index, Embed and DisableJavaScript keys and reports
 * whether a URL was found; handleEvent later passes that same PageConfig to the ResultSink only if
 * a URL is set. The configuration lives in the handler instance, so it carries over between calls.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import org.json.JSONObject;

public class WebPageHandler extends BaseExtension
{
    public PageConfig pageConfig = new PageConfig();

    @Override
    public boolean handleEvent(Context context, ResultSink actionContext)
    {
        // Always returns false, whether or not the configuration was delivered.
        if (PageConfig.getUrl(this.pageConfig) != null)
        {
            actionContext.onPageConfig(pageConfig);
        }

        return false;
    }

    @Override
    public boolean handleJson(Context context, JSONObject json, JsonLookup command)
    {
        PageConfig.setUrl(pageConfig, JsonUtils.optStringValue(json, "URL", null));
        PageConfig
                .setDianpingIndex(pageConfig, JsonUtils.optStringValue(json, "dianping_index", null));

        // The flags are only ever set to true here: a later JSON without Embed or
        // DisableJavaScript equal to 1 leaves an earlier true value in place.
        if (JsonUtils.optIntValue(json, "Embed", 0) == 1)
        {
            PageConfig.setEmbed(pageConfig, true);
        }

        if (JsonUtils.optIntValue(json, "DisableJavaScript", 0) == 1)
        {
            PageConfig.setDisableJavaScript(pageConfig, true);
        }

        // A missing URL key yields null, so the result is false and handleEvent will not deliver
        // the page.
        return (PageConfig.getUrl(pageConfig) != null);
    }

    public static class PageConfig
    {
        public String url;
        public String dianpingIndex;
        public boolean disableJavaScript;
        public boolean embed;

        public PageConfig()
        {
            this.url = null;
            this.dianpingIndex = null;
            this.disableJavaScript = false;
            this.embed = false;
        }

        /**
         * Each static setter stores the value on the given config and returns it.
         */
        public static String setUrl(PageConfig pageConfig, String url)
        {
            String value = pageConfig.url = url;
            return value;
        }

        public static String setDianpingIndex(PageConfig pageConfig, String dianpingIndex)
        {
            String value = pageConfig.dianpingIndex = dianpingIndex;
            return value;
        }

        public static boolean setDisableJavaScript(PageConfig pageConfig, boolean disableJavaScript)
        {
            boolean value = pageConfig.disableJavaScript = disableJavaScript;
            return value;
        }

        public static boolean setEmbed(PageConfig pageConfig, boolean embed)
        {
            boolean value = pageConfig.embed = embed;
            return value;
        }

        public String getUrl()
        {
            return this.url;
        }

        public String getDianpingIndex()
        {
            return this.dianpingIndex;
        }

        public boolean isEmbed()
        {
            return this.embed;
        }

        public static String getUrl(PageConfig pageConfig)
        {
            return pageConfig.url;
        }
    }
}
