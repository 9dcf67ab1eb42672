package com.quanevan.cheese.module.chat.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quanevan.cheese.R;
import com.quanevan.cheese.event.EventPoster;
import com.quanevan.cheese.module.bean.ModifyPriceBean;
import com.quanevan.cheese.module.chat.bean.InputDraftBean;
import com.quanevan.cheese.module.chat.bean.TIMMessageNoResponseBean;
import com.quanevan.cheese.module.chat.bean.TIMOrderPayment;
import com.quanevan.cheese.module.chat.conversation.BaseConversation;
import com.quanevan.cheese.utils.CallStatusText;
import com.quanevan.cheese.utils.EmptyUtils;
import com.quanevan.cheese.utils.PhoneUtils;
import com.quanevan.cheese.utils.TimeFormatUtils;
import com.quanevan.cheese.utils.UnsupportedMessageText;
import com.quanevan.cheese.view.SwipeLayout;
import com.quanevan.cheese.widget.recycler.adapter.BaseViewHolder;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;
import com.quanevan.cheese.widget.recycler.adapter.ItemViewDelegate;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.List;

@SuppressLint("CutPasteId")
public class ConversationAdapter extends ItemViewDelegate<BaseConversation> {
	private BaseConversation serviceConversation;
	private ConversationClickListener listener;

	public interface ConversationClickListener {
		void onContainerClick(int position, BaseConversation conversation);
	}

	public void setServiceConversation(BaseConversation serviceConversation) {
		this.serviceConversation = serviceConversation;
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent) {
		return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false)) {

			@Override
			protected void onViewBound(View itemView) {
				setOnClickListener2(R.id.btn_remove, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The conversation is removed first, then the row is dropped and the
						// indicator refresh event is posted.
						int listPosition = getListPosition();
						FasterAdapter adapter = getAdapter();
						BaseConversation conversation = (BaseConversation) adapter.getItem(listPosition);
						conversation.removeConversation(true);
						adapter.remove(listPosition);
						EventPoster.post("refresh_main_msg_indicator");
					}
				});
			}
		};
	}

	@Override
	public void bindViewHolder(BaseViewHolder holder, final BaseConversation conversation, List<Object> payloads) {
		// The divider shows only under the last row.
		if (holder.getListPosition() == holder.getAdapter().getListSize() - 1) {
			holder.setVisibility2(R.id.view_divider, View.VISIBLE);
		} else {
			holder.setVisibility2(R.id.view_divider, View.GONE);
		}
		final SwipeLayout layout = (SwipeLayout) holder.findViewById(R.id.swipe_layout);
		// Recycled rows are closed before binding, and swiping is allowed only for visible
		// conversations.
		layout.close(false);
		layout.setSwipeEnabled(conversation.isVisible());

		String imageUrl = conversation.getAvatar();
		// Fixed types use bundled icons. Other types try getIconResId, then the fallback id. The
		// URL is loaded only when both are 0, so its placeholders are 0 too.
		switch (conversation.getType()) {
			case "PlatformCustomService":
				holder.setImageResource2(R.id.image, R.drawable.icon_qingshuo_customer_service);
				break;
			case "Order":
				holder.setImageResource2(R.id.image, R.drawable.icon_chat_order);
				break;
			case "PlatformSystem":
				holder.setImageResource2(R.id.image, R.drawable.icon_chat_system);
				break;
			default:
				if (conversation.getIconResId() != 0) {
					holder.setImageResource2(R.id.image, conversation.getIconResId());
				} else {
					if (conversation.getFallbackIconResId() != 0) {
						holder.setImageResource2(R.id.image, conversation.getFallbackIconResId());
					} else {
						holder.loadImage(R.id.image, imageUrl, conversation.getFallbackIconResId(), conversation.getFallbackIconResId());
					}
				}
				break;
		}
		holder.setTextValue(R.id.title, conversation.getTitle());
		// Badge precedence is group, then assistant, then user type 1. Any other value hides the
		// badge.
		if (conversation.getType().equals("Group")) {
			holder.setVisible(R.id.user_type, View.VISIBLE).setImageResource2(R.id.user_type, R.drawable.chat_type_group1);
		} else {
			if (conversation.isAssistant()) {
				holder.setVisible(R.id.user_type, View.VISIBLE).setImageResource2(R.id.user_type, R.drawable.icon_conversation_user_type_customer1);
			} else {
				switch (conversation.getUserType()) {
					case 1:
						holder.setVisible(R.id.user_type, View.VISIBLE).setImageResource2(R.id.user_type, R.drawable.icon_index_auth);
						break;
					case 0:
					default:
						holder.setVisible(R.id.user_type, View.GONE);
						break;
				}
			}
		}
		long sortTime = conversation.getSortTime();
		// The date is blank when sortTime is 0 or less. A click hides the unread indicator only if
		// a listener is set.
		holder.setTextValue(R.id.date, sortTime > 0 ? TimeFormatUtils.formatRelativeDate(sortTime) : "").setOnClickListener2(R.id.container, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onContainerClick(holder.getAdapterPosition(), conversation);
					holder.setVisible(R.id.indicator, View.GONE);
				}
			}
		});


		// Each later bindPreview overwrites the earlier one. The content set here is read back
		// below to decide whether the last custom message supplies the preview.
		if (conversation.getSummary() != null) {
			int messageStatus = getMessageStatus(conversation);
			if (messageStatus == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED || messageStatus == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
				bindPreview(messageStatus == V2TIMMessage.V2TIM_MSG_STATUS_HAS_DELETED ? "[消息已删除]" : "[该消息已撤回]", holder);
			} else {
				// Summaries that look like phone numbers are masked as "[微笑]", except on Order and
				// PlatformSystem.
				if (PhoneUtils.isPhoneNumber(conversation.getSummary().toString()) && !conversation.getType().equals("Order") && !conversation.getType().equals("PlatformSystem")) {
					bindPreview("[微笑]", holder);
				} else {
					bindPreview(conversation.getSummary().toString(), holder);
				}
			}

		} else {
			bindPreview("", holder);
		}
		// Only C2C and Group wrap a V2TIMConversation. A non-empty draft replaces the preview.
		if (conversation.getType().equals("C2C") || conversation.getType().equals("Group")) {
			bindDraft(holder, (V2TIMConversation) conversation.getConversation());
		}
		bindUnread(conversation.getUnreadMessageNum(), holder);
		// When serviceConversation is set, row 2 takes its unread count, date and summary.
		if (serviceConversation != null && holder.getListPosition() == 2) {
			final BaseConversation finalData = serviceConversation;
			if (finalData != null) {
				bindUnread(finalData.getUnreadMessageNum(), holder);
				long serviceSortTime = finalData.getSortTime();
				holder.setTextValue(R.id.date, serviceSortTime > 0 ? TimeFormatUtils.formatRelativeDate(serviceSortTime) : "");

				if (finalData.getSummary() != null) {
					bindMessagePreview(finalData.getSummary().toString(), holder);
				} else {
					bindPreview("我一直在这里，随时帮助您", holder);
				}
				if (finalData.getType().equals("C2C") || finalData.getType().equals("Group")) {
					bindDraft(holder, (V2TIMConversation) finalData.getConversation());
				}
			}
		}

		// Empty content, or the R.string.alway_there text, means there is no usable preview yet,
		// so it is derived from the last custom message.
		String content = ((TextView) holder.findViewById(R.id.content)).getText().toString().trim();
		if (content.equals("") || content.equals(holder.getContext().getString(R.string.alway_there))) {
			V2TIMMessage lastMessage;
			if (holder.getListPosition() == 2 && serviceConversation != null) {
				lastMessage = (V2TIMMessage) serviceConversation.getLastMessage();
			} else {
				lastMessage = (V2TIMMessage) conversation.getLastMessage();
			}

			if (lastMessage != null && lastMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
				if (lastMessage.getCustomElem().getData() != null) {
					byte[] dataBytes = lastMessage.getCustomElem().getData();
					if (EmptyUtils.isNull(dataBytes)) {
						bindPreview("您好，请问有什么可以帮到您？", holder);
					} else {
						String data = new String(dataBytes);
						// The timestamp is in seconds, so 1,700,000,000 becomes 1,700,000,000,000
						// ms.
						long time = lastMessage.getTimestamp() * 1000;
						long lastMessageTime = time;
						holder.setTextValue(R.id.date, lastMessageTime > 0 ? TimeFormatUtils.formatRelativeDate(lastMessageTime) : "");
						// A non-object payload or a missing cmd throws here, because this method
						// has no catch.
						JsonObject object = (JsonObject) new JsonParser().parse(data);
						int cmd = object.get("cmd").getAsInt();
						// Any cmd of 601 or above is shown as unsupported before the exact matches
						// are tried.
						if (cmd >= 601) {
							bindPreview(UnsupportedMessageText.getUnsupportedTypeText(), holder);
						} else if (cmd == 350) {
							bindPreview(UnsupportedMessageText.getOrderReceiptText(), holder);
						} else if (cmd == 351) {
							TIMOrderPayment payment = new Gson().fromJson(data, TIMOrderPayment.class);
							bindPreview("您已支付" + conversation.getTitle() + "¥" + payment.getPaidPrice(), holder);
						} else if (cmd == 360) {
							TIMMessageNoResponseBean timMessage = new Gson().fromJson(data, TIMMessageNoResponseBean.class);
							bindPreview(timMessage.getMessage(), holder);
						} else if (cmd == 380) {
							TIMMessageNoResponseBean timMessage = new Gson().fromJson(data, TIMMessageNoResponseBean.class);
							bindPreview(timMessage.getMessage(), holder);
						} else if (cmd == 390) {
							bindPreview("[您关注了对方]", holder);
						} else if (cmd == 391) {
							bindPreview("[您查看了对方的评价]", holder);
						} else if (cmd == 414) {
							ModifyPriceBean modifyPriceBean = new Gson().fromJson(data, ModifyPriceBean.class);
							bindPreview("咨询师已修改收款价格为 ¥" + modifyPriceBean.getPrice(), holder);
						} else if (cmd == 415 || cmd == 416) {
							bindPreview("[已向咨询师发送倾诉意向]", holder);
						} else if (cmd == 417) {
							bindPreview("[星河一年VIP专属优惠券]", holder);
						} else if (cmd == 600) {
							bindPreview("[冥想推荐消息]", holder);
						} else {
							// Every unmatched cmd, including 200 and 201, goes to CallStatusText.
							bindPreview(CallStatusText.getCallStatusText(data), holder);
						}
					}
				}
			} else {
				bindPreview("我一直在这里，随时帮助您", holder);
			}
		}
		// Rows 0 and 1 always override whatever preview and unread count were bound above.
		if (holder.getListPosition() == 0) {
			String s = conversation.getDraft();
			if (s == null || s.equals("")) {
				bindPreview("暂无订单通知", holder);
			} else {
				bindPreview(s, holder);
			}
			bindUnread(conversation.getOrderMsgCount(), holder);
		} else if (holder.getListPosition() == 1) {
			String s = conversation.getEmptyHint();
			if (s == null || s.equals("")) {
				bindPreview("暂无系统通知", holder);
			} else {
				bindPreview(s, holder);

			}
			bindUnread(conversation.getSystemMsgCount(), holder);
		}
	}


	private void bindDraft(BaseViewHolder holder, V2TIMConversation conversation) {
		// The draft text is parsed as InputDraftBean JSON, so invalid JSON throws.
		if (conversation != null && conversation.getDraftText() != null && !conversation.getDraftText().equals("")) {
			InputDraftBean inputDraftBean = new Gson().fromJson(conversation.getDraftText(), InputDraftBean.class);
			if (inputDraftBean.getDraft() != null && !inputDraftBean.getDraft().equals("")) {
				bindPreview("[草稿]：" + inputDraftBean.getDraft(), holder);
				holder.setTextColorRes(R.id.content, R.color.color_v2_979CB3);
			}
		} else {
			holder.setTextColorRes(R.id.content, R.color.color_v2_979CB3);
		}
	}

	private void bindUnread(long unreadMessageNum, BaseViewHolder holder) {
		// Counts above 99 show "99+". A count of 0 or less hides the indicator.
		if (unreadMessageNum > 99) {
			holder.setVisible(R.id.indicator, View.VISIBLE).setTextValue(R.id.indicator, "99+");
		} else {
			if (unreadMessageNum > 0) {
				holder.setVisible(R.id.indicator, View.VISIBLE).setTextValue(R.id.indicator, Long.toString(unreadMessageNum));
			} else {
				holder.setVisible(R.id.indicator, View.GONE).setTextValue(R.id.indicator, "0");
			}
		}
	}

	public void setListener(ConversationClickListener listener) {
		this.listener = listener;
	}

	/**
	 * content must not be null. Empty content falls back to the default text.
	 */
	private void bindMessagePreview(String content, BaseViewHolder holder) {
		if (!content.equals("")) {
			holder.setTextValue(R.id.content, content);
		} else {
			holder.setTextValue(R.id.content, "我一直在这里，随时帮助您");
		}
	}

	/**
	 * Null and empty both clear the text.
	 */
	private void bindPreview(String content, BaseViewHolder holder) {
		if (content != null && !content.equals("")) {
			holder.setTextValue(R.id.content, content);
		} else {
			holder.setTextValue(R.id.content, "");
		}
	}

	/**
	 * Left empty because all binding happens in the payload overload.
	 */
	@Override
	public void bind(BaseViewHolder holder, BaseConversation item) {
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_chat_conversation;
	}

	/**
	 * Returns 0 when there is no last message.
	 */
	private int getMessageStatus(BaseConversation conversation) {
		int messageStatus;
		if (conversation.getLastMessage() == null) {
			messageStatus = 0;
		} else {
			V2TIMMessage coreLastMessage = (V2TIMMessage) conversation.getLastMessage();
			messageStatus = coreLastMessage.getStatus();
		}
		return messageStatus;
	}
}
