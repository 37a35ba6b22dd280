/*
 * Lists the user's IM conversations in a refreshable list and shows a separate pane for
 * friend-related system notices. init, run on first fetch or lazily, sets up the
 * ConversationAdapter, registers a broadcast receiver and shows the system message count. getData
 * and forceUpdateData read the IM SDK's conversation list and turn each conversation's latest
 * message into a SysMsgModel. They then either merge the result into the adapter row by row or
 * replace its data. Reloads happen when the page becomes visible, on pull-to-refresh, after a
 * long-press delete and on three broadcast actions. hasInit and the receiver field are shared by
 * these paths, so setup is retried until it completes and the receiver is registered once.
 */
package com.dravavex.android.fragment.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravavex.android.R;
import com.dravavex.android.adapter.ConversationAdapter;
import com.dravavex.android.constants.IMData;
import com.dravavex.android.fragment.base.DravaVexBaseFragment;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.DataModel;
import com.dravavex.android.model.SysMsgModel;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMSNSChangeInfo;
import com.tencent.TIMSNSSystemElem;
import com.tencent.TIMSNSSystemType;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.zero.commonlibrary.dialog.NormalDialog;
import com.zero.commonlibrary.util.StringUtils;
import com.zero.commonlibrary.util.TimeUtil;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;
import com.zero.commonlibrary.view.loadmore.RefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgFragment extends DravaVexBaseFragment<UserManager> implements ConversationAdapter.Callback,
        RefreshListener {

    @BindView(R.id.msg_list)
    CommonRefreshLayout recyclerView;
    @BindView(R.id.sys_msg_pane)
    LinearLayout sysPane;
    @BindView(R.id.msg_time)
    TextView sysMsgTimeTV;
    @BindView(R.id.msg_content)
    TextView sysMsgConotentTV;
    @BindView(R.id.msg_count)
    TextView sysMsgCountTV;

    private ConversationAdapter adapter;
    private MsgFragmentReceiver receiver;
    /**
     * Set only at the end of a completed init. It stays false while the user is not logged in, so
     * getData and forceUpdateData try init again on each call.
     */
    private boolean hasInit;

    @Override
    protected UserManager getManager() {
        return new UserManager(getActivity());
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_msg, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onFirstFetch() {
        init();
    }

    private void init() {
        // Without a login nothing is set up: the adapter stays null and hasInit stays false.
        if (!userManager.hasLogin()) {
            return;
        }

        adapter = new ConversationAdapter(getActivity());
        adapter.setCallback(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreListener(this);

        // init can run more than once, since onFirstFetch calls it every time. The null check
        // keeps the same receiver from being registered twice, and onDestroy unregisters it.
        if (receiver == null) {
            receiver = new MsgFragmentReceiver();
            IntentFilter filter = new IntentFilter(
                    "com_dravavex_android_im_fragment_msg_conversation_action");
            filter.addAction("com_dravavex_android_event_close");
            filter.addAction("com_dravavex_android_im_quit_group");
            getActivity().registerReceiver(receiver, filter);
        }

        DataModel dataModel = DravaVexIMManager.getSysData();
        // The badge shows the count only when it is positive; zero or a negative count hides it.
        if (dataModel.getSysMsgCount() > 0) {
            sysMsgCountTV.setVisibility(View.VISIBLE);
            sysMsgCountTV.setText(String.valueOf(dataModel.getSysMsgCount()));
        } else {
            sysMsgCountTV.setVisibility(View.GONE);
        }

        hasInit = true;
    }

    /**
     * Incremental reload: existing adapter rows are kept where possible, so only changed, removed
     * or new rows are redrawn.
     */
    private void getData() {
        if (!hasInit) {
            init();
        }
        List<TIMConversation> conversationList = TIMManager.getInstance().getConversionList();
        List<SysMsgModel> sysMsgList = convertToSysMsgList(conversationList);
        updateRecycleView(sysMsgList);
    }

    /**
     * Full reload: every converted item goes to resetData, including items with an empty title
     * that the merge path would skip.
     */
    private void forceUpdateData() {
        if (!hasInit) {
            init();
        }

        List<TIMConversation> conversationList = TIMManager.getInstance().getConversionList();
        List<SysMsgModel> sysMsgList = convertToSysMsgList(conversationList);
        adapter.resetData(sysMsgList);
    }

    private void updateRecycleView(List<SysMsgModel> sysMsgList) {
        // Fresh items are keyed by peer, so if two items share a peer only the later one is kept.
        Map<String, SysMsgModel> sysMsgModelMap = new HashMap<>();
        for (SysMsgModel sysMsgModel : sysMsgList) {
            sysMsgModelMap.put(sysMsgModel.getPeer(), sysMsgModel);
        }

        // i advances only when the row at i is kept, because a removal shifts the next row into
        // index i. Example: with rows for peers A, B, C and fresh data for A, C, D, A is kept
        // (refreshed if changed) and B is removed at index 1. C then moves to index 1 and is kept,
        // and D stays in the map for the step below.
        for (int i = 0; i < adapter.getItemCount(); ) {
            SysMsgModel itemData = adapter.getItem(i);
            SysMsgModel sysMsgModel = sysMsgModelMap.get(adapter.getItem(i).getPeer());
            if (sysMsgModel != null) {
                // A message with no preview text has a null content.
                if (!TextUtils.equals(sysMsgModel.getContent(), itemData.getContent()) ||
                        sysMsgModel.getCreateTime().compareTo(itemData.getCreateTime()) != 0 ||
                        sysMsgModel.getUnreadMsgCount() != itemData.getUnreadMsgCount()) {
                    // The row is updated in place on the adapter's own object, then
                    // notifyItemChanged redraws only that position.
                    itemData.setContent(sysMsgModel.getContent());
                    itemData.setCreateTime(sysMsgModel.getCreateTime());
                    itemData.setUnreadMsgCount(sysMsgModel.getUnreadMsgCount());
                    adapter.notifyItemChanged(i);
                }
                // Removing matched peers leaves in the map only conversations that have no row
                // yet.
                sysMsgModelMap.remove(sysMsgModel.getPeer());
                i++;
            } else {
                adapter.getDataList().remove(i);
                adapter.notifyItemRemoved(i);
            }
        }

        // New conversations are handed to addDataToFirst only when StringUtils.isEmpty reports a
        // non-empty title.
        if (sysMsgModelMap.size() > 0) {
            for (SysMsgModel sysMsgModel : sysMsgModelMap.values()) {
                if (!StringUtils.isEmpty(sysMsgModel.getTitle())) {
                    adapter.addDataToFirst(sysMsgModel);
                }
            }
        }

        // Ends any pull-to-refresh state whether or not anything changed.
        recyclerView.resetNormal();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // receiver is non-null only if init got as far as registering it.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible with a logged-in user the list is merged again;
        // getData first runs init if it has not completed.
        if (isVisibleToUser && manager.hasLogin()) {
            getData();
        }
    }

    /**
     * Builds at most one model per conversation from its latest message. Conversations are left
     * out when they have no message, when the first element is ProfileTips, when a group is
     * missing from IMData.groupMap, or when they are System type. An empty conversation list gives
     * an empty result.
     */
    private List<SysMsgModel> convertToSysMsgList(List<TIMConversation> conversationList) {
        List<SysMsgModel> sysMsgList = new ArrayList<>(conversationList.size());
        if (conversationList == null || conversationList.size() <= 0) {
            return sysMsgList;
        }

        for (int i = 0; i < conversationList.size(); i++) {
            TIMConversation conversation = conversationList.get(i);
            // Only the latest message is fetched, and its first element alone decides the preview
            // text.
            List<TIMMessage> timMessageList = conversation.getLastMsgs(1L);
            if (timMessageList == null || timMessageList.isEmpty()) {
                continue;
            }
            TIMMessage timMsg = timMessageList.get(0);
            if (timMsg == null) {
                continue;
            }
            TIMElem elem = timMsg.getElement(0);
            if (elem.getType() == TIMElemType.ProfileTips) {
                continue;
            }
            SysMsgModel sysMsgModel = new SysMsgModel();
            sysMsgModel.setUnreadMsgCount(conversation.getUnreadMessageNum());
            // timestamp() is multiplied by 1000, turning a value in seconds into the milliseconds
            // Date takes; 1,500,000,000 becomes 1,500,000,000,000.
            sysMsgModel.setCreateTime(new Date(timMsg.timestamp() * 1000));
            sysMsgModel.setConversationType(conversation.getType());
            sysMsgModel.setConversation(conversation);
            if (conversation.getType() == TIMConversationType.C2C) {
                // If no friend profile is found, title, picture and peer stay unset but the model
                // is still added to the result.
                if (IMData.friendMap != null) {
                    TIMUserProfile userProfile = IMData.friendMap.get(conversation.getPeer());
                    if (userProfile != null) {
                        sysMsgModel.setTitle(userProfile.getNickName());
                        sysMsgModel.setPicUrl(userProfile.getFaceUrl());
                        sysMsgModel.setPeer(userProfile.getIdentifier());
                    }
                }
            } else if (conversation.getType() == TIMConversationType.Group) {
                if (IMData.groupMap != null) {
                    TIMGroupBaseInfo groupBaseInfo = IMData.groupMap.get(conversation
                            .getPeer());
                    // An unknown group triggers a refresh of the group map, and the conversation
                    // is skipped for this pass.
                    if (groupBaseInfo == null) {
                        DravaVexIMManager.getInstance().updateGroupMap();
                        continue;
                    }
                    sysMsgModel.setTitle(groupBaseInfo.getGroupName());
                    sysMsgModel.setPicUrl(groupBaseInfo.getFaceUrl());
                    sysMsgModel.setPeer(groupBaseInfo.getGroupId());
                }
            } else if (conversation.getType() == TIMConversationType.System) {
                // System conversations never become list rows. An SNSTips element only updates the
                // system pane, and any other element type is skipped.
                if (elem.getType() != TIMElemType.SNSTips) {
                    continue;
                }
                TIMSNSSystemElem timsnsSystemElem = (TIMSNSSystemElem) elem;
                TIMSNSSystemType timsnsSystemType = timsnsSystemElem.getSubType();
                // Only the first change entry supplies the nickname shown. Each listed subtype
                // wraps that nickname in its own fixed text, and subtypes not listed leave the
                // previous text in place.
                TIMSNSChangeInfo changeInfo = timsnsSystemElem.getChangeInfoList().get(0);
                if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_DEL_FRIEND) {
                    sysMsgConotentTV.setText("删除好友" + changeInfo.getNickName() + "提醒！");
                } else if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_DECIDE) {
                    sysMsgConotentTV.setText("成功添加好友 " + changeInfo.getNickName());
                } else if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND_REQ) {
                    sysMsgConotentTV.setText("申请添加好友： " + changeInfo.getNickName());
                } else if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_FRIEND) {
                    sysMsgConotentTV.setText("添加好友" + changeInfo.getNickName());
                } else if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_DEL_DECIDE) {
                    sysMsgConotentTV.setText("成功删除好友" + changeInfo.getNickName());
                } else if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_BLACKLIST) {
                    sysMsgConotentTV.setText("添加好友" + changeInfo.getNickName() + "到黑名单");
                } else if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_ADD_RECOMMEND) {
                    sysMsgConotentTV.setText("添加推荐：" + changeInfo.getNickName());
                } else if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_DECIDE_REPORT) {
                    sysMsgConotentTV.setText("决定上报：" + changeInfo.getNickName());
                } else if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_DEL_BLACKLIST) {
                    sysMsgConotentTV.setText("删除黑名单：" + changeInfo.getNickName());
                } else if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_PENDENCY_REPORT) {
                    sysMsgConotentTV.setText("未决上报：" + changeInfo.getNickName());
                } else if (timsnsSystemType == TIMSNSSystemType
                        .TIM_SNS_SYSTEM_SNS_PROFILE_CHANGE) {
                    sysMsgConotentTV.setText("好友消息变更：" + changeInfo.getNickName());
                } else if (timsnsSystemType == TIMSNSSystemType.TIM_SNS_SYSTEM_DEL_RECOMMEND) {
                    sysMsgConotentTV.setText("删除推荐：" + changeInfo.getNickName());
                }
                // The time is formatted with the month_day pattern. When several system
                // conversations are present, the last one processed wins in the pane.
                sysMsgTimeTV.setText(TimeUtil.dateToString(new Date(timMsg.timestamp() * 1000), getString(R
                        .string.month_day)));
                continue;
            }

            // Text messages show their own text and the other listed element types show a fixed
            // localized label. Unlisted types leave content null.
            if (elem.getType() == TIMElemType.Image) {
                sysMsgModel.setContent(getString(R.string.msg_type_img));
            } else if (elem.getType() == TIMElemType.File) {
                sysMsgModel.setContent(getString(R.string.msg_type_file));
            } else if (elem.getType() == TIMElemType.Sound) {
                sysMsgModel.setContent(getString(R.string.msg_type_audio));
            } else if (elem.getType() == TIMElemType.Text) {
                sysMsgModel.setContent(((TIMTextElem)elem).getText());
            } else if (elem.getType() == TIMElemType.Face) {
                sysMsgModel.setContent(getString(R.string.msg_type_face));
            } else if (elem.getType() == TIMElemType.Location) {
                sysMsgModel.setContent(getString(R.string.msg_type_location));
            } else if (elem.getType() == TIMElemType.GroupTips) {
                TIMGroupTipsElem tipsElem = (TIMGroupTipsElem) elem;
                // Group tip types other than Join, ModifyGroupInfo and Quit leave content null.
                if (tipsElem.getTipsType() == TIMGroupTipsType.Join) {
                    sysMsgModel.setContent(getString(R.string.new_member_add_group));
                } else if (tipsElem.getTipsType() == TIMGroupTipsType.ModifyGroupInfo) {
                    sysMsgModel.setContent(getString(R.string.group_info_modify));
                } else if (tipsElem.getTipsType() == TIMGroupTipsType.Quit) {
                    sysMsgModel.setContent(getString(R.string.group_member_quit));
                }
            } else if (elem.getType() == TIMElemType.Custom) {
                TIMCustomElem customElem = (TIMCustomElem) elem;
                try {
                    // The custom payload is parsed as JSON text, and only type 2 gets the event
                    // label. Other types and unparseable data leave content null; a JSONException
                    // is printed rather than thrown, so the model is still added.
                    JSONObject jsonObject = new JSONObject(new String(customElem.getData()));
                    int type = jsonObject.optInt("type");
                    if (type == 2) {
                        sysMsgModel.setContent(getString(R.string.msg_type_event));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            sysMsgList.add(sysMsgModel);
        }
        return sysMsgList;
    }

    @Override
    public void itemLongClick(final SysMsgModel sysMsgModel) {
        NormalDialog normalDialog = new NormalDialog();
        normalDialog.setTitle(getString(R.string.delete_conversation))
                .setLeftText(getString(R.string.cancel))
                .setRightText(getString(R.string.sure))
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletes by the model's conversation type and peer, then getData merges
                        // the list again against the IM SDK's conversation list.
                        TIMManager.getInstance().deleteConversationAndLocalMsgs(sysMsgModel
                                .getConversationType(), sysMsgModel.getPeer());
                        getData();
                    }
                }).show(getActivity().getSupportFragmentManager(), "delete_conversation_dialog");
    }

    @Override
    public void onLoadMore() {
        recyclerView.resetNormal();
    }

    @Override
    public void refresh() {
        getData();
    }

    /**
     * An inner class, so it can call the fragment's reload methods directly. The conversation
     * action triggers the incremental getData, while the event-close and quit-group actions force
     * a full reset.
     */
    private class MsgFragmentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // An intent without an action is ignored.
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("com_dravavex_android_im_fragment_msg_conversation_action")) {
                    getData();
                } else if ("com_dravavex_android_event_close".equals(action)) {
                    forceUpdateData();
                } else if ("com_dravavex_android_im_quit_group".equals(action)) {
                    forceUpdateData();
                }
            }
        }
    }
}
