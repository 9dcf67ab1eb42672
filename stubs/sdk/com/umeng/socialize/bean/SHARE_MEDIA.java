/* Stand-in for the Umeng share SDK (not served here): a share reports its result to the listener; sign-in through a platform answers that it is not available. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA
}
