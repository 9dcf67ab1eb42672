/*
 * One-to-one chat screen that plugs a C2CChatFragment into the base chat activity and turns the
 * more button into a link to the peer's profile page. The profile's user id and type come from the
 * fragment's chat info when it has one. Otherwise they come from the IM user profile, whose self
 * signature is parsed into an id and type pair. openProfileByType then picks the detail screen
 * from the type.
 */
package com.quanevan.cheese.module.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.module.chat.fragment.BaseChatFragment;
import com.quanevan.cheese.module.chat.fragment.C2CChatFragment;
import com.quanevan.cheese.module.consult.activity.MentorDetailActivity;
import com.quanevan.cheese.module.media.activity.AnchorDetailH5Activity;
import com.quanevan.cheese.ui.activity.UserDetailH5Activity;
import com.quanevan.cheese.utils.Logger;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class C2CChatActivity extends BaseChatActivity {

  public static void start(Context context, String imAccount, boolean isMessagePage) {
    Logger.debug("C2CChat", imAccount);
    Intent intent = new Intent(context, C2CChatActivity.class);
    intent.putExtra(IM_ACCOUNT, imAccount);
    intent.putExtra(IS_MESSAGE_PAGE, isMessagePage);
    // An Activity context gets a slide transition; any other context needs FLAG_ACTIVITY_NEW_TASK
    // to start an activity.
    if (context instanceof Activity) {
      context.startActivity(intent);
      ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    } else {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    }
  }


  @Override
  public BaseChatFragment createChatFragment() {
    return new C2CChatFragment();
  }

  @Override
  public void onIntentExtrasChanged(Intent intent, Bundle fragmentBundle) {
    // onNewIntent has already stored the new account in imAccount, so this check uses the incoming
    // peer.
    if (ChatHelper.isNotMd5(imAccount)) {
      btnMore.setImageResource(R.drawable.vector_find_customer);
      btnMore.setVisibility(View.VISIBLE);
    } else {
      btnMore.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void initData2(Bundle savedInstanceState) {
    // super runs first because it reads imAccount from the intent, which the check below needs.
    super.initData2(savedInstanceState);
    if (ChatHelper.isNotMd5(imAccount)) {
      btnMore.setImageResource(R.drawable.vector_find_customer);
      btnMore.setVisibility(View.VISIBLE);
    } else {
      btnMore.setVisibility(View.VISIBLE);
    }
  }

  @OnClick({R.id.btn_back, R.id.btn_more, R.id.tv_more})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_more:
        // Chat info from the fragment is used directly; while it is still null, the id and type
        // are fetched from the IM profile instead.
        if (chatFragment.getChatInfo() != null) {
          openProfileByType(chatFragment.getChatInfo().getUserId(), chatFragment.getChatInfo().getUserType());
        } else {
          loadingDialog.show();
          List<String> identifiers = new ArrayList<>(2);
          identifiers.add(imAccount);
          TIMFriendshipManager.getInstance().getUsersProfile(identifiers, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
              Logger.error("chat_data", "onError", i, s);
              loadingDialog.dismiss();
              showMessage("聊天服务器异常");
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
              loadingDialog.dismiss();
              // Only the first returned profile is read, matching the single identifier requested.
              TIMUserProfile profile = timUserProfiles.get(0);
              Pair<Long, Integer> pair = ChatHelper.parseLongIntPair(profile.getSelfSignature());
              // A null pair is shown with the same server error message as onError.
              if (pair == null)
                showMessage("聊天服务器异常");
              else {
                Logger.debug("data", pair.first, pair.second);
                openProfileByType(pair.first, pair.second);
              }
            }
          });
        }
        break;
      default:
    }
  }

  private void openProfileByType(long userId, int userType) {
    // Types map 1 to the mentor detail, 2 to the anchor page and 3 to the user page; e.g. id 1001
    // with type 2 opens AnchorDetailH5Activity for 1001, and any other type opens nothing.
    switch (userType) {
      case 1:
        MentorDetailActivity.start(this, null, String.valueOf(userId));
        break;
      case 2:
        AnchorDetailH5Activity.start(this, userId);
        break;
      case 3:
        UserDetailH5Activity.launch(this, userId);
        break;
      default:
    }
  }

}
