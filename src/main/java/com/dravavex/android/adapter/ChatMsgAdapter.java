/*
 * Chat list adapter that draws one message per row from the first element of its TIM message.
 * isSelf decides which container is filled, meMsgContainer for own messages and otherMsgContainer
 * for others. Image, text and custom elements each build a fresh child view into it: a resized
 * picture, a text view, or an event card for custom type 2. Rows are recycled, so containers are
 * emptied and their click listeners replaced before filling. Taps on the resend sign, the row, a
 * picture or an event card go to the Callback, and nothing is called when no callback is set.
 */
package com.dravavex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dravavex.android.R;
import com.dravavex.android.adapter.base.DravaVexBaseAdapter;
import com.dravavex.android.constants.EventType;
import com.dravavex.android.databinding.ItemMsgBinding;
import com.dravavex.android.model.ChatMsgModel;
import com.dravavex.android.model.CustomMsgModel;
import com.dravavex.android.model.InviteCustomModel;
import com.tencent.TIMCustomElem;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMImage;
import com.tencent.TIMImageElem;
import com.tencent.TIMTextElem;
import com.zero.commonlibrary.image.ImageLoader;
import com.zero.commonlibrary.view.CommonBaseImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatMsgAdapter extends DravaVexBaseAdapter<ItemMsgBinding, ChatMsgModel>{

    private Callback callback;
    private LayoutInflater inflater;

    public ChatMsgAdapter(Context context) {
        super(context);
        // The inflater is kept for the child views built on each bind.
        inflater = LayoutInflater.from(context);
    }

    /**
     * Builds a detached picture view sized from the image's own width and height, then starts
     * loading its URL into it.
     */
    private View getImageView(TIMImage image){
        // Inflating with a null parent lets the caller add the view to either container.
        View view = inflater.inflate(R.layout.item_msg_image, null);
        CommonBaseImageView img = view.findViewById(R.id.item_image);
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.height = (int) image.getHeight();
        params.width = (int) image.getWidth();
        // The first cap keeps the ratio at height 400; e.g. 800x600 (h x w) scales by 0.5 to
        // 400x300, which the next step brings to 200x150.
        if(params.height > 400){
            float scale = 400f / params.height;
            params.height = (int) (image.getHeight() * scale);
            params.width =  (int) (image.getWidth() * scale);
        }

        // Then caps height at 200 the same way, e.g. 300x150 (h x w) becomes 200x100.
        if(params.height > 200){
            float scale = 200f / params.height;
            params.height = (int) (params.height * scale);
            params.width =  (int) (params.width * scale);
        }
        // The resized params are set back on the view so the new size applies before the load.
        img.setLayoutParams(params);
        ImageLoader.displayImage(img, image.getUrl());
        return view;
    }

    /**
     * Only four kinds have an icon; any other kind leaves the icon of the freshly inflated event
     * layout unchanged.
     */
    public void setEventTypeIV(int kind, ImageView iv){
        if(kind == EventType.FIRE){
            iv.setImageResource(R.drawable.fire_type);
        }else if(kind == EventType.SHOOT){
            iv.setImageResource(R.drawable.shoot_type);
        }else if(kind == EventType.POLICE){
            iv.setImageResource(R.drawable.police);
        }else if(kind == EventType.LIVEPLAY){
            iv.setImageResource(R.drawable.liveplay);
        }
    }

    @Override
    public void setViewData(ItemMsgBinding binding, int position) {
        final ChatMsgModel msgModel = getItem(position);
        binding.setMsg(msgModel);
        // Both listeners are set on every bind, so a recycled row always refers to its current
        // message.
        binding.signSendFail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重新发送
                if(callback != null){
                    callback.resendMsg(msgModel);
                }
            }
        });
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //item点击事件
                if(callback != null){
                    callback.itemClick();
                }
            }
        });
        // Only element 0 is drawn, so any further elements of the message are not shown; element
        // types other than image, text and custom are not handled below.
        TIMElem elem = msgModel.getTimMessage().getElement(0);
        TIMElemType type = elem.getType();
        if(type == TIMElemType.Image){
            TIMImageElem imageElem = (TIMImageElem) elem;
            if(msgModel.isSelf()){
                //判空
                if(imageElem.getImageList() == null || imageElem.getImageList().size() <= 0){
                    View view = inflater.inflate(R.layout.item_msg_text, null);
                    TextView tvText = view.findViewById(R.id.item_text);
                    tvText.setTextColor(context.getResources().getColor(R.color.white));
                    tvText.setText(R.string.null_image);
                    binding.meMsgContainer.removeAllViews();
                    binding.meMsgContainer.addView(view);
                    return;
                }
                // Only the first image of the list is shown, and its URL is what imageClick
                // reports.
                TIMImage image = imageElem.getImageList().get(0);
                binding.meMsgContainer.removeAllViews();
                binding.meMsgContainer.addView(getImageView(image));
                binding.meMsgContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(callback != null){
                            callback.imageClick(image.getUrl());
                        }
                    }
                });
            }else{
                // As for own messages, an empty image list shows the no-image text.
                if(imageElem.getImageList() == null || imageElem.getImageList().size() <= 0){
                    View view = inflater.inflate(R.layout.item_msg_text, null);
                    ((TextView) view.findViewById(R.id.item_text)).setText(R.string.null_image);
                    binding.otherMsgContainer.removeAllViews();
                    binding.otherMsgContainer.addView(view);
                    return;
                }
                // Pictures from other people are handled the same way, into otherMsgContainer.
                TIMImage image = imageElem.getImageList().get(0);
                binding.otherMsgContainer.removeAllViews();
                binding.otherMsgContainer.addView(getImageView(image));
                binding.otherMsgContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(callback != null){
                            callback.imageClick(image.getUrl());
                        }
                    }
                });
            }
        }else if(type == TIMElemType.Text){
            TIMTextElem textElem = (TIMTextElem) elem;
            // Own text is white and other people's text uses text_color, both in the same
            // item_msg_text layout.
            if(msgModel.isSelf()){
                binding.meMsgContainer.removeAllViews();
                // A recycled row loses the click of the picture or event it showed before.
                binding.meMsgContainer.setOnClickListener(null);
                binding.meMsgContainer.setClickable(false);
                View view = inflater.inflate(R.layout.item_msg_text, null);
                TextView tvText = view.findViewById(R.id.item_text);
                tvText.setTextColor(context.getResources().getColor(R.color.white));
                tvText.setText(textElem.getText());
                binding.meMsgContainer.addView(view);
            }else{
                binding.otherMsgContainer.removeAllViews();
                binding.otherMsgContainer.setOnClickListener(null);
                binding.otherMsgContainer.setClickable(false);
                View view = inflater.inflate(R.layout.item_msg_text, null);
                TextView tvText = view.findViewById(R.id.item_text);
                tvText.setTextColor(context.getResources().getColor(R.color.text_color));
                tvText.setText(textElem.getText());
                binding.otherMsgContainer.addView(view);
            }
        }else if(type == TIMElemType.Custom){
            TIMCustomElem customElem = (TIMCustomElem) elem;
            // The payload is decoded with the platform default charset and parsed as JSON; only
            // type 2 is rendered, so the recycled row is cleared first.
            binding.meMsgContainer.removeAllViews();
            binding.otherMsgContainer.removeAllViews();
            String str = new String(customElem.getData());
            try {
                JSONObject jsonObject = new JSONObject(str);
                // optInt gives 0 when the type key is missing, so such payloads, like any type
                // other than 2, leave both containers empty.
                int customType = jsonObject.optInt("type");
                // 2: event invitation message
                if(customType == 2){
                    // The whole payload is parsed again into CustomMsgModel, whose event supplies
                    // the card's name, kind and location.
                    CustomMsgModel customMsgModel = new Gson().fromJson(str, CustomMsgModel.class);
                    // Gson returns null for an empty payload; the row then stays empty.
                    if (customMsgModel == null) return;
                    final InviteCustomModel inviteCustomModel = customMsgModel.getEvent();
                    // Both containers were cleared above, so only the side chosen here receives
                    // the card.
                    if(msgModel.isSelf()){
                        binding.meMsgContainer.removeAllViews();
                        View view = inflater.inflate(R.layout.item_msg_event, null);
                        TextView title = view.findViewById(R.id.title);
                        TextView location = view.findViewById(R.id.location);
                        ImageView eventTypeIv = view.findViewById(R.id.event_type);
                        // The title joins the invitation name with the display name
                        // EventType.getEventType returns for its kind; own cards switch both texts
                        // to white.
                        title.setText(context.getString(R.string.msg_event_title,
                                inviteCustomModel.getName(), EventType.getEventType(inviteCustomModel.getKind(), context).getName()));
                        location.setText(inviteCustomModel.getLocation());
                        title.setTextColor(context.getResources().getColor(R.color.white));
                        location.setTextColor(context.getResources().getColor(R.color.white));
                        setEventTypeIV(inviteCustomModel.getKind(), eventTypeIv);
                        binding.meMsgContainer.addView(view);

                        // The listener keeps the invitation parsed in this bind, so a tap reports
                        // this row's event.
                        binding.meMsgContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(callback != null){
                                    callback.eventClick(inviteCustomModel);
                                }
                            }
                        });
                    }else{
                        // Cards from others keep the layout's own text colours and otherwise
                        // mirror the own-message branch.
                        binding.otherMsgContainer.removeAllViews();
                        View view = inflater.inflate(R.layout.item_msg_event, null);
                        TextView title = view.findViewById(R.id.title);
                        TextView location = view.findViewById(R.id.location);
                        ImageView eventTypeIv = view.findViewById(R.id.event_type);
                        title.setText(context.getString(R.string.msg_event_title, inviteCustomModel.getName(), EventType.getEventType(inviteCustomModel.getKind(), context).getName()));
                        location.setText(inviteCustomModel.getLocation());
                        setEventTypeIV(inviteCustomModel.getKind(), eventTypeIv);
                        binding.otherMsgContainer.addView(view);

                        binding.otherMsgContainer.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(callback != null){
                                    callback.eventClick(inviteCustomModel);
                                }
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                // Malformed JSON is only logged and the row stays empty.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_msg;
    }

    /**
     * Replacing the callback also affects rows already bound, since each listener reads the field
     * at tap time.
     */
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Receivers of row events: resendMsg gets the message whose send-fail sign was tapped,
     * imageClick the picture URL, eventClick the invitation model, and itemClick carries no data.
     */
    public interface Callback{
        void resendMsg(ChatMsgModel model);
        void eventClick(InviteCustomModel inviteModel);
        void imageClick(String path);
        void itemClick();
    }
}
