/*
 * Connects a share handler to the QQ SDK. validateConfig fills appId from the QQ platform config
 * when it is empty, and prepareContent uses that appId to create the Tencent instance once. share
 * posts a task that runs initialize, hands the Tencent instance, bundle and uiListener to the
 * subclass's doShare, and then checks that QQ 4.1 or later is installed. uiListener turns SDK
 * callbacks into listener calls with codes 200 for success and -236 for SDK errors, and the
 * install check reports -234.
 */
package com.ralnevex.insurance.customer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralnevex.socialize.share.R;
import com.ralnevex.socialize.share.core.SocializeMedia;
import com.ralnevex.socialize.share.core.error.ShareConfigException;
import com.ralnevex.socialize.share.core.error.ShareException;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Map;

public abstract class QqShareBase extends ShareHandler {

    public String appId;

    public Tencent tencent;

    public final IUiListener uiListener = new IUiListener() {

        @Override
        public void onComplete(Object response) {
            if (getListener() != null) {
                getListener().onComplete(getShareContent(), 200);
            }
        }

        @Override
        public void onError(UiError errInfo) {
            if (getListener() != null) {
                // The SDK error message becomes the ShareException text under code -236.
                getListener().onError(getShareContent(), -236, new ShareException(errInfo.errorMessage));
            }
        }

        @Override
        public void onCancel() {
            if (getListener() != null) {
                getListener().onCancel(getShareContent());
            }
        }

        @Override
        public void onWarning(int errCode) {

        }
    };

    public QqShareBase(Activity activity, ShareHandlerContext context) {
        super(activity, context);
    }

    @Override
    public boolean requiresAppId() {
        return true;
    }

    @Override
    public void prepareContent() throws Exception {
        if (tencent == null) {

            // Created only while null, then reused. The file provider authority is the package
            // name plus ".fileProvider", for example "com.example.app.fileProvider".
            tencent = Tencent.createInstance(appId, getContext().getApplicationContext(),getContext().getPackageName() + ".fileProvider");
        }
    }

    /**
     * 验证配置信息
     *
     * @throws Exception 当配置信息不满足接入QQ平台需要时
     */
    @Override
    public void validateConfig() throws Exception {
        // An appId that is already set is kept, and the config is not read.
        if (TextUtils.isEmpty(appId)) {
            Map<String, String> platformConfig = getPlatformConfig();
            if (platformConfig != null) {
                appId = platformConfig.get("app_id");
                if (!TextUtils.isEmpty(appId)) {
                    return;
                }
            }
            // Reached when the config map is null or has no non-empty "app_id" value.
            throw new ShareConfigException("Please set QQ platform dev info.");
        }
    }

    /**
     * 比较版本号大小
     */
    public final int compareVersion(String first, String second) {
        // A null version orders before any non-null one, and two nulls are equal.
        if (first == null && second == null) {
            return 0;
        } else if (first != null && second == null) {
            return 1;
        } else if (first == null && second != null) {
            return -1;
        }
        // The dot is escaped because split takes a regular expression.
        String[] versionFirst = first.split("\\.");
        String[] versionSecond = second.split("\\.");
        int index = 0;
        // 比较版本号的大小,依次比较版本号的每一段的大小
        // 先取较短的那一段长度
        int minLen = Math.min(versionFirst.length, versionSecond.length);
        try {
            while (index < minLen) {
                int numFirst = Integer.parseInt(versionFirst[index]);
                int numSecond = Integer.parseInt(versionSecond[index]);
                if (numFirst < numSecond) {
                    return -1;
                } else if (numFirst > numSecond) {
                    return 1;
                } else {
                    index++;
                }
            }
            // 若前面几段都相同,看下哪个版本号更长，长的为大
            if (versionFirst.length > index) {
                return 1;
            } else if (versionSecond.length > index) {
                return -1;
            }
            return 0;
        } catch (NumberFormatException e) {
            // A segment that is not a number makes the whole strings compare by character. For
            // "4.1a" against "4.1", "1a" fails to parse and compareTo returns 1.
            return first.compareTo(second);
        }
    }

    public final Map<String, String> getPlatformConfig() {
        // The config is looked up again on each call, so it is not cached here.
        return handlerContext.getConfig().getPlatformConfig(SocializeMedia.QQ);
    }

    public final boolean isQqSupported(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo("com.tencent.mobileqq", 0);
            String versionName = info.versionName;
            // A null versionName compares as -1 against "4.1", so it counts as unsupported.
            return compareVersion(versionName, "4.1") >= 0;
        } catch (PackageManager.NameNotFoundException e) {
            // QQ is not installed.
            return false;
        }
    }

    public void share(final Activity activity, final Bundle bundle) {
        post(new Runnable() {
            @Override
            public void run() {
                initialize();//初始化

                // doShare runs before the install check, so the -234 error is reported after the
                // share attempt.
                doShare(activity, tencent, bundle, uiListener);

                // With a null activity the install check and its error report are skipped.
                if (activity != null) {
                    if (!isQqSupported(activity.getApplicationContext())) {
                        String reason = activity.getString(R.string.br_lib_share_not_install_qq);
                        ToastUtil.show(reason);
                        if (getListener() != null) {
                            getListener().onError(getShareContent(), -234, new ShareException(reason));
                        }
                    }
                }
            }
        });
    }

    /**
     * Subclasses build the QQ request from the bundle and must pass the given listener so results
     * reach uiListener.
     */
    public abstract void doShare(final Activity activity,
                                 final Tencent tencent,
                                 final Bundle bundle,
                                 final IUiListener listener);
}
