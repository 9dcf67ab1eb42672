/*
 * Base chat screen: it hosts a chat fragment made by the subclass in R.id.chat_container and feeds
 * it the peer account from the launching intent. initData2 builds the fragment and its arguments
 * once. onNewIntent reloads that same fragment when a different account arrives. The back key
 * first asks the fragment to collapse its input panel.
 */
package com.quanevan.cheese.module.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.BasePresenter;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.module.chat.fragment.BaseChatFragment;
import com.quanevan.cheese.utils.AudioPlayer;
import com.quanevan.cheese.view.tui.TUITextView;

/*
 * 聊天界面基类
 */
@SuppressLint("NonConstantResourceId")
public abstract class BaseChatActivity<P extends BasePresenter>
    extends MVPActivity<P> {

  public static final String TITLE = "title";
  public static final String IM_ACCOUNT = "im_account";
  public static final String IS_MESSAGE_PAGE = "is_message_page";
  public static final String EXTRA_POUR_SHOW_STATUS = "extra_pour_show_status";

  @BindView(R.id.title)
  TextView title;

  @BindView(R.id.im_status)
  protected TUITextView imStatus;

  @BindView(R.id.img_status)
  protected ImageView imgStatus;

  @BindView(R.id.btn_more)
  ImageView btnMore;

  @BindView(R.id.tv_more)
  TextView tvMore;

  protected BaseChatFragment chatFragment;
  /**
   * Peer account from the current intent; onNewIntent compares against it to skip reloading the
   * conversation already shown.
   */
  protected String imAccount = null;
  /**
   * Stays -1 unless a subclass sets it before calling super.initData2, which copies it into the
   * fragment arguments.
   */
  protected int pourShowStatus = -1;

  @Override
  protected void initData2(Bundle savedInstanceState) {
    // When the activity is recreated from saved state it closes itself instead of adding a second
    // fragment.
    if (savedInstanceState != null) {
      finishView();
      return;
    }

    chatFragment = createChatFragment();
    Intent intent = getIntent();

    Bundle args;
    // Reuses any bundle the subclass already attached, so its own arguments survive alongside the
    // two added below.
    if (chatFragment.getArguments() == null) {
      args = new Bundle();
      chatFragment.setArguments(args);
    } else {
      args = chatFragment.getArguments();
    }

    imAccount = intent.getStringExtra(IM_ACCOUNT);
    args.putString(IM_ACCOUNT, imAccount);
    args.putInt(EXTRA_POUR_SHOW_STATUS, pourShowStatus);
    getSupportFragmentManager().beginTransaction().add(R.id.chat_container, chatFragment).commitAllowingStateLoss();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    String imAccount = intent.getStringExtra(IM_ACCOUNT);
    // Null, empty or unchanged accounts are ignored; e.g. reopening with the account already shown
    // keeps the current conversation as is.
    if (imAccount == null || imAccount.equals("") || imAccount.equals(this.imAccount))
      return;

    this.imAccount = imAccount;
    Bundle args = new Bundle();
    args.putString(IM_ACCOUNT, imAccount);
    // The fresh bundle holds only IM_ACCOUNT, so the hook runs first to let a subclass add more
    // before the fragment reloads.
    onIntentExtrasChanged(intent, args);
    chatFragment.reloadConversation(args);
  }

  public abstract BaseChatFragment createChatFragment();

  public void onIntentExtrasChanged(Intent intent, Bundle fragmentBundle) {

  }

  @Override
  public void onBackPressed() {
    // collapseInputPanel returns true when it consumed the back press, so the activity finishes
    // only when nothing was collapsed.
    if (!chatFragment.collapseInputPanel()) {
      super.onBackPressed();
    }
  }

  @Override
  protected void onDestroy() {
    AudioPlayer.getInstance().release();
    super.onDestroy();
  }

  public void setTitleText(String titleText) {
    title.setText(titleText);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_base_chat;
  }

  @Override
  protected boolean isKeyboardHideEnabled() {
    return false;
  }

}
