/*
 * Drives a withdraw screen. initData fetches the bound bank card and the balance in parallel and
 * shows them together, and withdraw submits a cash withdrawal and reports the amount back to the
 * view. A successful withdrawal sets assetChanged. detach then posts "refresh_mine_asset" once,
 * only when a withdrawal succeeded while this presenter was attached.
 */
package com.quanevan.cheese.module.mine.presenter;

import android.text.TextUtils;

import com.quanevan.cheese.App;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.ResponseCompat;
import com.quanevan.cheese.module.mine.bean.MineAssetBean;
import com.quanevan.cheese.module.mine.bean.MineBankcardBean;
import com.quanevan.cheese.module.mine.contract.WithdrawContract;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.utils.TimeFormatUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import androidx.core.util.Pair;

import java.util.HashMap;
import java.util.Map;

public class AssetWithdrawPresenter extends WithdrawContract.Presenter {

    /**
     * Set by a successful withdraw and read once in detach to decide whether the refresh event is
     * posted.
     */
    private boolean assetChanged;

    @Override
    public void initData() {
        // This loading indicator is dismissed in either onNext or onError of the zipped stream.
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.TOKEN);
        // zip emits only after both responses arrive. If either request fails, onError runs
        // instead and no partial pair is shown.
        Observable.zip(RetrofitClient.getXinlizhishiApi().getMyBankcard(params, App.TOKEN, App.HEAD_TOKEN),
                RetrofitClient.getXinlizhishiApi().getBalance(params, App.TOKEN, App.HEAD_TOKEN),
                new BiFunction<ResponseCompat<MineBankcardBean>, ResponseCompat<MineAssetBean>, Pair<MineBankcardBean, MineAssetBean>>() {
                    @Override
                    public Pair<MineBankcardBean, MineAssetBean> apply(ResponseCompat<MineBankcardBean> bankcardBean, ResponseCompat<MineAssetBean> assetBean) throws Exception {
                        // The card counts as bound only when the code is 200, data is present and
                        // the bank name is not empty. For example, a code-200 response with an
                        // empty bankName gives null.
                        MineBankcardBean bankcard = (bankcardBean.getCode() == 200 && bankcardBean.getData() != null && !TextUtils.isEmpty(bankcardBean.getData().getBankName())) ? bankcardBean.getData() : null;
                        // Either side of the pair can be null, because a non-200 code here or a
                        // failed check above yields null, and the view must handle that.
                        MineAssetBean asset = assetBean.getCode() == 200 ? assetBean.getData() : null;
                        return new Pair<>(bankcard, asset);
                    }
                })
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new Observer<Pair<MineBankcardBean, MineAssetBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Pair<MineBankcardBean, MineAssetBean> bankcardAndAssetPair) {
                        handleResult(bankcardAndAssetPair);
                    }

                    private void handleResult(Pair<MineBankcardBean, MineAssetBean> bankcardAndAssetPair) {
                        ((WithdrawContract.View2) view).dismissLoading();
                        ((WithdrawContract.View2) view).showBankcardAndAsset(bankcardAndAssetPair);
                    }


                    // A failure of either request dismisses loading and shows the throwable's
                    // message as a toast.
                    @Override
                    public void onError(Throwable e) {
                        ((WithdrawContract.View2) view).dismissLoading();
                        ((WithdrawContract.View2) view).showToast(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void withdraw(double withdrawAmount) {
        view.showLoading(null);
        Map<String, Object> params = new HashMap<>();
        // The amount goes out as a double under "cash", and clientType is the string "ANDROID".
        params.put("cash", withdrawAmount);
        params.put("clientType", "ANDROID");
        RetrofitClient.getXinlizhishiApi().applyWithdraw(params, App.TOKEN, App.HEAD_TOKEN)
                .compose(new IoToMainTransformer<>())
                .compose(bindToDestroy())
                .subscribe(new CompatResponseObserver<Object>(view) {
                    // Dismisses the loading shown at the start of withdraw, on success or failure
                    // alike.
                    @Override
                    public void onFinish() {
                        ((WithdrawContract.View2) view).dismissLoading();
                    }

                    // Marks the asset as changed, then reports the amount formatted by
                    // TimeFormatUtils.formatTwoDecimal.
                    @Override
                    public void onSuccess(Object data, String message) {
                        assetChanged = true;
                        ((WithdrawContract.View2) view).onWithdrawResult(TimeFormatUtils.formatTwoDecimal(withdrawAmount));
                    }
                });
    }

    @Override
    public void detach() {
        // The superclass detach runs first, and the event is posted after it.
        super.detach();
        if (assetChanged) {
            EventPoster.post("refresh_mine_asset");
        }
    }
}
