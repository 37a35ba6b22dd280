/*
 * Runs a one-to-one or group chat screen on the Tencent IM SDK. onCreateView binds the views and
 * calls init, which reads the chat type, room id and event id from the bundle; initData then opens
 * the conversation, and getData loads recent history. New messages arrive through a listener set
 * in onResume and removed in onDestroy, and sent text or images are added through addMsg. All of
 * these paths share the adapter, the reversed layout manager and the conversation. Index 0 of the
 * adapter is the newest message, drawn at the bottom. Leaving the screen marks the conversation
 * read and broadcasts so that unread counts elsewhere update.
 */
package com.dravavex.android.fragment.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravavex.android.R;
import com.dravavex.android.activity.helpevent.EventDetailActivity;
import com.dravavex.android.adapter.ChatMsgAdapter;
import com.dravavex.android.callback.ChatReceiveMessageListener;
import com.dravavex.android.constants.IMData;
import com.dravavex.android.fragment.base.DravaVexBaseFragment;
import com.dravavex.android.manager.EventManager;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.model.ChatMsgModel;
import com.dravavex.android.model.InviteCustomModel;
import com.dravavex.android.model.UserModel;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupTipsElem;
import com.tencent.TIMGroupTipsType;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.zero.commonlibrary.activity.PhotoDetailActivity;
import com.zero.commonlibrary.dialog.NormalDialog;
import com.zero.commonlibrary.util.BitmapUtil;
import com.zero.commonlibrary.util.FilePathUtils;
import com.zero.commonlibrary.util.ToastUtils;
import com.zero.commonlibrary.view.CommonBaseImageView;
import com.zero.commonlibrary.widget.imagepicker.ImagePicker;
import com.zero.commonlibrary.widget.imagepicker.bean.ImageItem;
import com.zero.commonlibrary.widget.imagepicker.loader.ImageLoader;
import com.zero.commonlibrary.widget.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ChatFragment extends DravaVexBaseFragment<EventManager> implements ChatMsgAdapter.Callback {
    @BindView(R.id.msg_list)
    RecyclerView recyclerView;
    @BindView(R.id.chat_send_content)
    EditText contentET;
    @BindView(R.id.error_tip)
    TextView errorTip;
    @BindView(R.id.send_more_pane)
    LinearLayout sendMorePane;
    /**
     * Covers the screen while a message is being sent; tapping it hides it early.
     */
    @BindView(R.id.loading_mask)
    RelativeLayout loadinMask;

    private ChatMsgAdapter adapter;

    /**
     * Null until initData finds a conversation for chat type 0 or 1; the error tip stays visible
     * while it is null.
     */
    private TIMConversation conversation;
    private LinearLayoutManager layoutManager;

    private UserModel userModel;
    /**
     * Profile of the peer, looked up in IMData.friendMap, which supplies the name and avatar for
     * the peer's messages in one-to-one chats.
     */
    private TIMUserProfile c2cPeerProfile;
    /**
     * Identifies the chat: the peer's user id for chat type 0 and the group id for type 1.
     * Incoming messages are matched against it.
     */
    private String peer;
    private int chatType;
    /**
     * Event whose album receives the images sent from this chat when the host activity is
     * EventDetailActivity.
     */
    private int eventId;
    /**
     * Kept so that onDestroy removes the exact listener instance installed last.
     */
    private ChatReceiveMessageListener messageListener;


    @Override
    public EventManager getManager() {
        return new EventManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }


    @Override
    public void onFirstFetch() {
    }

    private void init() {
        // The user's own avatar and nickname for self messages are read once here.
        userModel = userManager.getLoginUser().getUser();
        adapter = new ChatMsgAdapter(getContext());
        adapter.setCallback(this);
        // With reverseLayout true, position 0 is drawn at the bottom. Together with addDataToFirst
        // this keeps the newest message at the bottom, and scrollToPosition(0) brings it into
        // view.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        Bundle arg = getBundle();
        chatType = arg.getInt("chat_type");
        peer = arg.getString("chat_room_id");
        eventId = arg.getInt("eventId");
        // The keyboard's action key sends the typed text and closes the keyboard; returning true
        // consumes the action.
        contentET.setOnEditorActionListener((v, actionId, event) -> {
            sendTextMsg(v.getText().toString());
            hideKeyboard(contentET);
            return true;
        });
        // Tapping the input closes the extra send pane if it is open.
        this.contentET.setOnClickListener(v -> {
            if (sendMorePane.isShown()) {
                sendMorePane.setVisibility(View.GONE);
            }
        });
        initData();
    }

    private void initData() {
        // chat type 0: one-to-one chat, 1: group chat
        if (chatType == 0) {
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer);
            // Only one-to-one chats need the stored profile, because group messages carry their
            // own sender profile.
            c2cPeerProfile = IMData.friendMap.get(peer);
        } else if (chatType == 1) {
            conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, peer);
        }

        // A chat type other than 0 or 1 also leaves conversation null; tapping the error tip runs
        // initData again.
        if (conversation == null) {
            errorTip.setVisibility(View.VISIBLE);
        } else {
            errorTip.setVisibility(View.GONE);
            getData();
        }
    }

    private void resetNewMessageListener() {
        // Runs on every onResume, replacing the listener on the shared IM manager and storing the
        // new one in messageListener.
        DravaVexIMManager.getInstance().setListener(messageListener = message -> {
            // 页面已关闭、监听尚未移除时，不再处理消息
            if (!isAdded()) {
                return;
            }
            // One-to-one messages match on the sender id and group messages on the conversation
            // id; messages for any other chat are ignored.
            if (message.getConversation().getType() == TIMConversationType.C2C && message.getSenderProfile().getIdentifier().equals(peer)) {
                // A message whose id equals the newest one shown is dropped, so the same message
                // is not added twice.
                if (adapter.getDataList().size() > 0 && adapter.getDataList().get(0).getTimMessage().getMsgId().equals(message.getMsgId())) {
                    return;
                }
                addMsg(message);
            } else if (message.getConversation().getType() == TIMConversationType.Group && message.getConversation().getPeer().equals(peer)) {
                if (adapter.getDataList().size() > 0 && adapter.getDataList().get(0).getTimMessage().getMsgId().equals(message.getMsgId())) {
                    return;
                }
                addMsg(message);
            }
        });
    }

    private void sendNotify(String action) {
        Intent intent = new Intent(action);
        // requireNonNull throws if the fragment is no longer attached to an activity.
        Objects.requireNonNull(getActivity()).sendBroadcast(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        resetNewMessageListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DravaVexIMManager.getInstance().removeListener(messageListener);
        if (conversation != null) {
            // Leaving the chat marks it read, and the two broadcasts then let the conversation
            // list and the unread count refresh.
            conversation.setReadMessage();
        }
        sendNotify("com_dravavex_android_im_fragment_msg_conversation_action");
        sendNotify("com_dravavex_android_im_msg_unread_count_action");
    }

    private void getData() {
        // Loads at least 20 messages, or more when more are unread; for example, 5 unread gives 20
        // and 35 unread gives 35. The count is cast to int for the SDK call.
        long unreadNum = conversation.getUnreadMessageNum();
        if (unreadNum < 20) {
            unreadNum = 20;
        }
        // Passing null as the last message asks for the latest messages; the result arrives on the
        // callback.
        conversation.getMessage((int) unreadNum, null, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int i, String s) {
                ToastUtils.show(getContext(), s);
            }

            @Override
            public void onSuccess(List<TIMMessage> timMessages) {
                List<ChatMsgModel> models = transData(timMessages);
                addModelOneByOne(models);
            }
        });
        // The conversation is marked read right after the request is made, without waiting for the
        // reply.
        conversation.setReadMessage();
        sendNotify("com_dravavex_android_im_msg_unread_count_action");
        sendNotify("com_dravavex_android_im_fragment_msg_conversation_action");
    }

    private void addModelOneByOne(List<ChatMsgModel> models) {
        if (models.size() <= 0) {
            return;
        }
        // Reversing and then inserting each model at the front leaves the list's first element at
        // index 0. For example, [m3, m2, m1] becomes [m1, m2, m3], and inserting in that order
        // gives m3, m2, m1 with m3 at the bottom.
        Collections.reverse(models);
        for (ChatMsgModel model : models) {
            adapter.addDataToFirst(model);
        }
        layoutManager.scrollToPosition(0);
    }

    private List<ChatMsgModel> transData(List<TIMMessage> messageList) {
        List<ChatMsgModel> models = new ArrayList<>();
        if (messageList == null || messageList.size() <= 0) {
            return models;
        }
        for (TIMMessage message : messageList) {
            ChatMsgModel msgModel = new ChatMsgModel();
            msgModel.setSelf(message.isSelf());
            // Only the first element of each message decides how it is shown.
            TIMElem elem = message.getElement(0);
            if (elem.getType() == TIMElemType.GroupTips) {
                TIMGroupTipsElem groupTipsElem = (TIMGroupTipsElem) elem;
                if (groupTipsElem.getTipsType() == TIMGroupTipsType.Join) {
                    msgModel.setContent(getString(R.string.new_member_add_group));
                } else if (groupTipsElem.getTipsType() == TIMGroupTipsType.ModifyGroupInfo) {
                    msgModel.setContent(getString(R.string.group_info_modify));
                } else if (groupTipsElem.getTipsType() == TIMGroupTipsType.Quit) {
                    msgModel.setContent(getString(R.string.group_member_quit));
                }
                // Group tips get msgFrom 1 and no avatar or name; other tip types get no content
                // text.
                msgModel.setMsgFrom(1);
            } else if (msgModel.isSelf()) {
                msgModel.setHeadPicUrl(userModel.getHeadPicUrl());
                msgModel.setName(userModel.getNickName());
            } else if (chatType == 1) {
                msgModel.setHeadPicUrl(message.getSenderProfile().getFaceUrl());
                msgModel.setName(message.getSenderProfile().getNickName());
            } else if (chatType == 0) {
                msgModel.setHeadPicUrl(c2cPeerProfile.getFaceUrl());
                msgModel.setName(c2cPeerProfile.getNickName());
            }

            msgModel.setSendTime(message.timestamp());
            msgModel.setTimMessage(message);
            models.add(msgModel);
        }
        return models;
    }

    /**
     * Builds one model from a live or just-sent message, puts it at index 0 (the bottom) and
     * scrolls there.
     */
    private void addMsg(TIMMessage message) {
        ChatMsgModel msgModel = new ChatMsgModel();
        msgModel.setSelf(message.isSelf());
        msgModel.setSendTime(message.timestamp());
        msgModel.setTimMessage(message);
        TIMElem elem = message.getElement(0);
        if (elem.getType() == TIMElemType.GroupTips) {
            TIMGroupTipsElem groupTipsElem = (TIMGroupTipsElem) elem;
            if (groupTipsElem.getTipsType() == TIMGroupTipsType.Join) {
                msgModel.setContent(getString(R.string.new_member_add_group));
            } else if (groupTipsElem.getTipsType() == TIMGroupTipsType.ModifyGroupInfo) {
                msgModel.setContent(getString(R.string.group_info_modify));
            }
            msgModel.setMsgFrom(1);
        } else if (message.isSelf()) {
            msgModel.setHeadPicUrl(userModel.getHeadPicUrl());
            msgModel.setName(userModel.getNickName());
        } else if (chatType == 1) {
            msgModel.setHeadPicUrl(message.getSenderProfile().getFaceUrl());
            msgModel.setName(message.getSenderProfile().getNickName());
        } else if (chatType == 0) {
            msgModel.setHeadPicUrl(c2cPeerProfile.getFaceUrl());
            msgModel.setName(c2cPeerProfile.getNickName());
        }
        adapter.addDataToFirst(msgModel);
        layoutManager.scrollToPosition(0);
    }

    private void sendTextMsg(String content) {
        // Empty text is refused with a toast, and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(getContext(), getString(R.string.send_msg_null));
            return;
        }
        // The input is cleared before sending, and onError puts the text back.
        contentET.setText("");
        TIMTextElem textElem = new TIMTextElem();
        textElem.setText(content);
        TIMMessage message = new TIMMessage();
        // A non-zero result means the element was not added, so the send is skipped.
        if (message.addElement(textElem) != 0) {
            return;
        }
        // The mask stays up until the send callback runs.
        showLoadingMask();
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String msg) {
                dismissLoadingMask();
                // 发送失败：文字放回输入框
                contentET.setText(content);
                ToastUtils.show(contentET.getContext(), msg);
            }

            @Override
            public void onSuccess(TIMMessage message) {
                dismissLoadingMask();
                addMsg(message);
            }
        });
    }

    private void sendImageMsg(String path) {
        TIMImageElem imageElem = new TIMImageElem();
        imageElem.setPath(path);
        imageElem.setLevel(1);
        TIMMessage message = new TIMMessage();
        message.addElement(imageElem);
        showLoadingMask();
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int i, String msg) {
                dismissLoadingMask();
                ToastUtils.show(getContext(), getString(R.string.send_image_fail));
            }

            @Override
            public void onSuccess(TIMMessage message) {
                dismissLoadingMask();
                // A successful image send also closes the extra send pane.
                if (sendMorePane.isShown()) {
                    sendMorePane.setVisibility(View.GONE);
                }
                addMsg(message);
            }
        });
    }

    @OnClick({R.id.send, R.id.send_pic, R.id.send_more, R.id.error_tip,R.id.loading_mask})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send:
                // The send button and the keyboard action both go through sendTextMsg with the
                // current input.
                sendTextMsg(this.contentET.getText().toString());
                break;
            case R.id.send_more:
                if (sendMorePane.isShown()) {
                    sendMorePane.setVisibility(View.GONE);
                } else {
                    sendMorePane.setVisibility(View.VISIBLE);
                }
                // Toggling the pane always closes the keyboard.
                hideKeyboard(contentET);
                break;
            case R.id.send_pic:
                takePic();
                break;
            case R.id.error_tip:
                initData();
                break;
            case R.id.loading_mask:
                if (loadinMask.isShown()) {
                    loadinMask.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private void takePic() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Activity activity, String path, CommonBaseImageView commonBaseImageView, int width, int height) {
                com.zero.commonlibrary.image.ImageLoader.displayImage(commonBaseImageView, path);
            }

            @Override
            public void clearMemoryCache() {

            }
        });
        // The picker is a shared singleton, so these settings are applied before each launch; the
        // second setSelectLimit call leaves the limit at 20.
        imagePicker.setShowCamera(true);
        imagePicker.setSelectLimit(5);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(false);
        imagePicker.setSelectLimit(20);
        imagePicker.setMultiMode(true);
        // Request code 106 is checked again in onActivityResult.
        startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), 106);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only picker results that carry data for request 106 are handled.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 106) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                List<String> paths = new ArrayList<>();
                for (int i = 0; i < images.size(); i++) {
                    ImageItem item = images.get(i);
                    long size = item.size;

                    // Images over 512000 bytes (500 KiB), or with an unknown size of 0, are
                    // compressed, written as JPEG into the cache folder and sent from there.
                    // Smaller images are sent from their own path.
                    if (size > 512000 || size == 0) {
                        Bitmap bitmap = BitmapUtil.compressBitmap(item.path);
                        try {
                            // The loop index keeps file names distinct within one batch, for
                            // example cache0.jpg and cache1.jpg.
                            String cacheFile = FilePathUtils.getCacheFolder() + File.separator + "cache" + i + ".jpg";
                            FileOutputStream fos = new FileOutputStream(cacheFile);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.flush();
                            fos.close();
                            // Each picked image is sent as its own message, and its path is kept
                            // for the upload below.
                            sendImageMsg(cacheFile);
                            paths.add(cacheFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtils.show(getContext(), getString(R.string.send_image_fail));
                        }
                    } else {
                        sendImageMsg(item.path);
                        paths.add(item.path);
                    }
                }
                // When the host is an event's detail screen, the same files are also uploaded to
                // that event, and a broadcast reports that its photos changed.
                if (getActivity() instanceof EventDetailActivity) {
                    userManager.uploadImages(paths, eventId, response -> sendNotify("com_dravavex_android_event_photo_update_action"));
                }
            }
        }
    }

    @Override
    public void imageClick(String path) {
        // Opens the tapped image full screen by its path.
        Intent intent = new Intent(getActivity(), PhotoDetailActivity.class);
        intent.putExtra("url", path);
        startActivity(intent);
    }

    @Override
    public void eventClick(InviteCustomModel model) {
        // Tapping an invite card joins that event directly; a toast appears only on success.
        manager.joinEvent(model.getId(), detail -> ToastUtils.show(getActivity(), getString(R.string.join_event_success)));
    }

    @Override
    public void resendMsg(ChatMsgModel model) {
        // After confirmation, the first element of the stored message is sent again as a new
        // message. Only image and text elements are resent.
        new NormalDialog().setTitle(getString(R.string.resend_msg_ask)).setLeftText(getString(R.string.cancel)).setRightText(getString(R.string.sure)).setRightClickListener(v -> {
            TIMMessage message = model.getTimMessage();
            TIMElem elem = message.getElement(0);
            TIMElemType type = elem.getType();
            if (type == TIMElemType.Image) {
                TIMImageElem imageElem = (TIMImageElem) elem;
                sendImageMsg(imageElem.getPath());
            } else if (type == TIMElemType.Text) {
                TIMTextElem textElem = (TIMTextElem) elem;
                sendTextMsg(textElem.getText());
            }
        }).show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "resend_msg_dialog");
    }

    @Override
    public void itemClick() {
        // Tapping the message list closes both the keyboard and the extra send pane.
        hideKeyboard(contentET);
        sendMorePane.setVisibility(View.GONE);
    }

    private void showLoadingMask() {
        // The two mask helpers change visibility only when the mask's shown state differs from the
        // one wanted.
        if (!loadinMask.isShown()) {
            loadinMask.setVisibility(View.VISIBLE);
        }
    }

    private void dismissLoadingMask() {
        if (loadinMask.isShown()) {
            loadinMask.setVisibility(View.GONE);
        }
    }
}
