/*
 * Builds the chat conversation list. After an IM login check, it loads up to 100 IM conversations
 * and drops unwanted ones. It then resolves each remaining conversation into a BaseConversation
 * using user or group info, merges in three fixed entries, sorts everything and hands the list to
 * the view. setUnreadVisible(true) is shown while a load runs and reset to false when it succeeds
 * or fails. Separate backend calls fetch the default customer-service entry and the unread notice
 * count.
 */
package com.quanevan.cheese.module.chat.presenter;

import android.annotation.SuppressLint;

import androidx.core.util.Pair;

import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.chat.ChatHelper;
import com.quanevan.cheese.module.chat.bean.CustomerBean;
import com.quanevan.cheese.module.chat.bean.NotifyInfoBean;
import com.quanevan.cheese.module.chat.contract.ChatListContract;
import com.quanevan.cheese.module.chat.conversation.BaseConversation;
import com.quanevan.cheese.module.chat.conversation.CustomerServiceConversation;
import com.quanevan.cheese.module.chat.conversation.GroupConversation;
import com.quanevan.cheese.module.chat.conversation.OrderConversation;
import com.quanevan.cheese.module.chat.conversation.PlatformCustomServiceConversation;
import com.quanevan.cheese.module.chat.conversation.SystemConversation;
import com.quanevan.cheese.network.CompatResponseObserver;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.network.exception.ApiException2;
import com.quanevan.cheese.transform.IoToMainSchedulerTransformer;
import com.quanevan.cheese.transform.IoToMainTransformer;
import com.quanevan.cheese.ui.activity.LoginActivity;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.FollowMessages;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConversationListPresenter extends ChatListContract.Presenter {
    /**
     * Subscription of the latest sorted list load; a new loadConversations disposes it so an older
     * load cannot overwrite the newer list.
     */
    private Disposable       disposable;

    @Override
    public void initData() {
        // When not logged in it opens login from the view instead of loading; a check error hides
        // the indicator and shows the error text.
        App.checkTIMLogin().compose(bindToDestroy()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable subscribe) {}

            @Override
            public void onNext(@NonNull Boolean isLogin) {
                handleLoginState(isLogin);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                view.setUnreadVisible(false);
                view.showMessage(e.getMessage());
            }

            @Override
            public void onComplete() {}

            private void handleLoginState(@NonNull Boolean isLogin) {
                if (isLogin) {
                    loadConversations();
                } else {
                    LoginActivity.startLoginFromView(view);
                }
            }
        });
    }

    @Override
    @SuppressLint("CheckResult")
    public void requestCustomerList() {
        RetrofitClient.getApi().getDefaultServer(App.TOKEN, App.HEAD_TOKEN)
                      .compose(new IoToMainSchedulerTransformer<>())
                      .compose(bindToDestroy())
                      .subscribe(new CompatResponseObserver() {
                          @Override
                          public void onSuccess(Object o, String msg) {
                              // The body is cast to a list of CustomerBean; only the first entry
                              // is shown, and a null or empty list leaves the view unchanged.
                              handleCustomers((List<CustomerBean>) o, msg);
                          }

                          private void handleCustomers(List<CustomerBean> list, String msg) {
                              if (list == null || list.isEmpty()) {
                                  return;
                              }
                              ConversationListPresenter.this.view.showCustomerInfo(list.get(0));
                          }

                          @Override
                          public void showError(Throwable e, String msg) {
                              ConversationListPresenter.this.view.showMessage(msg);
                          }

                          @Override
                          public void onFinish() {}
                      });
    }

    private void loadConversations() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
        }

        view.setUnreadVisible(true);

        // 会话列表
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                handleConversationResult(v2TIMConversationResult);
            }

            @Override
            public void onError(int i, String s) {
                view.setUnreadVisible(false);
                view.showToast(FollowMessages.toErrorMessage(i, s));
            }

            private void handleConversationResult(V2TIMConversationResult v2TIMConversationResult) {
                final List<V2TIMConversation> cfcs = v2TIMConversationResult.getConversationList();

                // 过滤无效的会话
                List<V2TIMConversation> filteredCfcs = new ArrayList<>();
                for (V2TIMConversation cfc : cfcs) {
                	// A conversation with a group ID is kept only if that ID is at least 9
                	// characters long. Otherwise it is kept only if it has a user ID other than
                	// the logged-in user's account.
                	if (cfc.getGroupID() != null ? cfc.getGroupID().length() < 9 : (cfc.getUserID() == null || cfc.getUserID().equals(App.user.getImAccount()))) {
                		continue;
                	}
                	filteredCfcs.add(cfc);
	            }
                
	            final Observable<BaseConversation> conversationSource = buildConversationItems(filteredCfcs);
                // The platform customer-service, order and system entries are always included;
                // merge lets resolved conversations arrive in callback order, so the final order
                // comes only from toSortedList.
                final Observable<BaseConversation> mergedSource = Observable.merge(Observable.just(new PlatformCustomServiceConversation(), new OrderConversation(), new SystemConversation()),
                        conversationSource);

                // toSortedList waits for the merged stream to complete and sorts by
                // BaseConversation's natural ordering, so the list only appears after every lookup
                // has finished; an error from any lookup fails the whole list.
                mergedSource.compose(new IoToMainTransformer<>()).compose(bindToDestroy()).toSortedList()
                            .subscribe(new SingleObserver<List<BaseConversation>>() {
                                @Override
                                public void onSubscribe(@NonNull Disposable subscribe) {
                                    disposable = subscribe;
                                }

                                @Override
                                public void onSuccess(@NonNull List<BaseConversation> cs) {
                                    // The view may be gone by the time the lookups finish, so
                                    // nothing is shown then.
                                    if (view != null) {
                                        view.setUnreadVisible(false);
                                        view.showCustomerList(cs);
                                    }
                                }

                                @Override
                                public void onError(@NonNull Throwable e) {
                                    // The whole list is replaced by a fixed error message, and the
                                    // three fixed entries are not shown either.
                                    e.printStackTrace();
                                    view.setUnreadVisible(false);
                                    view.showMessage("聊天服务器异常");
                                }
                            });
            }
        });

    }

    /**
     * Each kept conversation becomes its own inner Observable that emits zero or one item (one per
     * matching group) and then completes; flatMap merges them all.
     */
    private Observable<BaseConversation> buildConversationItems(List<V2TIMConversation> cfcs) {
        return Observable.fromIterable(cfcs).filter(new Predicate<V2TIMConversation>() {
            @Override
            public boolean test(@NonNull V2TIMConversation cfc) {
                return isValidConversation(cfc);
            }

            private boolean isValidConversation(@NonNull V2TIMConversation cfc) {
                // Drops conversations that have neither a user ID nor a group ID before any SDK
                // lookup.
                return cfc.getUserID() != null || cfc.getGroupID() != null;
            }
        }).flatMap(new Function<V2TIMConversation,
                ObservableSource<BaseConversation>>() {
            @Override
            public ObservableSource<BaseConversation> apply(@NonNull V2TIMConversation cfc) {
                return toConversationSource(cfc);
            }

            private ObservableSource<BaseConversation> toConversationSource(@NonNull final V2TIMConversation cfc) {
                return Observable.create(new ObservableOnSubscribe<BaseConversation>() {
                    @Override
                    public void subscribe(@NonNull final ObservableEmitter<BaseConversation> emitter) {
                        // One-to-one conversations are resolved from the peer's user info, and
                        // group conversations from group info.
                        if (cfc.getType() == TIMConversationType.C2C.value()) {
                        	List<String> accounts = new ArrayList<>();
                        	accounts.add(cfc.getUserID());
                            // 获取用户信息
                            V2TIMManager.getInstance().getUsersInfo(accounts, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {

								@Override
								public void onError(int errorCode, String desc) {
			                        // A failed user lookup completes without emitting, so that
			                        // conversation is left out instead of failing the list.
			                        if (emitter.isDisposed()) {
			                            return;
			                        }
			                        emitter.onComplete();
								}

								@Override
								public void onSuccess(List<V2TIMUserFullInfo> profiles) {
			                        if (emitter.isDisposed()) {
			                            return;
			                        }

			                        // Only the first result is used, since one account was
			                        // requested.
			                        V2TIMUserFullInfo profile = profiles.get(0);
			                        BaseConversation<V2TIMConversation, V2TIMMessage> cc = new CustomerServiceConversation(cfc);
			                        cc.setTitle(profile.getNickName());
			                        cc.setAvatar(profile.getFaceUrl());
			                        cc.setImAccount(cfc.getUserID());
			                        // The conversation type is the default user type. It is
			                        // overwritten below when the profile's self signature parses
			                        // into a pair.
			                        cc.setUserType(cfc.getType());
			                        
			                        // When the signature parses, the long becomes the user account
			                        // and the int becomes the user type. A null result leaves the
			                        // values set above.
			                        Pair<Long, Integer> pair = ChatHelper.parseLongIntPair(profile.getSelfSignature());
			                        if (pair != null) {
			                        	cc.setUserAccount(String.valueOf(pair.first));
			                        	cc.setUserType(pair.second);
			                        }
			                        
			                        emitter.onNext(cc);
			                        emitter.onComplete();
								}
                            	
                            });
                        } else if (cfc.getType() == TIMConversationType.Group.value()) {
                            // Group lookup for the single group ID of this conversation.
                            List<String> groupIds = new ArrayList<>(2);
                            groupIds.add(cfc.getGroupID());
                            V2TIMManager.getGroupManager().getGroupsInfo(groupIds, new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
                            	
								@Override
								public void onError(int errorCode, String desc) {
			                        if (emitter.isDisposed()) {
			                            return;
			                        }

			                        // Unlike the user branch, a group lookup error fails the
			                        // merged stream and with it the whole list.
			                        emitter.onError(new ApiException2(errorCode, desc));
								}

								@Override
								public void onSuccess(List<V2TIMGroupInfoResult> result) {

			                        if (emitter.isDisposed()) {
			                            return;
			                        }

	                                if (!EmptyUtils.isCollectionEmpty(result)) {
	                                    for (V2TIMGroupInfoResult res : result) {
	                                        V2TIMGroupInfo migr = res.getGroupInfo();
	                                        // A group is kept only when its type is set and is
	                                        // neither "AVChatRoom" nor "Private", its result code
	                                        // is not 10010, and its ID has at least 9 characters;
	                                        // any other group emits nothing.
	                                        if (migr.getGroupType() != null && !migr.getGroupType().equals("AVChatRoom") && !migr.getGroupType().equals("Private") && res.getResultCode() != 10010 && migr.getGroupID().length() >= 9) {
		                                        GroupConversation gc = new GroupConversation(cfc);
		                                        // An empty face URL falls back to the bundled group
		                                        // icon instead of a remote avatar.
		                                        if (EmptyUtils.isEmpty(migr.getFaceUrl())) {
		                                            gc.setIconResId(R.drawable.icon_chat_group_conversation);
		                                        } else {
		                                            gc.setAvatar(migr.getFaceUrl());
		                                        }
		                                        gc.setTitle(migr.getGroupName());
		                                        gc.setImAccount(migr.getGroupID());
		
		                                        emitter.onNext(gc);
	                                        }
	                                    }
	                                }
			                        // Completes even when no group matched, so the sorted list is
			                        // not held up.
			                        emitter.onComplete();
								}
                            });
                        }
                    }

                });
            }
        });
    }

	@Override
	public void requestNotifications() {
        // Sends an empty request body; the tokens go in as separate arguments, and the observer is
        // given the view.
        HashMap<String, Object> map = new HashMap<>();
        RetrofitClient.getApi().getUnreadNoticeCount(map, App.TOKEN, App.HEAD_TOKEN)
                      .compose(new IoToMainTransformer<>())
                      .compose(bindToDestroy())
                      .subscribe(new CompatResponseObserver(view) {
                          @Override
                          public void onSuccess(Object o, String msg) {
                              handleNotifyInfo((NotifyInfoBean) o, msg);
                          }

                          private void handleNotifyInfo(NotifyInfoBean info, String msg) {
                              // The notice info is only shown while a view is attached.
                              if (ConversationListPresenter.this.view != null) {
                                  ConversationListPresenter.this.view.showNotifyInfo(info);
                              }
                          }

                          @Override
                          public void onFinish() {}
                      });		
	}
}
