/*
 * User-facing Chinese message texts held as public static final Strings, grouped by topic: network
 * and login, accounts and sharing, calls and orders, subscriptions and downloads, and live rooms.
 * The class has no methods, so callers read the constants directly. Changing a value changes what
 * the user sees wherever that constant is shown.
 */
package com.quanevan.cheese.constant;

public class MessageStrings {
    // —— 网络 / 登录 通用异常 ——

    public static final String loginExpired = "登录状态已过期，请重新登录";
    /**
     * Login-expired and logged-in-elsewhere both ask the user to log in again, but with different
     * reasons.
     */
    public static final String accountLoggedInElsewhere = "账号在异地登录，请重新登录";
    public static final String modifySuccess = "修改成功";
    public static final String networkPoor = "您的网络出小差了~";
    public static final String connectServerFailed = "连接服务器失败";
    public static final String chatServerError = "聊天服务器异常";
    public static final String loginChatServerFailed = "登录聊天服务器失败，请稍后尝试刷新页面";

    /**
     * Hint shown after a first back press; exiting on the second press is left to the caller.
     */
    public static final String pressBackAgainToExit = "再按一次返回键关闭程序";
    /**
     * Tells a consultant account that it should use the expert edition of the app instead.
     */
    public static final String consultantUseExpertApp = "您是咨询师，请登录示例专家版";

    /**
     * Paired success and failure texts for login and registration; the failure texts blame the
     * network.
     */
    public static final String loginSuccess = "登录成功";
    public static final String registerSuccess = "注册成功";
    public static final String networkErrorLoginFailed = "网络错误，登录失败";
    public static final String networkErrorRegisterFailed = "网络错误，注册失败";
    public static final String networkExceptionCheck = "网络异常，请检查当前APP网络";
    public static final String pleaseLoginFirst = "请先登录";

    /**
     * Texts for sending a code, password confirmation mismatch, reset success, and the request to
     * bind a phone number.
     */
    public static final String sendSuccessCheckInbox = "发送成功，请注意查收";
    public static final String passwordMismatch = "确认密码不一致，请重新输入";
    public static final String resetSuccess = "重置成功！";
    public static final String bindPhoneForSecurity = "为了您的账户安全，请绑定手机号";

    /**
     * Follow and unfollow results, followed by general one-off toasts such as cache, logout,
     * version and sharing.
     */
    public static final String followSuccess = "关注成功";
    public static final String unfollowed = "已取消关注";
    public static final String consultantUnavailable = "该咨询师暂时无法下单";
    public static final String noCache = "暂无缓存";
    public static final String safeLogout = "已安全退出~";
    public static final String alreadyLatestVersion = "当前已是最新版本";
    public static final String createPreviewSuccess = "创建预告成功";
    public static final String sharingPleaseWait = "正在分享，请稍候";
    public static final String shareSuccess = "分享成功";
    public static final String shareFailed = "分享失败";
    /**
     * Two separate texts: one for an empty nickname and one for a nickname that breaks the rules.
     */
    public static final String nicknameEmpty = "昵称不能为空";
    public static final String nicknameInvalid = "昵称不规范，请重新输入";
    public static final String uploadVoiceIntroSuccess = "上传语音简介成功";
    public static final String copiedToClipboard = "已复制到粘贴板";
    public static final String leftGroup = "您已退出群聊";

    /**
     * Call results cover ending, the other side cancelling or rejecting, and failures to start or
     * answer a call.
     */
    public static final String callEnded = "通话已结束";
    public static final String callCancelledByOther = "对方已取消通话";
    public static final String callRejectedByOther = "对方拒绝了通话";
    public static final String initiateCallFailed = "发起通话失败";
    public static final String answerFailed = "接听失败";
    /**
     * Has the same text as tooFrequentRetryLater in the live-room group; either constant shows the
     * same words.
     */
    public static final String tooFrequent = "操作过于频繁，请稍后再试";
    /**
     * Order cancelled, confirmed and deleted, plus consult confirmed.
     */
    public static final String orderCancelled = "已取消订单";
    public static final String orderConfirmed = "已确认订单";
    public static final String orderDeleted = "已删除订单";
    public static final String consultConfirmed = "已确认咨询";

    /**
     * 「订阅 / 取消订阅」
     */
    public static final String subscribeSuccess = "订阅成功";
    /**
     * Pairs with subscribeSuccess.
     */
    public static final String unsubscribeSuccess = "取消订阅成功";

    /**
     * The start text says the download runs in the background; the failure text points to the
     * network.
     */
    public static final String downloadStartedInBackground = "已在后台开始下载~";
    public static final String downloadFailedCheckNetwork = "下载失败，请检查网络~";

    public static final String commentEmpty = "评论不能为空";


    // —— 直播间相关 ——

    public static final String commentSuccess = "评论成功";
    /**
     * Live-room texts for exiting, creating and entering a room, then the steps of the connect
     * flow: request, cancel, reject, start, success, end and invite.
     */
    public static final String exitRoomFailed = "退出直播间失败";
    public static final String createRoomFailed = "创建直播间失败";
    public static final String enterRoomFailed = "进入直播间失败";
    public static final String connectRequestSent = "已向主播申请连线";
    public static final String connectRequestCancelled = "已取消申请连线";
    public static final String connectInviteRejected = "已拒绝连线邀请";
    public static final String startConnectPleaseWait = "开始连线，请稍后~";
    public static final String connectSuccess = "连线成功";
    public static final String connectEnded = "已结束连线";
    public static final String connectInviteSent = "已发送连线邀请";
    public static final String sendFailed = "发送失败";
    public static final String leftConnect = "已请离连线";
    /**
     * Shown to a user who has been removed from a live room.
     */
    public static final String removedFromRoom = "您被请出直播间";
    public static final String networkQualityPoor = "当前网络质量不佳";
    public static final String tooFrequentRetryLater = "操作过于频繁，请稍后再试";
    public static final String microphoneException = "麦克风异常";
    /**
     * Asks the user to top up coins.
     */
    public static final String coinsInsufficient = "您的金币不足，请先充值";

    /**
     * Room disconnected, init failed, live ended, and a request to close one's own room first.
     */
    public static final String roomClosed = "直播间已断开";
    public static final String initRoomFailed = "初始化直播间失败";
    public static final String roomEnded = "直播已结束";
    public static final String closeYourRoomFirst = "请先关闭您的直播间";

    /**
     * Warm and cancel-warm results.
     */
    public static final String warmSuccess = "温暖成功";
    public static final String cancelWarmSuccess = "取消温暖成功";

    public static final String publishSuccess = "发布成功";
    public static final String deleteSuccess = "删除成功";
    /**
     * Recording is blocked while the user is in a live room or on a call; each case has its own
     * text.
     */
    public static final String exitRoomBeforeRecording = "请先退出直播间再录音";
    public static final String endCallBeforeRecording = "请先结束通话再录音";
    public static final String networkErrorCallDisconnected = "网络异常，通话已断开";
    public static final String openCameraFailed = "打开摄像头失败";
    public static final String openMicrophoneFailed = "打开麦克风失败";
    public static final String networkLinkDisconnected = "网络链接已断开";
}
