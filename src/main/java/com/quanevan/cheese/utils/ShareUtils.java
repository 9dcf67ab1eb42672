/*
 * Shares a web link or a bitmap to WeChat chat, WeChat Moments, QQ or Weibo through the UMeng
 * ShareAction, with the target chosen by an integer index. Each share method first checks that the
 * target app's package is installed, and shows a toast instead of sharing when it is missing. The
 * latest share type is kept in a static field, and on success ShareListenerWrapper calls
 * reportShare, which sends that type and the platform to the server for logged-in users. Caller
 * listeners are optional and receive every callback after the wrapper's own handling.
 */
package com.quanevan.cheese.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareUtils {
    /**
     * Written at the start of every share call, even one that stops because the app is missing,
     * and read later by reportShare, so a share started before an earlier result arrives decides
     * the type reported for both.
     */
    private static ShareType shareType;

    private ShareUtils() {
        throw new IllegalStateException();
    }

    //参数1：必要，分享地址  参数2：必要，分享标题 参数3：必要，分享图标地址 参数4：必要，分享描述信息 参数5：必要，分享到某一个平台 参数6:必要，分享类型
    public static void shareWeb(@NonNull Activity activity, String shareUrl, String shareTitle, String shareIcon, String shareDescription, int appIndex, ShareType shareType, @Nullable EmptyShareListener shareListener) {
        ShareUtils.shareType = shareType;
        ShareAction shareAction = new ShareAction(activity);
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(shareTitle);
        //分享图标
        umWeb.setThumb(new UMImage(activity, shareIcon));
        //分享描述
        umWeb.setDescription(shareDescription);
        // The install check runs before any platform is set, so a missing app ends the call with a
        // toast and UMeng is never invoked; indices 0 and 1 share one WeChat message.
        if (isPlatformNotInstalled(activity, appIndex)) {
            String info;
            switch (appIndex) {
                case 0:
                case 1:
                    info = "您的手机未安装微信，请先下载微信APP.";
                    break;
                case 2:
                    info = "您的手机未安装QQ，请先下载QQ";
                    break;
                default:
                    info = "您的手机未安装微博，请先微博APP";
                    break;
            }
            ToastManager.getInstance().showText(info);
            return;
        }
        // Indices above 3 pass the Weibo install check but match no case here, leaving the
        // platform unset.
        switch (appIndex) {
            case 0:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
        }
        // The caller's listener is wrapped so success is reported and toasts are shown whether or
        // not a listener was given; null is accepted.
        shareAction.withMedia(umWeb)
                .setCallback(new ShareListenerWrapper(shareListener))
                .share();
    }

    //用于没有内容没有分享图标
    public static void shareWebDefaultIcon(@NonNull Activity activity, String shareUrl, String shareTitle, String shareDescription, int appIndex, ShareType shareType, @Nullable EmptyShareListener shareListener) {
        ShareUtils.shareType = shareType;
        ShareAction shareAction = new ShareAction(activity);
        UMWeb umWeb = new UMWeb(shareUrl);
        umWeb.setTitle(shareTitle);
        umWeb.setThumb(new UMImage(activity, R.mipmap.icon_about_logo));
        umWeb.setDescription(shareDescription);
        if (isPlatformNotInstalled(activity, appIndex)) {
            String info;
            switch (appIndex) {
                case 0:
                case 1:
                    info = "您的手机未安装微信，请先下载微信APP.";
                    break;
                case 2:
                    info = "您的手机未安装QQ，请先下载QQ";
                    break;
                default:
                    info = "您的手机未安装微博，请先微博APP";
                    break;
            }
            ToastManager.getInstance().showText(info);
            return;
        }
        switch (appIndex) {
            case 0:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
        }
        shareAction.withMedia(umWeb)
                .setCallback(new ShareListenerWrapper(shareListener))
                .share();
    }

    /**
     * Shares the bitmap itself, with the same bitmap as its thumbnail; platform selection and the
     * install check match shareWeb.
     */
    public static void shareImage(@NonNull Activity activity, Bitmap shareIcon, int appIndex, ShareType shareType, @Nullable EmptyShareListener shareListener) {
        ShareUtils.shareType = shareType;
        ShareAction shareAction = new ShareAction(activity);
        UMImage umImage = new UMImage(activity, shareIcon);
        umImage.setThumb(new UMImage(activity, shareIcon));
        if (isPlatformNotInstalled(activity, appIndex)) {
            String info;
            switch (appIndex) {
                case 0:
                case 1:
                    info = "您的手机未安装微信，请先下载微信APP.";
                    break;
                case 2:
                    info = "您的手机未安装QQ，请先下载QQ";
                    break;
                default:
                    info = "您的手机未安装微博，请先微博APP";
                    break;
            }
            ToastManager.getInstance().showText(info);
            return;
        }
        switch (appIndex) {
            case 0:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case 1:
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case 2:
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                break;
            case 3:
                shareAction.setPlatform(SHARE_MEDIA.SINA);
                break;
        }
        shareAction.withMedia(umImage)
                .setCallback(new ShareListenerWrapper(shareListener))
                .share();
    }

    /**
     * Called from ShareListenerWrapper.onResult after a successful share; guests send nothing, and
     * the response goes to an empty observer.
     */
    public static void reportShare(SHARE_MEDIA platform) {
        if (!App.isLogin()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // shareTypeName runs before the null check, so with no recorded type the map briefly holds
        // an empty name before the method returns without a request.
        params.put("shareEnum", shareTypeName(shareType));
        if (shareType == null) {
            return;
        }

        // toType codes: WeChat chat and Moments give 1, QQ 2, Weibo 3; any other platform sends
        // the request without a toType entry.
        switch (platform) {
            case QQ:
                params.put("toType", 2);
                break;
            case SINA:
                params.put("toType", 3);
                break;
            case WEIXIN:
            case WEIXIN_CIRCLE:
                params.put("toType", 1);
                break;
        }

        RetrofitClient.getApi().reportShare(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .subscribe(CompatResponseObserver.createEmpty());

    }

    /**
     * Each constant yields its own name, for example ShareType.LIVE gives "LIVE"; null gives an
     * empty string.
     */
    private static String shareTypeName(ShareType type) {
        if (type == ShareType.DYNAMIC) {
            return "DYNAMIC";
        } else if (type == ShareType.MENTOR) {
            return "MENTOR";
        } else if (type == ShareType.MAGAZINE) {
            return "MAGAZINE";
        } else if (type == ShareType.DISCOVER) {
            return "DISCOVER";
        } else if (type == ShareType.HELP) {
            return "HELP";
        } else if (type == ShareType.COURSE) {
            return "COURSE";
        } else if (type == ShareType.LIVE) {
            return "LIVE";
        } else if (type == ShareType.ASSESS) {
            return "ASSESS";
        }
        return "";
    }

    /**
     * Returns true when no installed package matches the app for the index: 0 and 1 check WeChat,
     * 2 checks QQ, and any other value, negative included, checks Weibo. For example, index 1
     * scans for com.tencent.mm and returns false on the first match; a null package list counts as
     * not installed.
     */
    public static boolean isPlatformNotInstalled(@NonNull Activity context, int platform) {

        List<PackageInfo> infoList = context.getPackageManager().getInstalledPackages(0);
        String apkName;
        switch (platform) {
            case 0:
            case 1:
                apkName = "com.tencent.mm";
                break;
            case 2:
                apkName = "com.tencent.mobileqq";
                break;
            default:
                apkName = "com.sina.weibo";
                break;
        }

        if (infoList != null) {
            for (int i = 0; i < infoList.size(); i++) {
                if (infoList.get(i).packageName.equals(apkName)) {
                    return false;
                }
            }
        }
        return true;
    }

    public enum ShareType {
        DYNAMIC, MENTOR, MAGAZINE, DISCOVER, HELP, COURSE, LIVE, ASSESS
    }

    /**
     * Wraps an optional caller listener with app-wide behavior: a progress toast on start, the
     * server report on success and a failure toast on error, each done before forwarding.
     */
    public static class ShareListenerWrapper implements UMShareListener {
        private final EmptyShareListener callback;

        public ShareListenerWrapper(EmptyShareListener callback) {
            this.callback = callback;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            ToastManager.getInstance().showText("正在分享，请稍候");
            if (callback != null) {
                callback.onStart(share_media);
            }
        }

        /**
         * Reporting runs before the caller's onResult, using whatever shareType is current at that
         * moment.
         */
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            reportShare(share_media);
            if (callback != null) {
                callback.onResult(share_media);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            ToastManager.getInstance().showText("分享失败");
            if (callback != null) {
                callback.onError(share_media, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (callback != null) {
                callback.onCancel(share_media);
            }
        }
    }

    /**
     * No-op implementation of every UMShareListener callback, so callers can subclass it and
     * override only the events they need.
     */
    public static class EmptyShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }

}
