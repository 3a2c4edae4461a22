/*
 * Implements ShareView by sending its calls to the push service's tag and alias operations.
 * dismiss removes the alias and deletes all tags. fetchImages hands its listener to fetchTags.
 * shareImages sets tags and shareLink sets the alias. shareWechat reports an app start to
 * PushAgent, and onExit starts the push SDK again.
 */
package com.ralnevex.insurance.customer;

import android.content.Context;

import com.ralnevex.common.base.init.BrBaseModuleApplication;
import com.ralnevex.umpush.TagAliasOperatorHelper;
import com.ralnevex.umpush.UmpushApplication;
import com.umeng.message.PushAgent;

import java.util.List;

public class PushTagAliasHandler implements ShareView {

    @Override
    public void dismiss() {
        // Both calls use the base module's application object, since dismiss receives no context.
        TagAliasOperatorHelper helper = TagAliasOperatorHelper.INSTANCE;
        helper.removeAlias(BrBaseModuleApplication.sApplication);
        helper.deleteAllTags(BrBaseModuleApplication.sApplication, null);
    }

    @Override
    public void fetchImages(Context context, kotlin.jvm.functions.Function1<? super List<String>, kotlin.Unit> listener) {
        TagAliasOperatorHelper.INSTANCE.fetchTags(context, listener);
    }

    @Override
    public void onExit() {
        UmpushApplication instance = UmpushApplication.instance;
        // When the push application instance is null, onExit does nothing.
        if (null != instance) {
            instance.initPushSdk();
        }
    }

    @Override
    public void shareImages(final Context context, List<String> tags) {
        TagAliasOperatorHelper.INSTANCE.setTags(context, tags);
    }

    @Override
    public void shareLink(Context context, String alias) {
        TagAliasOperatorHelper.INSTANCE.setAlias(context, alias);
    }

    @Override
    public void shareWechat(Context context) {
        PushAgent.getInstance(context).onAppStart();
    }

    @Override
    public int getShareType() {
        return 2;
    }
}
