/*
 * Drives a one-to-one chat with a mentor. Once the conversation is ready, it inflates a mentor
 * header above the message list. Once chat info has loaded, it resets to a locked state and asks
 * the presenter for status, and the talk configuration passed to showTalkConfig then fills the
 * header and seeds the FreeChatGuard send counter. The counter gates sending: appendMessages can
 * raise it from 0, addMessage lowers it, and onSend refuses while it is spent unless it is -1. A
 * mentor status card goes into the list at most once per fragment. Clicks, bus events and
 * presenter callbacks route into the service, follow, pour and payment flows.
 */
package com.quanevan.cheese.module.chat.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.Callback2;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.model.UserFollowSwitch;
import com.quanevan.cheese.module.bean.UserTalkToMentorConfig;
import com.quanevan.cheese.module.chat.adapter.MentorReplyTipAdapter;
import com.quanevan.cheese.module.chat.adapter.MentorStatusAdapter;
import com.quanevan.cheese.module.chat.activity.FaceMentorChatActivity;
import com.quanevan.cheese.module.chat.contract.MentorServiceContract;
import com.quanevan.cheese.module.chat.bean.MentorStatusBean;
import com.quanevan.cheese.module.chat.d.ChatCodeHolder;
import com.quanevan.cheese.module.chat.d.ChatSessionInfo;
import com.quanevan.cheese.module.chat.dialog.CommonBottomPopDialog;
import com.quanevan.cheese.module.chat.dialog.FreeTalkCountEmptyDialog;
import com.quanevan.cheese.module.chat.dialog.ReminderTipDialog;
import com.quanevan.cheese.module.chat.message.BaseMessageItem;
import com.quanevan.cheese.module.chat.message.CallMessage;
import com.quanevan.cheese.module.chat.message.CustomMessageItem;
import com.quanevan.cheese.module.chat.presenter.ChatMentorPresenter;
import com.quanevan.cheese.module.chat.widget.FreeChatGuard;
import com.quanevan.cheese.module.consult.activity.CommentListActivity;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.consult.bean.MentorServiceBean;
import com.quanevan.cheese.module.consult.dialog.MentorServiceDialog;
import com.quanevan.cheese.module.index.bean.MentorsV2Bean;
import com.quanevan.cheese.module.order.activity.PayForOrderActivity;
import com.quanevan.cheese.module.order.pay.PayForMentorOrder;
import com.quanevan.cheese.module.pour.activity.PublishPourActivity;
import com.quanevan.cheese.module.pour.bean.PublishPourDetailsBean;
import com.quanevan.cheese.module.pour.bean.ValidPourBean;
import com.quanevan.cheese.module.pour.dialog.AccountRechargeDialog;
import com.quanevan.cheese.module.pour.dialog.PourCommonDialog;
import com.quanevan.cheese.module.pour.dialog.PourCommonDoubleDialog;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.WebActivity;
import com.quanevan.cheese.utils.ChatLauncher;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.FollowMessages;
import com.quanevan.cheese.utils.RechargePayHelper;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.view.tui.TUIImageView;
import com.quanevan.cheese.view.tui.TUILinearLayout;
import com.quanevan.cheese.view.tui.TUIRelativeLayout;
import com.quanevan.cheese.widget.image.ImageLoader;
import com.quanevan.cheese.widget.image.ImageUrls;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * describe ：面对面咨询-聊天 Fragment
 *
 */
@SuppressLint("NonConstantResourceId")
public class FaceMentorChatFragment extends BaseChatFragment<ChatMentorPresenter> implements View.OnClickListener, MentorStatusAdapter.MentorStatusListener, MentorServiceContract.View2, MentorServiceDialog.PayListener {

    /**
     * Reminder dialog shown by onMentorServiceReady and dismissed by startCountdownDismiss; it is
     * created lazily and then reused.
     */
    private ReminderTipDialog loadingDialog2;
    /**
     * Latest talk configuration. loadData sets it to null and showTalkConfig sets it again, so
     * most click handlers check it for null before reading it.
     */
    public UserTalkToMentorConfig mentorConfig;
    /**
     * Created in initUI. loadData and appendMessages use it without a null check, so they depend
     * on onConversationReady having run first.
     */
    private FreeChatGuard inputDelegate;
    private CircleImageView ivAvatar;
    private TUIImageView btnFollow;
    private TextView tvFollow;
    private AppCompatTextView tvConsultCount;
    private AppCompatTextView tvFansCount;
    private AppCompatTextView tvEvaCount;
    private AppCompatImageView btnRule;
    private TUIRelativeLayout btnContainer;
    private TUILinearLayout tllBtnContainer;
    private TextView btnOrder;
    /**
     * Never reset in the code shown, so the reply tip is inserted at most once per fragment
     * instance.
     */
    private boolean hasAddedTipItem; // 标志位，表示是否已添加 ChatCodeHolder
    private MentorServiceDialog serviceDialog;

    /**
     * Makes initUI build the header only once, even if onConversationReady fires again.
     */
    private boolean initialized = false;
    /**
     * Set only by showMessages when it already had a config, so showTalkConfig skips its own
     * attempt; sendMentorStatus is separately limited to one run through statusCheckPending.
     */
    private boolean statusChecked = false; // 标记状态是否已检查
    private boolean statusCheckPending = true; // 状态检查是否待处理
    /**
     * Header view that initUI inflates and inserts at index 0 of rootLayout.
     */
    private View mentorLayoutView;

    /**
     * Registers the two non-message item types. MentorStatusBean rows report taps back to
     * onStatusClick through this fragment, and ChatCodeHolder rows render the reply tip that
     * appendMessages adds.
     */
    @Override
    public void configureAdapter(@NonNull FasterAdapter.Builder<Object> builder) {
        MentorStatusAdapter mentorStatusAdapter = new MentorStatusAdapter();
        mentorStatusAdapter.setStatusListener(this);
        builder.register(MentorStatusBean.class, mentorStatusAdapter);
        builder.register(ChatCodeHolder.class, new MentorReplyTipAdapter());
    }


    @Override
    protected TIMConversation createConversation(@NonNull Bundle args) {
        // The peer account comes from the "im_account" argument, and C2C makes this a one-to-one
        // conversation.
        return TIMManager.getInstance().getConversation(TIMConversationType.C2C, args.getString("im_account"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onConversationReady() {
        // initUI returns early after its first run, so repeated readiness callbacks do nothing.
        initUI();
    }

    private void initUI() {
        if (initialized) {
            return; // 如果已经初始化过，直接返回
        }
        inputDelegate = new FreeChatGuard();
        // The guard becomes the input view's delegate, and later initDelegate calls refresh the
        // input UI after the counter changes.
        chatInputView.setChatInputDelegate(inputDelegate);

        // Detaches a previously inflated header from its parent before a new one is added.
        if (mentorLayoutView != null && mentorLayoutView.getParent() != null) {
            ((ViewGroup) mentorLayoutView.getParent()).removeView(mentorLayoutView);
        }
        // Inflated with attachToRoot false so that rootLayout supplies the layout params without
        // attaching the view; index 0 then places it before the existing children.
        mentorLayoutView = LayoutInflater.from(getContext()).inflate(R.layout.tab_face_mentor_chat_layout, rootLayout, false);
        rootLayout.addView(mentorLayoutView, 0);

        // 初始化各个视图组件
        tllBtnContainer = (TUILinearLayout) mentorLayoutView.findViewById(R.id.tll_btn_container);
        btnContainer = (TUIRelativeLayout) mentorLayoutView.findViewById(R.id.btn_container);
        btnRule = (AppCompatImageView) mentorLayoutView.findViewById(R.id.btn_rule);
        btnOrder = (TextView) mentorLayoutView.findViewById(R.id.btn_order);
        // Stays enabled until showTalkConfig sets it from the consult service flag.
        btnOrder.setEnabled(true);
        ivAvatar = (CircleImageView) mentorLayoutView.findViewById(R.id.iv_avatar);
        btnFollow = (TUIImageView) mentorLayoutView.findViewById(R.id.btn_follow);
        tvFollow = (TextView) mentorLayoutView.findViewById(R.id.chat_tv_follow);
        tvConsultCount = (AppCompatTextView) mentorLayoutView.findViewById(R.id.tv_consult_count);
        tvFansCount = (AppCompatTextView) mentorLayoutView.findViewById(R.id.tv_fans_count);
        tvEvaCount = (AppCompatTextView) mentorLayoutView.findViewById(R.id.tv_eva_count);
        // 设置监听器
        ivAvatar.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        // btn_rule and btn_order are looked up again here, but they are the same views held in
        // btnRule and btnOrder; all of these clicks reach onClick.
        mentorLayoutView.findViewById(R.id.btn_rule).setOnClickListener(this);
        mentorLayoutView.findViewById(R.id.btn_order).setOnClickListener(this);
        mentorLayoutView.findViewById(R.id.btn_call).setOnClickListener(this);
        mentorLayoutView.findViewById(R.id.ll_comment_container).setOnClickListener(this);
        mentorLayoutView.findViewById(R.id.tui_order_container).setOnClickListener(this);

        initialized = true;
    }


    @Override
    protected Observable<ChatSessionInfo> fetchChatInfo(TIMConversation conversation) {
        // loadData runs only after the base chat-info stream completes, so getChatInfo is filled
        // by then; if the stream errors, loadData is not called.
        return super.fetchChatInfo(conversation).doOnComplete(this::loadData);
    }

    /**
     * Returns to a locked state before fresh data arrives. The config is cleared, any open service
     * dialog is closed, and the counter is zeroed so onSend refuses. The input then shows as
     * disabled until showTalkConfig reseeds the counter.
     */
    private void loadData() {
        mentorConfig = null;
        if (serviceDialog != null) {
            serviceDialog.dismiss();
            serviceDialog = null;
        }
        inputDelegate.setRemainingChats(0);
        chatInputView.setDisabledUi();
        // 根据是否已有历史消息刷新服务状态
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(conversation.getPeer(), 20, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                boolean isEmpty = EmptyUtils.isCollectionEmpty(v2TIMMessages);
                presenter.updateServiceStatus(getChatInfo().getUserId(), isEmpty ? 0 : 1);
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
        // When the hosting activity's show status is 1, phone status 1 is also requested, the same
        // request the btn_call click makes.
        if (FaceMentorChatActivity.getShowStatus() == 1 && getChatInfo() != null) {
            presenter.updatePhoneStatus(getChatInfo().getUserId(), 1);
        }
    }

    /**
     * Appends a page of messages and may restore one send. Only a regular message, meaning neither
     * a CallMessage nor a CustomMessageItem, increments the counter, and only while the counter is
     * exactly 0; -1 or any positive count skips every item. Example: with the counter at 0 and
     * items [call, text, text], the call is skipped and the first text raises the counter to 1. On
     * the first time only, a ChatCodeHolder(1) tip is then added and the loop stops; otherwise the
     * second text is skipped because the counter is now 1.
     */
    @Override
    public void appendMessages(List<BaseMessageItem> list) {
        // The copy is typed as Object so the tip item can sit in the same list as the messages.
        List<Object> items = new ArrayList<>(list);
        for (BaseMessageItem item : list) {
            if ((item instanceof CallMessage) || (item instanceof CustomMessageItem) || inputDelegate.getRemainingChats() != 0) {
                // 通话消息、自定义消息或剩余次数不为 0 时不用处理
                continue;
            }
            inputDelegate.incrementRemainingChats();
            if (chatInputView != null) {
                // 更新输入框中心UI
                chatInputView.initDelegate();
            }
            if (!hasAddedTipItem) {
                hasAddedTipItem = true;
                items.add(new ChatCodeHolder(1));
                break;
            }
        }
        // Because items already holds the whole page, a tip added in the loop lands after every
        // message.
        messageAdapter.addAll(items);
        scrollToBottom(true);
    }

    @Override
    public void onNewMessages(V2TIMMessage v2TIMMessage) {
        super.onNewMessages(v2TIMMessage);
        // The base class handles display first; a custom message may then carry a command.
        if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // The payload must hold a "cmd" field whose text parses as an int, otherwise it is
            // ignored.
            byte[] data = v2TIMMessage.getCustomElem().getData();

            // The bytes are decoded with the platform default charset.
            String bizString = new String(data);

            int cmd;
            try {
                // The catch covers unparseable JSON, a non-numeric value, and a missing field,
                // whose null toString throws NullPointerException.
                cmd = Integer.parseInt(JSON.parseObject(bizString).get("cmd").toString());
            } catch (RuntimeException e) {
                return;
            }

            // The adapter is emptied before onRefresh, so the reloaded history starts from an
            // empty list.
            if (cmd == 414) { // 清空消息列表并重新拉取
                getMessageAdapter().clear();
                onRefresh();
            }
        }
    }

    /**
     * Each message added through this path costs one send. The counter is decremented after the
     * base class adds the message, and the input UI is then refreshed.
     */
    @Override
    public void addMessage(BaseMessageItem messageItem) {
        super.addMessage(messageItem);
        if (inputDelegate != null) {
            inputDelegate.decrementRemainingChats();
        }
        // 更新输入框中心UI
        if (chatInputView != null) {
            chatInputView.initDelegate();
        }
    }

    @Override
    public void onClick(View v) {
        // Handlers that need the mentor config or chat info return silently when either is
        // missing.
        int id = v.getId();
        switch (id) {
            case R.id.iv_avatar:
                if (mentorConfig == null || getChatInfo() == null) return;
                // Builds a detail bean from the cached config. The user id is converted to int
                // through its string form, so an id outside int range throws
                // NumberFormatException.
                MentorsV2Bean mentorsV2Bean = new MentorsV2Bean();
                mentorsV2Bean.setRealName(mentorConfig.getName());
                mentorsV2Bean.setPhotoUrl(mentorConfig.getPhotoUrl());
                mentorsV2Bean.setUserId(Integer.parseInt("" + mentorConfig.getUserId()));
                mentorsV2Bean.setAddr(mentorConfig.getAddr());
                mentorsV2Bean.setGender(mentorConfig.getGender());
                mentorsV2Bean.setCname(mentorConfig.getCname());
                mentorsV2Bean.setScore(mentorConfig.getScore());
                mentorsV2Bean.setMotto(mentorConfig.getMotto());
                mentorsV2Bean.setPhoneStatus(mentorConfig.getPhoneStatus());
                mentorsV2Bean.setAudioIntroduceUrl(mentorConfig.getAudioIntroduceUrl());
                MentorDetailActivity.start(getActivity(), mentorsV2Bean, String.valueOf(getChatInfo().getUserId()));

                break;
            case R.id.btn_rule:
                WebActivity.openRoute(getActivity(), "流程规则", "https://api.mentor-app.example/mentor/rules");
                break;
            case R.id.btn_order:
            // Both order entries request phone status -1, the same value that the empty-count
            // dialog in onSend uses.
            case R.id.tui_order_container:
                if (getChatInfo() == null) return;
                presenter.updatePhoneStatus(getChatInfo().getUserId(), -1);
                break;
            case R.id.btn_follow:
                if (mentorConfig == null || getChatInfo() == null) {
                    return;
                }
                // Requests the opposite of the current state: hasFollowed 1 sends false, and 0
                // sends true. This call does not touch the header itself; setFollowed updates it
                // on a user_follow_switch event.
                presenter.updateFavorite(getChatInfo().getUserId(), !(mentorConfig.getHasFollowed() != 0));
                break;
            case R.id.btn_call:
                if (getChatInfo() != null) {
                    presenter.updatePhoneStatus(getChatInfo().getUserId(), 1);
                }
                break;
            case R.id.ll_comment_container:
                // The comment list opens only when the config carries a mentor id.
                if (mentorConfig != null && mentorConfig.getMentorId() != null) {
                    CommentListActivity.start(Objects.requireNonNull(getActivity()), mentorConfig.getMentorId());
                }
                break;
        }
    }

    /**
     * Starts the pour flow. It shows loading, then asks the presenter whether this chat's user may
     * order the pour. It then either loads the details and enters the pour chat or shows a dialog
     * explaining why not. mentorId is only passed on to the pour chat launch.
     */
    public void checkValidPour(String pourId, String mentorId) {
        showLoading("");
        presenter.checkValidPour(pourId, String.valueOf(getChatInfo().getUserId()), new Callback2() {
            @Override
            public void call(Object returnValue) {
                ValidPourBean vod = (ValidPourBean) returnValue;
                if (vod.isOrder()) {
                    showPublishPour(pourId, mentorId);
                } else {
                    showPourDialog(vod);
                }
            }
        });
    }

    /**
     * 加载详情后进入倾诉聊天
     */
    private void showPublishPour(String pourId, String mentorId) {
        // The chat user id serves as the request id, and it also goes to the pour chat room both
        // as text and through ChatHelper.md5Id.
        presenter.loadPourDetails(String.valueOf(getChatInfo().getUserId()), pourId, new Callback2() {
            @Override
            public void call(Object returnValue) {
                PublishPourDetailsBean detailsBean = (PublishPourDetailsBean) returnValue;
                ChatLauncher.launchPourChatRoom(mentorId, String.valueOf(getChatInfo().getUserId()), ChatHelper.md5Id(getChatInfo().getUserId()), detailsBean, false);
            }
        });
    }

    /**
     * Loading is dismissed first, so every type ends the spinner, including unlisted types that
     * then show nothing. Type 1 asks for confirmation and proceeds to showPublishPour, 2 shows a
     * plain notice, 3 offers a recharge of vod.getPrice(), and 4 only shows a toast.
     */
    private void showPourDialog(ValidPourBean vod) {
        dismissLoading();
        int type = vod.getType();
        if (type == 1) {
            final PourCommonDoubleDialog doubleDialog = new PourCommonDoubleDialog(getContext(), vod.getMsg(), type, "我再想想", "确认发单");
            doubleDialog.setListener(new PourCommonDoubleDialog.DoubleChoiceListener() {
                @Override
                public void onLeftClick() {
                    doubleDialog.dismiss();
                }

                @Override
                public void onRightClick() {
                    doubleDialog.dismiss();
                    showLoading("");
                    // Reads mentorConfig, so the config must still be set when the user confirms.
                    showPublishPour(mentorConfig.getPouroutPrice(), String.valueOf(mentorConfig.getUserId()));
                }
            });
            doubleDialog.show();
        } else if (type == 2) {
            final PourCommonDialog pourDialog = new PourCommonDialog(getContext(), vod.getMsg(), type);
            pourDialog.setListener(new PourCommonDialog.ConfirmListener2() {
                @Override
                public void onConfirm() {
                    pourDialog.dismiss();
                }
            });
            pourDialog.show();
        } else if (type == 3) {
            final AccountRechargeDialog rechargeDialog = new AccountRechargeDialog(getContext(), vod.getPrice(), true);
            rechargeDialog.setRechargeListener(new AccountRechargeDialog.OnRechargeListener() {
                @Override
                public void onRecharge(int payFrom, String price) {
                    rechargeDialog.dismiss();
                    // The recharge amount comes from the dialog callback rather than from vod, and
                    // no completion callback is passed.
                    RechargePayHelper.payRecharge(getContext(), price, payFrom, null);
                }
            });

            rechargeDialog.show();
        } else if (type == 4) {
            showToast("咨询师正在通话中，请稍候再联系TA吧~");
        }
    }

    /**
     * Bound with debounced listeners by FaceMentorChatFragment_ViewBinding rather than through
     * onClick.
     */
    @OnClick({R.id.view_pour_close, R.id.rl_pour_container})
    void onClicks(View v) {
        switch (v.getId()) {
            case R.id.rl_pour_container:
                PublishPourActivity.start(getActivity(), false);
                break;
            case R.id.view_pour_close:
                // rlPourContainer is inherited from the base class; closing only hides it, and
                // nothing in this class shows it again.
                rlPourContainer.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills the adapter from the given list, where null or empty gives an empty list, and stops
     * the refresh spinner. If the config is already known, this call tries the status card, and
     * statusChecked then stops showTalkConfig from trying again.
     */
    @Override
    public void showMessages(@Nullable List<BaseMessageItem> msgList) {
        swipeLayout.setRefreshing(false);
        List<Object> objects = new ArrayList<>();
        if (!EmptyUtils.isCollectionEmpty(msgList)) {
            objects.addAll(msgList);
        }
        messageAdapter.fillItems(objects, null);
        scrollToBottom(false);
        // 如果 mentorConfig 已经赋值，发送状态消息
        if (mentorConfig != null) {
            sendMentorStatus();
            statusChecked = true; // 标记状态已检查
        }
    }

    /**
     * Applies the talk configuration to the header and the counter. The order button is enabled
     * only when consultService is 1. The pour buttons show when pouroutService is 1; otherwise the
     * rule icon shows in their place. The counts are formatted with
     * TimeFormatUtils.formatThousand.
     */
    @Override
    public void showTalkConfig(UserTalkToMentorConfig talkToMentorSettings) {
        mentorConfig = talkToMentorSettings;
        // The server count drives sending. -1 means unlimited in onSend.
        inputDelegate.setRemainingChats(mentorConfig.getRemainChatCount());
        chatInputView.initDelegate();
        btnOrder.setEnabled(mentorConfig.getConsultService() == 1);
        ImageLoader.with(getContext())
                .load(ImageUrls.cropUrlForView(talkToMentorSettings.getPhotoUrl(), ivAvatar))
                .into(ivAvatar);
        btnFollow.setSelected(mentorConfig.getHasFollowed() == 1);
        tvFollow.setText(mentorConfig.getHasFollowed() == 1 ? R.string.chat_followed : R.string.chat_follow);
        tvConsultCount.setText(TimeFormatUtils.formatThousand(talkToMentorSettings.getReceptionCount()));
        tvFansCount.setText(TimeFormatUtils.formatThousand(talkToMentorSettings.getFans()));
        tvEvaCount.setText(TimeFormatUtils.formatThousand(talkToMentorSettings.getGoodNumber()));
        if (mentorConfig.getPouroutService() == 1) {
            btnContainer.setVisibility(View.VISIBLE);
            btnRule.setVisibility(View.GONE);
        } else {
            btnContainer.setVisibility(View.GONE);
            btnRule.setVisibility(View.VISIBLE);
        }
        tllBtnContainer.setVisibility(View.VISIBLE);
        if (!statusChecked) { // 若尚未发送状态消息，则发送
            sendMentorStatus();
        }
    }

    // 发送咨询师状态消息，只处理一次
    private void sendMentorStatus() {
        // statusCheckPending is cleared even when no card is added. A mentor who is online, or has
        // phoneStatus 1, at the first check therefore never gets a card later in this fragment.
        if (!statusCheckPending) return;
        // The card appears only when online is 0 and phoneStatus is not 1. It copies the config's
        // service, switch, price, online and day fields.
        if (mentorConfig != null && mentorConfig.getOnline() == 0 && mentorConfig.getPhoneStatus() != 1) {
            MentorStatusBean statusBean = new MentorStatusBean();
            statusBean.setConsultService(mentorConfig.getConsultService());
            statusBean.setConsultationSwitch(mentorConfig.getConsultationSwitch());
            statusBean.setPhoneStatus(mentorConfig.getPhoneStatus());
            statusBean.setPouroutPrice(mentorConfig.getPouroutPrice());
            statusBean.setPouroutService(mentorConfig.getPouroutService());
            statusBean.setPouroutSwitch(mentorConfig.getPouroutSwitch());
            statusBean.setOnline(mentorConfig.getOnline());
            statusBean.setDay(mentorConfig.isDay());
            messageAdapter.add(statusBean);
            scrollToBottom(false);
        }
        statusCheckPending = false;
    }

    /**
     * Mirrors a follow change into the config and the header, and requires mentorConfig to be set.
     * A follow, but not an unfollow, also sends a follow message to imAccount.
     */
    private void setFollowed(boolean followed) {
        mentorConfig.setHasFollowed(followed ? 1 : 0);
        btnFollow.setSelected(mentorConfig.getHasFollowed() == 1);
        tvFollow.setText(mentorConfig.getHasFollowed() == 1 ? R.string.chat_followed : R.string.chat_follow);
        if (followed) {
            FollowMessages.sendFollowMessage(imAccount);
        }
    }

    @Override
    public void showMentorService(MentorServiceBean bean, int showType) {
        // A null or invalid bean shows a toast and no dialog.
        if (bean == null || !bean.isValid()) {
            showToast("该咨询师暂时无法下单");
            return;
        }
        showServiceDialog(showType, bean);
    }

    /**
     * showType 1 uses the two-argument constructor, and any other value uses the default one. The
     * new dialog is stored in serviceDialog, which loadData and onDestroy dismiss.
     */
    private void showServiceDialog(int showType, MentorServiceBean bean) {
        if (showType == 1) {
            serviceDialog = new MentorServiceDialog(getContext(), showType);
        } else {
            serviceDialog = new MentorServiceDialog(getContext());
        }
        serviceDialog.setPourListener(new MentorServiceDialog.PourActionListener() {
            @Override
            public void onPourPurchase(String mentorId, String pourId) {
                checkValidPour(pourId, mentorId);
            }

            @Override
            public void onPourCall(String mentorId) {
                showLoading("");
                // A pour call requests switch 2, while a status-card tap with status 2 requests
                // switch 1 in onStatusClick.
                presenter.updateSwitch(mentorId, 2);
            }
        });
        serviceDialog.setPayListener(this);
        serviceDialog.updateServiceData(bean);
        serviceDialog.show();
    }

    @Override
    public void onEventReceived(Event<?> event) {
        super.onEventReceived(event);
        // Events for other users are ignored by comparing chat user ids, and tags not listed here
        // fall through without effect.
        switch (event.tag) {
            case "user_follow_switch":
                UserFollowSwitch userFollowSwitch = (UserFollowSwitch) event.body;
                if (getChatInfo() != null && getChatInfo().getUserId() == userFollowSwitch.getUserId()) {
                    setFollowed(userFollowSwitch.isFollow());
                }
                break;
            case "refresh_face_mentor_chat_order_change":
                // Matches by comparing the body's toString with the user id's decimal text, so the
                // body may be of any type whose text is the id.
                if (getChatInfo() != null && event.body.toString().equals(Long.toString(getChatInfo().getUserId()))) {
                    loadData();
                }
                break;
            case "refresh_face_mentor":
                // The body is parsed before the null check on chat info, so a non-numeric body
                // throws NumberFormatException. The service-status refresh below runs for any user
                // id, not just a matching one.
                long userId = Long.parseLong(String.valueOf(event.body));
                if (getChatInfo() != null && getChatInfo().getUserId() == userId) {
                    loadData();
                }
                // 更新服务状态
                if (getChatInfo() != null) {
                    presenter.updateServiceStatus(getChatInfo().getUserId(), 0);
                }
                break;
            case "open_chat_page_service_dialog": // 开启聊天页面的服务弹框
                if (getChatInfo() != null) {
                    presenter.updatePhoneStatus(getChatInfo().getUserId(), 1);
                }
                break;
            case "close_chat_page_service_dialog": // 关闭聊天页面的服务弹框
                // Only shows a bottom dialog of kind 1; it does not dismiss serviceDialog.
                CommonBottomPopDialog dialog2 = new CommonBottomPopDialog(getContext(), 1);
                dialog2.show();
                break;
            case "update_payment_order_status_chat":
            case "buy_vip_refresh_page_data":
                // Both tags request service status with 0, the value that loadData uses for an
                // empty history.
                if (getChatInfo() != null) {
                    presenter.updateServiceStatus(getChatInfo().getUserId(), 0);
                }
                break;
        }
    }

    @Override
    public void onPayReady(@NonNull PayForMentorOrder item) {
        item.getBean().setMentorPhotoUrl(mentorConfig.getPhotoUrl());
        item.getBean().setTeacher(mentorConfig.getName());
        item.getBean().setTeacherUserId(mentorConfig.getUserId());
        PayForOrderActivity.start(getActivity(), item);
    }

    @Override
    public List<V2TIMMessage> getMessageList() {
        return super.getMessageList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open service dialog so that it does not outlive the fragment.
        if (serviceDialog != null) {
            serviceDialog.dismiss();
            serviceDialog = null;
        }
    }

    @Override
    public void onStatusClick(int status, int type) {
        // Ignored until a config with a mentor id is known. Status 2 requests the general switch
        // with 1, and any other status updates the pour switch with the row's type.
        if (mentorConfig == null || mentorConfig.getMentorId() == null) {
            return;
        }
        if (status == 2) {
            presenter.updateSwitch(mentorConfig.getMentorId(), 1);
        } else {
            presenter.updatePouroutSwitch(mentorConfig.getMentorId(), type);
        }
    }

    @Override
    public void onMentorServiceReady() {
        // Shows the reminder and schedules its dismissal.
        showDialog();
        startCountdownDismiss();
    }

    @SuppressLint("CheckResult")
    private void startCountdownDismiss() {
        // intervalRange(0, 3, 0, 1000 ms) emits 0, 1 and 2 at 0 s, 1 s and 2 s, and the dialog is
        // dismissed on 2, about two seconds after it shows. bindUntilEvent(3) can end the stream
        // earlier, in which case the dismiss does not run.
        Observable.intervalRange(0, 3, 0, 1000, TimeUnit.MILLISECONDS)
                .compose(new IoToMainTransformer<>())
                .compose(bindUntilEvent(3))
                .subscribe(new io.reactivex.functions.Consumer<Long>() {
                    @Override
                    public void accept(Long value) throws Exception {
                        if (value == 2) {
                            loadingDialog2.dismiss();
                        }
                    }
                });

    }

    private void showDialog() {
        // Created once and reused, so repeated calls show the same dialog.
        if (loadingDialog2 == null) {
            loadingDialog2 = new ReminderTipDialog(getContext());
        }
        loadingDialog2.show();
    }

    @Override
    public void onSend(String text) {
        // Before initUI the guard is null, and the text is dropped silently.
        if (inputDelegate == null) {
            return;
        }
        // Sends only when the counter is positive or exactly -1. For example, 2 or -1 sends, while
        // 0 or -3 opens the empty-count dialog, whose order action requests phone status -1 like
        // the order button does.
        if (inputDelegate.getRemainingChats() <= 0 && inputDelegate.getRemainingChats() != -1) {
            final FreeTalkCountEmptyDialog emptyDialog = new FreeTalkCountEmptyDialog(getActivity());
            emptyDialog.setCallback(new FreeTalkCountEmptyDialog.Callback2() {
                @Override
                public void onOrder() {
                    if (getChatInfo() != null) {
                        presenter.updatePhoneStatus(getChatInfo().getUserId(), -1);
                    }
                    emptyDialog.dismiss();
                }
            });
            emptyDialog.show();
        } else {
            super.onSend(text);
        }
    }
}
