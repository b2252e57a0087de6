// Stand-in for the social share SDK's platform list (the SDK is not served).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    FACEBOOK,
    FACEBOOK_MESSAGER,
    TWITTER
}
