/*
 * Shows a confirmation screen before a pour order is cancelled, with a message saying how many
 * counsellors have already signed up. start passes the order id and that count as Intent extras,
 * and initData2 reads them back. The click handler can ask PourOutReasonPresenter to cancel, close
 * the screen, or open the rules screen. After a successful cancel the screen broadcasts the
 * pour_publish_cancel tag and passes the same id on to the reason screen.
 */
package com.quanevan.cheese.module.pour.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.quanevan.cheese.R;
import com.quanevan.cheese.base.MVPActivity;
import com.quanevan.cheese.event.Event;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.pour.contract.PourOrderContract;
import com.quanevan.cheese.module.pour.presenter.PourOutReasonPresenter;
import com.quanevan.cheese.view.PFMTextView;

@SuppressLint("NonConstantResourceId")
public class CancelPourActivity extends MVPActivity<PourOutReasonPresenter> implements PourOrderContract.View2 {

    /**
     * Key for the order id extra. The rule and reason screens read their own key, so the id
     * reaches them through their start methods, not through this Intent.
     */
    private static final String routeIdKey = "pou_rout_id";

    // 已报名数
    private static final String countKey = "extra_count";

    @BindView(R.id.tv_status)
    PFMTextView tvStatus;

    private String pouroutId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_pour;
    }

    public static void start(Activity activity,String pouroutId,String count){
        activity.startActivity(new Intent(activity,CancelPourActivity.class)
                .putExtra(routeIdKey,pouroutId).putExtra(countKey,count));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {

        pouroutId = getIntent().getStringExtra(routeIdKey);
        String countStr = getIntent().getStringExtra(countKey);
        // The count is joined in as text exactly as received. If the extra is absent, Java string
        // concatenation prints null in its place.
        String str = "已有"+countStr+"名咨询师参与了报名，他们\n正在聆听您的故事，再考虑一下吧～";
        tvStatus.setText(str);
    }

    @OnClick({R.id.tv_cancel,R.id.tv_wait,R.id.tv_rule})
    void onClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel: {
                // Cancels at once with an empty reason, and the result comes back through
                // onPourSuccess.
                presenter.requestPour(pouroutId,"");
            }
            break;
            case R.id.tv_wait: {
                finish();
            }
            break;
            case R.id.tv_rule:{
                // Opens the rules screen with the same order id. That screen can also cancel, and
                // on success it posts the tag matched in onEventReceived.
                CancelPourRuleActivity.start(CancelPourActivity.this,pouroutId);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onEventReceived(Event<?> event) {
        // Any pour_publish_cancel post, from the rule screen or from this one, makes this screen
        // finish.
        if ("pour_publish_cancel".equals(event.tag)) {
            finish();
        }
    }

    @Override
    public void onPourSuccess() {
        // Broadcasts the tag so screens handling pour_publish_cancel can close, then opens the
        // reason screen with the same id and finishes this one.
        EventPoster.post("pour_publish_cancel");
        CancelPourReasonActivity.start(this,pouroutId);
        finish();
    }
}
