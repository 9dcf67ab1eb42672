/*
 * Shows one IM conversation as an abstract chat screen: a RecyclerView of mixed message and tip
 * items, plus an input area that sends text, image and sound messages through a ChatContract
 * presenter. After the view is created, a login check builds the conversation from the fragment
 * arguments through the subclass, loads its title, makes it current in ConversationManager and
 * asks the presenter for the latest messages; swipe-to-refresh then pages in older ones. Live
 * messages arrive through an SDK listener, are filtered, turned into items by MessageFactory and
 * appended, while a revoke replaces an item with a tip. The presenter calls back into the ChatView
 * methods here to show, add and refresh items, so conversation, chatPresenter and messageAdapter
 * are shared state that most methods read. SDK and player listeners are added in onViewCreated and
 * removed in onDestroyView, while EventBus registration follows onResume and onDestroy.
 */
package com.quanevan.cheese.module.chat.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BaseMvpFragment;
import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.chat.ConversationManager;
import com.quanevan.cheese.chat.MessageFactory;
import com.quanevan.cheese.chat.UnreadPrefs;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.home.model.UserProfile;
import com.quanevan.cheese.module.chat.adapter.ChatMessageAdapter;
import com.quanevan.cheese.module.chat.adapter.CustomerTransferTipAdapter;
import com.quanevan.cheese.module.chat.adapter.GroupSystemTipAdapter;
import com.quanevan.cheese.module.chat.adapter.RecallTipAdapter;
import com.quanevan.cheese.module.chat.activity.BaseChatActivity;
import com.quanevan.cheese.module.chat.bean.CustomerServiceTransferEntry;
import com.quanevan.cheese.module.chat.bean.RevokeMessageBean;
import com.quanevan.cheese.module.chat.d.ChatCodeMessage;
import com.quanevan.cheese.module.chat.d.ChatSessionInfo;
import com.quanevan.cheese.module.chat.d.ChatUserIdHolder;
import com.quanevan.cheese.module.chat.dialog.MessagePopupWindow;
import com.quanevan.cheese.module.chat.message.BaseMessageItem;
import com.quanevan.cheese.module.chat.message.CallMessage;
import com.quanevan.cheese.module.chat.message.CommentMessage;
import com.quanevan.cheese.module.chat.message.CustomMessageItem;
import com.quanevan.cheese.module.chat.message.FallbackMessageItem;
import com.quanevan.cheese.module.chat.message.FollowStatusMessage;
import com.quanevan.cheese.module.chat.message.IMMessageInfo;
import com.quanevan.cheese.module.chat.message.ImageMessage;
import com.quanevan.cheese.module.chat.message.MeditationMessage;
import com.quanevan.cheese.module.chat.message.ModifyPriceMessageContent;
import com.quanevan.cheese.module.chat.message.NoResponseTextItem;
import com.quanevan.cheese.module.chat.message.OpenPourMessageContent;
import com.quanevan.cheese.module.chat.message.OrderCommentItem;
import com.quanevan.cheese.module.chat.message.OrderPaymentItem;
import com.quanevan.cheese.module.chat.message.RevokeMessageItem;
import com.quanevan.cheese.module.chat.message.SoundMessageItem;
import com.quanevan.cheese.module.chat.message.TextMessage;
import com.quanevan.cheese.module.chat.message.TextMessageItem;
import com.quanevan.cheese.module.chat.message.BuyVipMessage;
import com.quanevan.cheese.module.chat.view.ChatInputContainer2;
import com.quanevan.cheese.module.chat.view.ChatSoundRecordView;
import com.quanevan.cheese.module.chat.view.ElseBubbleLayout;
import com.quanevan.cheese.module.chat.view.PanelFunctionLayout;
import com.quanevan.cheese.module.chat.view.SelfBubbleLayout;
import com.quanevan.cheese.module.chat.widget.ChatContract;
import com.quanevan.cheese.module.chat.widget.ChatDefaultImpl;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.ui.activity.UserDetailH5Activity;
import com.quanevan.cheese.ui.dialog.PermissionRequireDialog;
import com.quanevan.cheese.utils.ActivityUtils;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.utils.ClipboardUtils;
import com.quanevan.cheese.utils.CollectionUtils;
import com.quanevan.cheese.utils.PhoneUtils;
import com.quanevan.cheese.view.BaseSwipeRefreshLayout;
import com.quanevan.cheese.widget.permission.PermissionManager;
import com.quanevan.cheese.widget.helper.ToastManager;
import com.quanevan.cheese.widget.image.selector.FileCallback;
import com.quanevan.cheese.widget.image.selector.FilesCallback;
import com.quanevan.cheese.widget.image.selector.PermissionCheckedSelector;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemData;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfoResult;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must supply createConversation and may override createChatPresenter,
 * configureAdapter, addFunctionItems, onConversationReady and fetchChatInfo. The class implements
 * all the adapter, popup, input, recorder, function panel and player listener interfaces, so this
 * one object receives every callback from the views it builds.
 */
@SuppressLint({"NonConstantResourceId", "SetTextI18n", "ClickableViewAccessibility", "CheckResult"})
public abstract class BaseChatFragment<P extends BasePresenter> extends BaseMvpFragment<P>
        implements SwipeRefreshLayout.OnRefreshListener,
        ChatMessageAdapter.ChatMessageActionListener,
        ChatMessageAdapter.MessageResendListener,
        ChatMessageAdapter.MessageLongClickListener,
        MessagePopupWindow.Listener,
        ChatInputContainer2.OnInputContainerListener,
        ChatSoundRecordView.OnRecordFinishListener,
        PanelFunctionLayout.FunctionClickListener, ChatContract.ChatView, AudioPlayer.PlayerListener {
    // Passed as the payload by updateMessage and markSendFailed, so RecyclerView hands it to the
    // bound view in the payload list for that position.
    public final static Object REFRESH_PAYLOAD = new Object();

    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.content_layout)
    RelativeLayout contentLayout;
    @BindView(R.id.swipe_layout)
    BaseSwipeRefreshLayout swipeLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.chat_input_view)
    ChatInputContainer2 chatInputView;
    @BindView(R.id.sound_record_view)
    ChatSoundRecordView soundRecordView;
    @BindView(R.id.tv_pour_number)
    TextView tvPourNumber;
    @BindView(R.id.rl_pour_container)
    RelativeLayout rlPourContainer;
    // Null until a login check succeeds and replaced by each reload; onNewMessages drops every
    // incoming message while it is null.
    TIMConversation conversation;
    // Built in setupRecyclerView. Its data indexes exclude the header rows, so adapter positions
    // are the data index plus getHeaderCount().
    FasterAdapter<Object> messageAdapter;
    // A single ChatMessageAdapter instance binds most message classes and is also used by
    // stopPlayingVoice to clear a read tag.
    ChatMessageAdapter chatAdapterListener;
    // Read from the "im_account" argument in onViewCreated.
    protected String imAccount = null;
    // Null until the first successful login check; every send and resend path returns early while
    // it is null.
    private ChatContract.ChatPresenter chatPresenter;
    // Assigned in a runnable posted from onViewCreated, so it stays null until that runnable runs.
    private PermissionCheckedSelector imagePicker;
    // The two request codes passed to takePhoto and pickImages in onFunctionClick.
    private static final int CAMERA = 0x01;
    private static final int REQUEST_CODE_CAMERA = 0x02;
    // Holds the subscription of the latest title fetch; loadConversationTitle disposes it before
    // starting another, so a late reply for an earlier conversation cannot set the title.
    private Disposable loginDisposable;
    // Reset to null when a title fetch starts and set when the info arrives, so getChatInfo can
    // return null in between.
    private ChatSessionInfo chatInfo = null;

    // The shared AudioPlayer instance; registering this fragment as a listener is what delivers
    // onCompletion2.
    private AudioPlayer messageNotifier;
    // Kept so that onDestroyView removes the same listener instance it added.
    private V2TIMAdvancedMsgListener messageListener;

    // Rebinds to the conversation in the given arguments without clearing the list or loading the
    // title or messages; a presenter that already exists is reused. When the arguments carry
    // "im_accountName", a transfer tip item is appended and an "update_custom" event is posted
    // with that name. It reads messageAdapter, so it must run after onViewCreated.
    public void initConversation(Bundle arguments) {
        App.checkTIMLogin()
                .compose(bindToDestroy())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean hasLogin) {
                        onLoginChecked(hasLogin);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showMessage(e.getMessage());
                        // A failed login check closes the host activity; requireNonNull throws if
                        // the fragment is no longer attached.
                        Objects.requireNonNull(getActivity()).finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onLoginChecked(@NonNull Boolean hasLogin) {
                        if (hasLogin) {
                            conversation = createConversation(arguments);
                            ConversationManager.getInstance().setCurrentConversation(conversation);
                            // The presenter is created once and later only pointed at the new
                            // conversation, so its state survives the switch.
                            if (chatPresenter == null) {
                                chatPresenter = createChatPresenter();
                            } else {
                                chatPresenter.setConversation(conversation);
                            }
                            String accountName = arguments.getString("im_accountName");
                            if (accountName != null) {
                                // The tip is a local item, not an SDK message, and
                                // CustomerTransferTipAdapter renders it.
                                messageAdapter.add(new CustomerServiceTransferEntry(accountName));
                                messageAdapter.notifyDataSetChanged();
                                scrollToBottom(false);

                                EventPoster.postWithBody("update_custom", accountName);
                            }


                        } else {
                            // When the user is not logged in, the login screen is opened and this
                            // chat's activity is closed.
                            LoginActivity.startLoginFrom(getActivity());
                            Objects.requireNonNull(getActivity()).finish();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId2() {
        return R.layout.fragment_base_chat;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // nextInt(50000) gives 0..49999; % 30001 leaves 0..30000 unchanged and folds 30001..49999
        // onto 0..19998, and + 20000 gives 20000..50000. For example, 40000 becomes 9999 and then
        // 29999.
        int random = new Random().nextInt(50000) % 30001 + 20000;
        tvPourNumber.setText("已有" + random + "人倾诉");

        // The adapter and input listeners are set up before the login check, because its callback
        // and the SDK listener both use messageAdapter and chatInputView.
        setupRecyclerView();
        setupListeners();

        // Posted to the view's message queue, so imagePicker is assigned only after the current
        // pass finishes.
        view.post(new Runnable() {
            @Override
            public void run() {
                imagePicker = PermissionCheckedSelector.of(Objects.requireNonNull(getActivity()));
            }
        });

        // getArguments() is dereferenced directly, so the fragment must be created with arguments.
        imAccount = getArguments().getString("im_account");
        // The spinner stays on until the presenter answers with showMessages or showOlderMessages.
        swipeLayout.setRefreshing(true);

        App.checkTIMLogin()
                .compose(bindToDestroy())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean hasLogin) {
                        onLoginChecked(hasLogin);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showMessage(e.getMessage());
                        Objects.requireNonNull(getActivity()).finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onLoginChecked(@NonNull Boolean hasLogin) {
                        if (hasLogin) {
                            // The conversation is set first, because loadConversationTitle and
                            // createChatPresenter both read the field.
                            conversation = createConversation(getArguments());
                            loadConversationTitle();
                            ConversationManager.getInstance().setCurrentConversation(conversation);
                            // Unlike reloadConversation, this path always creates a new presenter.
                            chatPresenter = createChatPresenter();
                            chatPresenter.loadLatestMessages();

                            // Subclass hook, called after the presenter has been asked for the
                            // latest messages.
                            onConversationReady();

                        } else {
                            LoginActivity.startLoginFrom(getActivity());
                            Objects.requireNonNull(getActivity()).finish();
                        }
                    }
                });


        // The SDK calls this for messages of every conversation; onNewMessages keeps only those of
        // the current one.
        messageListener = new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                super.onRecvNewMessage(msg);
                onNewMessages(msg);

            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                super.onRecvMessageRevoked(msgID);

                // A revoke from either side removes the item and appends a tip; see
                // removeRevokedMessage.
                removeRevokedMessage(msgID);
            }
        };
        // Registered with the SDK's global message manager, so it stays active until onDestroyView
        // removes it.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(messageListener);

        messageNotifier = AudioPlayer.getInstance();
        messageNotifier.addListener(this);
        // Puts the conversation's saved draft into the input, if the conversation is already set
        // at this point and has a draft.
        if (getConversation() != null) {
            if (getConversation().hasDraft()) {
                chatInputView.setText(getConversation().getDraft());
            }
        }
    }

    private void setupRecyclerView() {
        soundRecordView.setMaxLength(60);
        swipeLayout.setOnRefreshListener(this);

        // The RecyclerView size does not depend on its content, so adding items does not trigger a
        // full relayout of the list.
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        // Every event goes to the gesture detector and the listener returns false, so the
        // RecyclerView still scrolls and its items still receive clicks.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            private final GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // A tap on the list closes any open input panel, such as the keyboard, emoji
                    // or function panel.
                    chatInputView.hidePanels();
                    return false;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // If the input's at-user touch flag is set, the first scroll only clears the
                    // flag and leaves the panels open; later scrolls close them.
                    if (chatInputView.isAtUserTouched()) {
                        chatInputView.setChatAtUserTouchFlag(false);
                        return false;
                    }

                    chatInputView.hidePanels();
                    return false;
                }
            });

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                return false;
            }
        });

        // This fragment is registered as message, resend and long-click listener, so bubble
        // actions come back to onAvatarClick, onResend and onBubbleLongClick.
        chatAdapterListener = new ChatMessageAdapter();
        chatAdapterListener.setMessageListener(this);
        chatAdapterListener.setResendListener(this);
        chatAdapterListener.setLongClickListener(this);
        FasterAdapter.Builder<Object> builder = new FasterAdapter.Builder<>();
        // ChatUserIdHolder and the subclass's own registrations are added before the base message
        // classes.
        builder.register(ChatUserIdHolder.class, new RecallTipAdapter());
        configureAdapter(builder);
        // Most message classes share chatAdapterListener; only TextMessage,
        // CustomerServiceTransferEntry and RevokeMessageBean get their own tip binders.
        messageAdapter = builder.register(CallMessage.class, chatAdapterListener)
                .register(ImageMessage.class, chatAdapterListener)
                .register(SoundMessageItem.class, chatAdapterListener)
                .register(TextMessageItem.class, chatAdapterListener)
                .register(NoResponseTextItem.class, chatAdapterListener)
                .register(CustomMessageItem.class, chatAdapterListener)
                .register(TextMessage.class, new GroupSystemTipAdapter())
                .register(CustomerServiceTransferEntry.class, new CustomerTransferTipAdapter())
                .register(CommentMessage.class, chatAdapterListener)
                .register(FallbackMessageItem.class, chatAdapterListener)
                .register(RevokeMessageBean.class, new RevokeMessageItem())
                .register(OrderCommentItem.class, chatAdapterListener)
                .register(OrderPaymentItem.class, chatAdapterListener)
                .register(FollowStatusMessage.class, chatAdapterListener)
                .register(ModifyPriceMessageContent.class, chatAdapterListener)
                .register(OpenPourMessageContent.class, chatAdapterListener)
                .register(BuyVipMessage.class, chatAdapterListener)
                .register(MeditationMessage.class, chatAdapterListener)
                .build();
        recyclerview.setAdapter(messageAdapter);
    }

    // Hook with no effect by default; it runs after the ChatUserIdHolder registration and before
    // the base message classes.
    public void configureAdapter(@NonNull FasterAdapter.Builder<Object> builder) {

    }

    // Only a group chat can mention a sender.
    @Override
    public void onMentionRequested(String nickName) {
    }

    // addFunctionItems is overridable, and this is where it runs, before the input listener is
    // set.
    private void setupListeners() {
        addFunctionItems();
        chatInputView.setOnInputContainerListener(this);
        soundRecordView.setOnRecordListener(this);
    }


    // Default presenter bound to the current conversation; called only after conversation has been
    // assigned.
    @NonNull
    protected ChatContract.ChatPresenter createChatPresenter() {
        return new ChatDefaultImpl(this, conversation, false);
    }

    // Receives either the fragment's own arguments or the bundle passed to reloadConversation or
    // initConversation.
    protected abstract TIMConversation createConversation(@NonNull Bundle bundle);

    // Hook with no effect by default, called after every successful login check in onViewCreated
    // and reloadConversation.
    protected void onConversationReady() {

    }

    // onFunctionClick switches on list position, so the camera item must stay at index 0 and the
    // album item at index 1. An override that changes the order also has to override
    // onFunctionClick.
    protected void addFunctionItems() {
        List<ChatCodeMessage> chatItems = new ArrayList<>();
        ChatCodeMessage camera = new ChatCodeMessage(R.drawable.vector_chat_function_camera, "拍照");
        chatItems.add(camera);
        ChatCodeMessage albums = new ChatCodeMessage(R.drawable.vector_chat_function_album, "相册");
        chatItems.add(albums);
        chatInputView.setFunctions(chatItems, this);
    }

    @Override
    public void onFunctionClick(int position, ChatCodeMessage function) {
        switch (position) {
            case 0:
                // A single captured photo becomes one image message sent by its absolute path.
                imagePicker.takePhoto(CAMERA, false, new FileCallback() {
                    @Override
                    public void onFileSelected(@NonNull File file) {
                        // A result that arrives before the presenter exists is dropped.
                        if (chatPresenter == null) return;
                        V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(file.getAbsolutePath());
                        chatPresenter.sendMessage2(message);
                    }
                });
                break;
            case 1:
                // Up to 9 images can be picked; each file is sent as its own image message in the
                // order the picker returns them.
                imagePicker.pickImages(REQUEST_CODE_CAMERA, 9, new FilesCallback() {
                    @Override
                    public void onFilesSelected(@NonNull List<File> files) {
                        if (chatPresenter == null) return;
                        for (File file : files) {
                            V2TIMMessage message = V2TIMManager.getMessageManager().createImageMessage(file.getAbsolutePath());
                            chatPresenter.sendMessage2(message);
                        }
                    }
                });
                break;
        }
    }

    // Undoes onViewCreated: the current conversation is cleared, the presenter is detached and the
    // SDK and player listeners are removed. EventBus stays registered until onDestroy.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ConversationManager.getInstance().clearCurrentConversation();
        if (chatPresenter != null) {
            chatPresenter.onDetach();
        }
        if (messageListener != null) {
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(messageListener);
        }
        if (messageNotifier != null) {
            messageNotifier.removeListener(this);
        }
    }


    // Filters in this order: there must be a conversation; text that PhoneUtils accepts as a phone
    // number is dropped; custom messages with certain commands are dropped; messages of other
    // conversations are removed. What is left is converted by MessageFactory and appended.
    public void onNewMessages(V2TIMMessage message) {
        if (conversation == null) {
            return;
        }


        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            // A live text message whose whole text PhoneUtils.isPhoneNumber accepts is never
            // shown.
            if (PhoneUtils.isPhoneNumber(message.getTextElem().getText())) {
                return;
            }
        }

        if (message.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            // The custom payload is read as JSON and its "cmd" field is parsed as an int. A
            // payload without a numeric "cmd" is shown like any other custom message. Commands
            // 200, 201, 100, 101 and 301 (the service chat's transfer) are never shown live.
            try {
                // A missing "cmd" ends in a NullPointerException and a non-numeric one in a
                // NumberFormatException; both are RuntimeExceptions, caught below. For example,
                // {"cmd":"201"} parses to 201 and is dropped, while {"cmd":"5"} falls through and
                // is shown.
                int cmd = Integer.parseInt(JSON.parseObject(new String(message.getCustomElem().getData())).get("cmd").toString());
                if (cmd == 200
                        || cmd == 201
                        || cmd == 100
                        || cmd == 101
                        || cmd == 301) {
                    return;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }


        // The message is wrapped in a list because both the filter and MessageFactory work on
        // lists; after filtering the list may be empty.
        List<V2TIMMessage> messages = new ArrayList<>();
        messages.add(message);

        // The filter's test reports messages outside this conversation, as
        // ChatHelper.isMessageInConversation decides, and removeMatching takes those out.
        CollectionUtils.removeMatching(messages, new CollectionUtils.ItemFilter() {
            public boolean notInConversation(V2TIMMessage message) {
                return !ChatHelper.isMessageInConversation(message, conversation);
            }

            @Override
            public boolean test(Object o) {
                return notInConversation((V2TIMMessage) o);
            }
        });
        // The conversion result is delivered through IoToMainTransformer, and bindToDestroy ties
        // the subscription to the fragment's lifetime.
        MessageFactory.createMessages(messages)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new Observer<List<BaseMessageItem>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull List<BaseMessageItem> messageItems) {
                        // The list is empty when the message belonged to another conversation or
                        // the factory produced no item; nothing is added then.
                        if (!messageItems.isEmpty()) {
                            appendMessages(messageItems);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Any conversion failure shows a fixed server-error toast; the message is
                        // not shown.
                        showMessage("聊天服务器异常");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // Public so that other code can append items; it uses the same smooth scroll as addMessage.
    public void appendMessages(List<BaseMessageItem> messageItems) {
        // Adds a copy of the incoming items after those shown, then scrolls smoothly.
        messageAdapter.addAll(new ArrayList<>(messageItems));
        scrollToBottom(true);
    }


    // Pull-to-refresh asks the presenter for the next older page, which comes back through
    // showOlderMessages.
    @Override
    public void onRefresh() {
        if (chatPresenter != null) {
            chatPresenter.loadOlderMessages();
        }
    }

    // Scans from index 0 and returns the first item that implements IMMessageInfo and carries a
    // message. Older pages are inserted at index 0, so this is the earliest message shown. Returns
    // null when no item qualifies.
    @Override
    public V2TIMMessage getLastMessage() {
        for (int i = 0; i < messageAdapter.getDataCount(); ++i) {
            if (messageAdapter.getItem(i) instanceof IMMessageInfo) {
                if (((IMMessageInfo) messageAdapter.getItem(i)).getMessage2() != null) {
                    return ((IMMessageInfo) messageAdapter.getItem(i)).getMessage2();
                }
            }
        }
        return null;
    }

    // Collects the SDK messages of all shown items in display order, skipping tips and items
    // without a message.
    @Override
    public List<V2TIMMessage> getCurrentMessages() {
        List<V2TIMMessage> messages = new ArrayList<>();
        for (int i = 0; i < messageAdapter.getDataCount(); ++i) {
            if (messageAdapter.getItem(i) instanceof IMMessageInfo) {
                if (((IMMessageInfo) messageAdapter.getItem(i)).getMessage2() != null) {
                    messages.add(((IMMessageInfo) messageAdapter.getItem(i)).getMessage2());
                }
            }
        }
        return messages;
    }

    // Gives the same result as getCurrentMessages, outside the ChatView contract.
    public List<V2TIMMessage> getMessageList() {
        List<V2TIMMessage> messages = new ArrayList<>();
        for (int i = 0; i < messageAdapter.getDataCount(); ++i) {
            if (messageAdapter.getItem(i) instanceof IMMessageInfo) {
                if (((IMMessageInfo) messageAdapter.getItem(i)).getMessage2() != null) {
                    messages.add(((IMMessageInfo) messageAdapter.getItem(i)).getMessage2());
                }
            }
        }

        return messages;

    }

    public FasterAdapter<Object> getMessageAdapter() {
        return messageAdapter;
    }


    public String getInputText() {
        return chatInputView.getInputText();
    }

    // Initial load: stops the spinner, appends the items and jumps to the last position without
    // animation.
    @Override
    public void showMessages(@Nullable List<BaseMessageItem> messageItems) {
        swipeLayout.setRefreshing(false);
        if (messageItems != null && !messageItems.isEmpty()) {
            messageAdapter.addAll(new ArrayList<Object>(messageItems));
        }
        // getItemCount includes header rows, so the last adapter position is count - 1.
        if (messageAdapter.getItemCount() > 0) {
            recyclerview.scrollToPosition(messageAdapter.getItemCount() - 1);
        }
    }

    // The older page goes in before the first item; no scroll is requested here.
    @Override
    public void showOlderMessages(@Nullable List<BaseMessageItem> messageItems) {
        swipeLayout.setRefreshing(false);
        if (messageItems != null && !messageItems.isEmpty()) {
            messageAdapter.insert(0, new ArrayList<Object>(messageItems), null);
        }
    }

    // Appends a single item, such as a message just handed to the presenter, and scrolls smoothly
    // to it.
    @Override
    public void addMessage(BaseMessageItem messageItem) {
        messageAdapter.add(messageItem);
        scrollToBottom(true);
    }

    // Finds the first item with the same message id and rebinds it with REFRESH_PAYLOAD. The data
    // index is shifted by the header count; with one header, data index 4 maps to adapter position
    // 5.
    @Override
    public void updateMessage(BaseMessageItem messageItem) {
        for (int i = 0; i < messageAdapter.getItems().size(); i++) {
            if (messageAdapter.getItem(i) instanceof BaseMessageItem) {
                if (((BaseMessageItem) messageAdapter.getItem(i)).getMsgId().equals(messageItem.getMsgId())) {
                    messageAdapter.notifyItemChanged(i + messageAdapter.getHeaderCount(), REFRESH_PAYLOAD);
                    break;
                }
            }
        }
    }

    // Same lookup and rebind as updateMessage. The failed state is read from the item itself when
    // it is rebound.
    @Override
    public void markSendFailed(BaseMessageItem messageItem) {
        for (int i = 0; i < messageAdapter.getItems().size(); i++) {
            if (messageAdapter.getItem(i) instanceof BaseMessageItem) {
                if (((BaseMessageItem) messageAdapter.getItem(i)).getMsgId().equals(messageItem.getMsgId())) {
                    messageAdapter.notifyItemChanged(i + messageAdapter.getHeaderCount(), REFRESH_PAYLOAD);
                    break;
                }
            }
        }
    }

    @Override
    public void onPrepared2(String msgId) {

    }

    // When a voice clip finishes, the read tag of the next voice message from another sender is
    // cleared; see stopPlayingVoice.
    @Override
    public void onCompletion2(String msgId) {
        stopPlayingVoice(msgId);
    }

    @Override
    public void onStop(String msgId) {

    }

    @Override
    public void onError2(String msgId) {

    }

    // Hook with no effect here.
    public void onTextCallback(String text) {

    }

    @Override
    public void onSend(String text) {
        if (chatPresenter == null) {
            return;
        }

        // Surrounding whitespace is trimmed; nothing here rejects text that is empty after
        // trimming.
        V2TIMMessage message = V2TIMManager.getMessageManager().createTextMessage(text.trim());
        chatPresenter.sendMessage2(message);
    }

    // Always returns true, so the button consumes every touch. The checks run in order: no record
    // view, the UnreadPrefs.sFlagReady flag, then the Android 6.0+ microphone permission. Only
    // when all pass is the gesture forwarded to the record view.
    @Override
    public boolean onSoundTouch(TextView v, MotionEvent event) {
        if (soundRecordView == null) {
            return true;
        }
        // While this flag is set, recording is blocked; the toast shows only on ACTION_DOWN, so a
        // single press gives a single toast.
        if (UnreadPrefs.sFlagReady) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                ToastManager.getInstance().showText("请先结束通话再录音");
            }
            return true;
        }
        // Runtime permissions exist only from API 23, so older devices go straight to recording.
        if (Build.VERSION.SDK_INT >= 23) {
            if (getActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // The permission is requested only on ACTION_DOWN, so the move and up events of
                // the same gesture do not request it again.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    PermissionManager.get(getActivity())
                            .requestAll(Manifest.permission.RECORD_AUDIO)
                            .subscribe(new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    onPermissionResult((Boolean) o);
                                }

                                public void onPermissionResult(Boolean status) {
                                    // On refusal, a dialog that cannot be cancelled by the back
                                    // key or an outside touch offers to open the app's settings.
                                    if (!status) {
                                        PermissionRequireDialog permissionDialog = new PermissionRequireDialog(getContext(), "权限申请", "在设置-应用-心理芝士-权限中开启麦克风权限，以正常使用语音、直播功能");
                                        permissionDialog.setCancelable(false);
                                        permissionDialog.setCanceledOnTouchOutside(false);
                                        permissionDialog.setListener(new PermissionRequireDialog.ActionListener() {
                                            @Override
                                            public void onSettings() {
                                                ActivityUtils.openAppSettings();
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                                        permissionDialog.show();
                                    }
                                }
                            });
                }
                // Even if the permission is granted now, this gesture records nothing; the user
                // has to press again.
                return true;
            }
        }
        soundRecordView.handleTouch(v, event);
        return true;
    }

    // Keeps the latest message visible when the input area opens or the keyboard hides.
    @Override
    public void onBeforeInput() {
        scrollToBottom(false);
    }

    @Override
    public void onInputKeyboardHidden() {
        scrollToBottom(false);
    }

    // Switches the screen to another conversation: input mute is cleared, panels are closed, the
    // list is emptied and the spinner is shown. The login flow then mirrors onViewCreated but
    // keeps an existing presenter.
    public void reloadConversation(Bundle newArguments) {
        chatInputView.setShutUp(false);
        chatInputView.hidePanels();
        messageAdapter.clear();
        swipeLayout.setRefreshing(true);

        App.checkTIMLogin()
                .compose(bindToDestroy())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Boolean hasLogin) {
                        onLoginChecked(hasLogin);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        showMessage(e.getMessage());
                        Objects.requireNonNull(getActivity()).finish();
                    }

                    @Override
                    public void onComplete() {

                    }

                    public void onLoginChecked(@NonNull Boolean hasLogin) {
                        // Logs the login state at error level under the "ChatFragment" tag.
                        Log.e("ChatFragment", hasLogin ? "Has Login" : "Not Login");
                        if (hasLogin) {
                            conversation = createConversation(newArguments);
                            loadConversationTitle();
                            ConversationManager.getInstance().setCurrentConversation(conversation);
                            // An existing presenter is pointed at the new conversation instead of
                            // being rebuilt, then reloads its latest messages.
                            if (chatPresenter == null) {
                                chatPresenter = createChatPresenter();
                            } else {
                                chatPresenter.setConversation(conversation);
                            }
                            chatPresenter.loadLatestMessages();

                            onConversationReady();

                        } else {
                            LoginActivity.startLoginFrom(getActivity());
                            Objects.requireNonNull(getActivity()).finish();
                        }
                    }
                });

    }

    // Returns whatever hidePanels reports.
    public boolean collapseInputPanel() {
        return chatInputView.hidePanels();
    }

    // Cancels any earlier title fetch, clears chatInfo and fetches info for the current
    // conversation. Errors are ignored, so the previous title stays shown.
    private void loadConversationTitle() {
        if (loginDisposable != null && !loginDisposable.isDisposed()) {
            loginDisposable.dispose();
        }
        chatInfo = null;
        fetchChatInfo(conversation)
                .compose(bindToDestroy())
                .subscribe(new Observer<ChatSessionInfo>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored so the next call can cancel this fetch.
                        loginDisposable = d;

                    }

                    @Override
                    public void onNext(@NonNull ChatSessionInfo ChatSessionInfo) {
                        onChatInfo(ChatSessionInfo);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Casts the host to BaseChatActivity, so this fragment must be hosted by that
                    // activity type.
                    public void onChatInfo(@NonNull ChatSessionInfo ChatSessionInfo) {
                        chatInfo = ChatSessionInfo;
                        ((BaseChatActivity) getActivity()).setTitleText(chatInfo.getTitle());

                    }
                });
    }

    // For a one-to-one conversation, the peer's profile gives the nickname, and the self signature
    // is parsed by ChatHelper into an optional long and int pair. For a group, the group name is
    // used. Any other type completes without a value, so no title is set. SDK errors become
    // ApiException2.
    protected Observable<ChatSessionInfo> fetchChatInfo(TIMConversation conversation) {
        return Observable.create(new ObservableOnSubscribe<ChatSessionInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ChatSessionInfo> emitter) {
                // Holds a single entry, the conversation peer, which is a user id for C2C and a
                // group id for a group.
                final List<String> accountIds = new ArrayList<>(2);
                accountIds.add(conversation.getPeer());

                if (conversation.getType() == TIMConversationType.C2C) {
                    TIMFriendshipManager.getInstance().getUsersProfile(accountIds, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int i, String s) {
                            // Each callback checks isDisposed, so a cancelled fetch emits nothing.
                            if (emitter.isDisposed()) return;
                            emitter.onError(new ApiException2(s));
                        }

                        @Override
                        public void onSuccess(final List<TIMUserProfile> timUserProfiles) {
                            if (emitter.isDisposed()) return;
                            // Exactly one id was requested, so the first profile is taken as the
                            // peer's.
                            TIMUserProfile profile = timUserProfiles.get(0);
                            // When the signature does not parse and the pair is null, only the
                            // nickname is used.
                            final Pair<Long, Integer> pair = ChatHelper.parseLongIntPair(profile.getSelfSignature());
                            if (pair == null) {
                                emitter.onNext(new ChatSessionInfo(profile.getNickName()));
                            } else {
                                emitter.onNext(new ChatSessionInfo(profile.getNickName(), pair.first, pair.second));
                            }
                            emitter.onComplete();
                        }
                    });
                } else if (conversation.getType() == TIMConversationType.Group) {
                    TIMGroupManager.getInstance().getGroupInfo(accountIds, new TIMValueCallBack<List<TIMGroupDetailInfoResult>>() {
                        @Override
                        public void onError(int i, String s) {
                            if (emitter.isDisposed()) return;
                            emitter.onError(new ApiException2(s));
                        }

                        @Override
                        public void onSuccess(List<TIMGroupDetailInfoResult> timGroupDetailInfoResults) {
                            if (emitter.isDisposed()) return;
                            emitter.onNext(new ChatSessionInfo(timGroupDetailInfoResults.get(0).getGroupName()));
                            emitter.onComplete();
                        }
                    });
                } else {
                    // Other conversation types complete at once without emitting.
                    if (!emitter.isDisposed()) {
                        emitter.onComplete();
                    }
                }

            }
        });
    }


    // The recorded file path and the duration are passed unchanged into an SDK sound message.
    @Override
    public void onRecordFinished(File soundFile, int duration) {
        if (chatPresenter == null) {
            return;
        }

        V2TIMMessage message = V2TIMManager.getMessageManager().createSoundMessage(soundFile.getAbsolutePath(), duration);
        chatPresenter.sendMessage2(message);
    }

    // The account id is parsed as a long, so a non-numeric id throws NumberFormatException. Role 1
    // opens the mentor detail, 2 the anchor detail and 3 the user detail; any other role does
    // nothing.
    @Override
    public void onAvatarClick(String accountId, int roleId) {
        // Null or empty account ids are ignored.
        if (accountId != null && !accountId.equals("")) {
            long uid = Long.parseLong(accountId);
            switch (roleId) {
                case 1:
                    MentorDetailActivity.start(getActivity(), null, String.valueOf(uid));
                    break;
                case 2:
                    AnchorDetailH5Activity.start(getActivity(), uid);
                    break;
                case 3:
                    UserDetailH5Activity.launch(getActivity(), uid);
                    break;
            }
        }
    }

    @Override
    public void onResend(BaseMessageItem messageItem) {
        if (chatPresenter != null) {
            chatPresenter.resendMessage(messageItem);
        }
    }

    // Does nothing when the list is empty or the RecyclerView is gone; jumps instantly unless
    // smooth is set.
    protected void scrollToBottom(boolean smooth) {
        if (messageAdapter.getItemCount() > 0 && recyclerview != null) {
            if (smooth) {
                recyclerview.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            } else {
                recyclerview.scrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public ChatSessionInfo getChatInfo() {
        return chatInfo;
    }

    // Registers on each resume if not already registered; pausing does not unregister, so events
    // still arrive in the background.
    @Override
    public void onResume() {
        super.onResume();
        if (EventBus.getDefault().isRegistered(this) == false) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // The adapter is released before the base class tears down.
        if (messageAdapter != null) {
            messageAdapter.release();
        }

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Finds the voice item whose getSoundPath equals the given id, then looks forward for the next
    // voice item whose getExtra differs from the logged-in user's id, and clears that item's read
    // tag. For example, with [voice path p, text, voice extra "7"], user id 3 and id p, index 2 is
    // chosen. The view holder lookup returns null when that row is not laid out.
    public void stopPlayingVoice(String msgId) {
        UserProfile profile = App.user;
        List<ItemData<Object>> itemCache = messageAdapter.getItems();
        boolean isLast;
        int lastPos = -1;
        for (int i = 0; i < itemCache.size(); i++) {
            // No forward search is done when the matched voice item is the last one in the list.
            if (i == itemCache.size() - 1) {
                isLast = true;
            } else {
                isLast = false;
            }
            if (itemCache.get(i).getData() instanceof SoundMessageItem) {
                SoundMessageItem item = (SoundMessageItem) itemCache.get(i).getData();
                if (item.getSoundPath().equals(msgId)) {
                    if (isLast == false) {
                        for (int j = i + 1; j < itemCache.size(); j++) {
                            if (itemCache.get(j).getData() instanceof SoundMessageItem) {
                                // getExtra is compared with the user id as a string, so an item
                                // whose extra equals the user id is skipped.
                                if (!((SoundMessageItem) itemCache.get(j).getData()).getExtra().equals(String.valueOf(profile.getId()))) {
                                    lastPos = j;
                                    break;
                                }
                            }
                        }
                    }
                    break;
                }
            }
        }
        if (lastPos != -1) {
            // The data index is shifted by the header count to find the view holder.
            chatAdapterListener.clearReadTag((BaseViewHolder) recyclerview.findViewHolderForAdapterPosition(lastPos + messageAdapter.getHeaderCount()), lastPos);
        }
    }

    // Only text items get the copy action. The popup's x position is the bubble's screen x for
    // ElseBubbleLayout, a fixed 250 px for SelfBubbleLayout and 0 otherwise, and y is 110 px above
    // the bubble's top. A bubble at y = 900 puts the popup at y = 790.
    @Override
    public void onBubbleLongClick(int position, BaseMessageItem data, View bubble) {
        final boolean isTextMessage = data instanceof TextMessageItem;
        int[] anchorLocation = new int[2];
        bubble.getLocationOnScreen(anchorLocation);
        MessagePopupWindow messagePopupWindow = new MessagePopupWindow(getContext(), data, position, isTextMessage, bubble instanceof SelfBubbleLayout);
        messagePopupWindow.showAtLocation(bubble, Gravity.NO_GRAVITY, (bubble instanceof ElseBubbleLayout) ? anchorLocation[0] : bubble instanceof SelfBubbleLayout ? 250 : 0, anchorLocation[1] - 110);
        messagePopupWindow.setListener(this);
    }

    // Only text items are copied; the toast is shown before the clipboard write.
    @Override
    public void onCopy(BaseMessageItem data, int position) {
        if (data instanceof TextMessageItem) {
            ToastManager.getInstance().showText("已复制到粘贴板");
            ClipboardUtils.copyText(Objects.requireNonNull(getContext()), ((TextMessageItem) data).getContent());
        }
    }

    // Deletes only the local stored copy through the SDK; on error, a toast shows the SDK code and
    // description.
    @Override
    public void onDelete(BaseMessageItem data, int position) {
        // The item is looked up again by identity, as the list may have shifted since the
        // long-press; it is removed from the list only after the local delete succeeds.
        V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(data.getMessage2(), new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {
                showToast("删除消息:" + i + "=" + s);
            }

            @Override
            public void onSuccess() {
                for (int i = 0; i < getMessageAdapter().getDataCount(); i++) {
                    // Matching is by reference, and the notified position adds the header count to
                    // the data index.
                    if (getMessageAdapter().getItem(i) == data) {
                        getMessageAdapter().getItems().remove(i);
                        getMessageAdapter().notifyItemRemoved(i + getMessageAdapter().getHeaderCount());
                        break;
                    }
                }
            }
        });
    }

    // Asks the SDK to revoke the message. For two specific SDK error codes a fixed message is
    // shown instead of the code, and any other error shows its code and description.
    @Override
    public void onRevoke(BaseMessageItem data, int position) {
        V2TIMManager.getMessageManager().revokeMessage(data.getMessage2(), new V2TIMCallback() {
            @Override
            public void onError(int i, String s) {

                if (i == 6223 || i == 20016) {
                    showToast("消息发送已超过2分钟");
                } else {
                    showToast("撤销失败:" + i + "=" + s);
                }

            }

            @Override
            public void onSuccess() {

                // Removes the local item and adds the revoke tip, as the receive path does.
                // Exceptions are printed and dropped.
                try {
                    // Errors while removing the item are printed and ignored, so a failed local
                    // update never affects the revoke itself.
                    removeRevokedMessage(data.getMsgId());
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    /**
     * Removes the adapter item holding the revoked message and adds the revoke tip. Element type 1
     * passes its text to the tip, every other type an empty string. Stops at the first match.
     */
    private void removeRevokedMessage(String msgID) {
        // Linear scan used by both the SDK revoke listener and this fragment's own revoke success.
        for (int i = 0; i < getMessageAdapter().getDataCount(); i++) {
            Object item = getMessageAdapter().getItem(i);
            // Tips and items that are not IMMessageInfo have no message and are skipped.
            V2TIMMessage message = item instanceof IMMessageInfo ? ((IMMessageInfo) item).getMessage2() : null;
            if (message != null && message.getMsgID().equals(msgID)) {
                getMessageAdapter().getItems().remove(i);
                getMessageAdapter().notifyItemRemoved(i);
                // The tip is appended at the end of the list, not at the removed item's position.
                addRevokeMessage(message.getSender(), message.getElemType() == 1, message.getElemType() == 1 ? message.getTextElem().getText() : "");
                return;
            }
        }
    }

    // Public so that other callers can add a tip; the content is stored in RevokeMessageBean as
    // passed, including an empty string.
    public void addRevokeMessage(String sender, boolean isText, String content) {
        scrollToBottom(false);

        RevokeMessageBean bean = new RevokeMessageBean(sender, isText, content);
        messageAdapter.add(bean);
    }


    // Dispatches on the event tag, and each tag's body must be of the type cast to below: a call
    // item is appended, revoked text is put back into the input for editing, and a payment status
    // change reloads the whole list.
    @Override
    public void onEventReceived(Event<?> event) {
        switch (event.tag) {
            case "update_chat_room_chat":
                // The body must be a CallMessage, or the cast throws ClassCastException.
                CallMessage message = (CallMessage) event.body;
                messageAdapter.add(message);
                scrollToBottom(true);
                break;
            case "revoked_message_edit":
                String content = (String) event.body;
                if(chatInputView != null) {
                    chatInputView.setEtContent(content);
                }
                break;
            case "update_payment_order_status_chat":
                // The list is cleared and the presenter is asked for the latest page again, so
                // order items come back with their new state.
                getMessageAdapter().clear();
                chatPresenter.loadLatestMessages();
                break;
        }

    }
}
