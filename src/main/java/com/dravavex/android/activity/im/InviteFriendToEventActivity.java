/*
 * Lets the user pick existing chats and send each one an event invitation as a custom IM message.
 * init reads the EventDetailModel from the "event" extra, builds the list from the IM SDK's
 * conversation list through transData, and puts cancel and finish labels in the header. The shared
 * isMultiSelectMode flag decides what clicks do: in multi-select mode a tap toggles a row and the
 * right header sends to every selected row, otherwise a tap asks to send to that one chat. Both
 * paths end in sendCustomMsg, whose success finishes the activity.
 */
package com.dravavex.android.activity.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.adapter.SimpleConversationAdapter;
import com.dravavex.android.constants.IMData;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.CustomMsgModel;
import com.dravavex.android.model.EventDetailModel;
import com.dravavex.android.model.InviteCustomModel;
import com.dravavex.android.model.SimpleConversationModel;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.zero.commonlibrary.dialog.NormalDialog;
import com.zero.commonlibrary.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class InviteFriendToEventActivity extends DravaVexBaseActivity<UserManager> implements SimpleConversationAdapter.Callback {
  @BindView(R.id.conversation_list)
  RecyclerView conversationList;

  private SimpleConversationAdapter conversationAdapter;
  private List<TIMConversation> finalConversations;
  /**
   * Starts true, so the screen opens in multi-select mode; each mode switch copies the flag into
   * every row through updateData.
   */
  private boolean isMultiSelectMode = true;
  private TextView leftText;
  private TextView rightText;

  /**
   * Null when the launcher passed no "event" extra, in which case sendCustomMsg returns at once
   * and confirming does nothing.
   */
  private EventDetailModel eventDetailModel;

  @Override
  public UserManager getManager() {
    return new UserManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invite_friend_to_event);
    ButterKnife.bind(this);
    setTitle(getString(R.string.select_one_to_event));
    init();
  }

  private void init() {
    Intent intent = getIntent();
    eventDetailModel = (EventDetailModel) intent.getSerializableExtra("event");
    conversationAdapter = new SimpleConversationAdapter(this);
    conversationAdapter.setCallback(this);
    conversationList.setLayoutManager(new LinearLayoutManager(this));
    conversationList.setAdapter(conversationAdapter);
    leftText = new TextView(this);
    leftText.setText(getString(R.string.cancel));
    leftText.setTextColor(getResources().getColor(R.color.text_color));
    setLeftView(leftText);
    rightText = new TextView(this);
    rightText.setText(R.string.finished);
    rightText.setTextColor(Color.parseColor("#1aae96"));
    setRightView(rightText);
    getData();
  }

  /**
   * Pushes the current mode into every row, clears every selection and redraws each row by
   * position. It leaves the right header label alone, so callers set that label themselves.
   */
  private void updateData() {
    List<SimpleConversationModel> contacts = conversationAdapter.getDataList();
    if (contacts == null || contacts.size() <= 0) {
      return;
    }
    int len = contacts.size();
    for (int i = 0; i < len; i++) {
      SimpleConversationModel contactModel = contacts.get(i);
      contactModel.setMultiSelectMode(isMultiSelectMode);
      contactModel.setSelected(false);
      conversationAdapter.notifyItemChanged(i);
    }
  }

  @Override
  public void onBackClick(View view) {
    // Back first leaves multi-select mode and switches the header to the close and multi-select
    // labels; only a back press in single mode runs the base behaviour.
    if (isMultiSelectMode) {
      leftText.setText(R.string.close);
      rightText.setText(R.string.multi_select);
      isMultiSelectMode = false;
      updateData();
    } else {
      super.onBackClick(view);
    }
  }

  /**
   * 多选模式下向选中的会话发送邀请，否则切换到多选模式
   */
  @Override
  public void onHeadRightViewClick() {
    if (isMultiSelectMode) {
      // The selected rows are copied before the dialog opens, so the confirm callback sends to the
      // selection as it was when the header was tapped.
      final List<SimpleConversationModel> models = new ArrayList<>();
      List<SimpleConversationModel> contactModels = conversationAdapter.getDataList();
      for (SimpleConversationModel model : contactModels) {
        if (model.isSelected()) {
          models.add(model);
        }
      }
      if (models.size() <= 0) {
        ToastUtils.show(this, getString(R.string.pelease_select_least_one));
        return;
      }

      NormalDialog dialog = new NormalDialog();
      dialog.setTitle(getString(R.string.send_invite_ask))
              .setLeftText(getString(R.string.cancel))
              .setRightText(getString(R.string.sure))
              .setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Each selected conversation gets its own message, and the first success calls
                  // finish while the other sends are already started.
                  for (SimpleConversationModel model : models) {
                    sendCustomMsg(eventDetailModel, model.getConversation());
                  }
                }
              })
              .show(getSupportFragmentManager(), "invite_friend_custom_dialog");
    } else {
      // Returning to multi-select mode restores the cancel and finished labels and clears earlier
      // selections through updateData.
      isMultiSelectMode = true;
      leftText.setText(getString(R.string.cancel));
      rightText.setText(getString(R.string.finished));
      updateData();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  private void getData() {
    List<TIMConversation> conversations = TIMManager.getInstance().getConversionList();
    transData(conversations);
  }

  /**
   * Rebuilds the adapter from the given conversations and skips the Invalid and System types. C2C
   * rows take their name and avatar from IMData.friendMap, and Group rows take theirs from
   * IMData.groupMap, both keyed by peer. A group that is missing from the map or has type ChatRoom
   * is skipped. Any other type is added without a name. For example, a friend chat, a ChatRoom
   * group and a System conversation give a single row.
   */
  private void transData(Collection<TIMConversation> conversations) {
    // A null or empty source still clears the adapter, so earlier rows do not stay visible.
    if (conversations == null || conversations.size() <= 0) {
      conversationAdapter.clearData();
      return;
    }
    List<SimpleConversationModel> contacts = new ArrayList<>();
    for (TIMConversation conversation : conversations) {
      if (conversation.getType() == TIMConversationType.Invalid
              || conversation.getType() == TIMConversationType.System) {
        continue;
      }
      SimpleConversationModel contactModel = new SimpleConversationModel();
      contactModel.setSelected(false);
      contactModel.setMultiSelectMode(false);
      contactModel.setSelected(false);
      // After these calls each row starts unselected with multi-select on, which matches the
      // screen's starting mode.
      contactModel.setMultiSelectMode(true);
      contactModel.setConversation(conversation);
      if (conversation.getType() == TIMConversationType.C2C) {
        // A C2C peer that is no longer a friend is left out of the list.
        TIMUserProfile friend = IMData.friendMap.get(conversation.getPeer());
        if (friend == null) {
          continue;
        }
        contactModel.setName(friend.getNickName());
        contactModel.setFaceUrl(friend.getFaceUrl());
      } else if (conversation.getType() == TIMConversationType.Group) {
        TIMGroupBaseInfo groupInfo = IMData.groupMap.get(conversation.getPeer());
        if (groupInfo == null || groupInfo.getGroupType().equals("ChatRoom")) {
          continue;
        }
        contactModel.setName(groupInfo.getGroupName());
        contactModel.setFaceUrl(groupInfo.getFaceUrl());
      }
      contacts.add(contactModel);
    }
    conversationAdapter.clearData();
    conversationAdapter.addData(contacts);
  }

  /**
   * Counts the selected rows and shows the plain finished label at zero; otherwise it puts the
   * number into the finished_count format, so two checked rows pass 2. An empty list returns early
   * and leaves the label unchanged.
   */
  private void updateHeadRightContent() {
    List<SimpleConversationModel> contacts = conversationAdapter.getDataList();
    if (contacts == null || contacts.size() <= 0) {
      return;
    }
    int count = 0;
    for (SimpleConversationModel contact : contacts) {
      if (contact.isSelected()) {
        count++;
      }
    }
    if (count == 0) {
      rightText.setText(getString(R.string.finished));
    } else {
      rightText.setText(getString(R.string.finished_count, count));
    }
  }

  @Override
  public void itemClick(final int position) {
    // In multi-select mode a tap toggles the row, refreshes the header count and redraws only that
    // row. In single mode it asks for confirmation before inviting that one conversation.
    final SimpleConversationModel model = conversationAdapter.getItem(position);
    if (isMultiSelectMode) {
      model.setSelected(!model.isSelected());
      updateHeadRightContent();
      conversationAdapter.notifyItemChanged(position);
    } else {
      NormalDialog dialog = new NormalDialog();
      dialog.setTitle(getString(R.string.send_invite_ask))
              .setLeftText(getString(R.string.cancel))
              .setRightText(getString(R.string.sure))
              .setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  sendCustomMsg(eventDetailModel, model.getConversation());
                }
              })
              .show(getSupportFragmentManager(), "invite_friend_custom_dialog");
    }
  }

  /**
   * Wraps the event's place, place detail, user event id and type in an InviteCustomModel inside a
   * CustomMsgModel of type 2. It then sends the result as one custom element. An error shows the
   * SDK's message in a toast, and a success shows a confirmation and finishes the activity.
   */
  private void sendCustomMsg(EventDetailModel eventDetailModel, TIMConversation conversation) {
    if (eventDetailModel == null) {
      return;
    }
    CustomMsgModel customMsgModel = new CustomMsgModel();
    customMsgModel.setType(2);
    InviteCustomModel model = new InviteCustomModel();
    model.setName(eventDetailModel.getPosPlace());
    model.setLocation(eventDetailModel.getPosPlaceDetail());
    model.setId(eventDetailModel.getUserEventId());
    model.setKind(eventDetailModel.getType());
    customMsgModel.setEvent(model);
    TIMCustomElem timCustomElem = new TIMCustomElem();
    // The payload is whatever CustomMsgModel.toString() returns, encoded with the platform default
    // charset.
    timCustomElem.setData(customMsgModel.toString().getBytes());
    TIMMessage message = new TIMMessage();
    message.addElement(timCustomElem);
    conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
      @Override
      public void onError(int i, String s) {
        ToastUtils.show(InviteFriendToEventActivity.this, s);
      }

      @Override
      public void onSuccess(TIMMessage timMessage) {
        ToastUtils.show(InviteFriendToEventActivity.this, getString(R.string.invite_to_event_success));
        finish();
      }
    });
  }

  @OnClick(R.id.create_new_chat)
  public void onClick(View view) {
    // Only the create_new_chat view leads to navigation; any other view passed in is ignored.
    if (view.getId() == R.id.create_new_chat) {
      Intent intent = new Intent(this, CreateGroupActivity.class);
      intent.putExtra("event", this.eventDetailModel);
      startActivity(intent);
    }
  }
}
