/*
 * Shows pending friend requests and lets the user accept or reject each one. init sets up the
 * adapter and starts an asynchronous fetch through TIMFriendshipManager. It also zeroes the stored
 * contact-message count and broadcasts the unread-count action for its receivers. The adapter
 * calls accept and refuse with a row position. Each sends a friend response for that row's
 * identifier and fetches the list again on success, and accept also broadcasts the new friend's
 * id.
 */
package com.dravavex.android.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravavex.android.R;
import com.dravavex.android.activity.base.DravaVexBaseActivity;
import com.dravavex.android.adapter.NewFriendAdapter;
import com.dravavex.android.manager.DravaVexIMManager;
import com.dravavex.android.manager.UserManager;
import com.dravavex.android.model.DataModel;
import com.tencent.TIMFriendAddResponse;
import com.tencent.TIMFriendFutureItem;
import com.tencent.TIMFriendFutureMeta;
import com.tencent.TIMFriendResponseType;
import com.tencent.TIMFriendResult;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGetFriendFutureListSucc;
import com.tencent.TIMValueCallBack;
import com.zero.commonlibrary.util.ToastUtils;

import java.util.List;

public class MyNewFriendActivity extends DravaVexBaseActivity<UserManager> implements NewFriendAdapter.Callback {
  @BindView(R.id.friend_list)
  RecyclerView recyclerView;

  private NewFriendAdapter adapter;

  @Override
  public UserManager getManager() {
    return new UserManager(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_friends);
    ButterKnife.bind(this);
    setTitle(getString(R.string.new_friend));
    init();
  }

  private void init() {
    adapter = new NewFriendAdapter(this);
    adapter.setCallback(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    getData();
    // 清除通知
    DataModel dataModel = DravaVexIMManager.getSysData();
    dataModel.setContactMsgCount(0);
    DravaVexIMManager.saveSysData(dataModel);
    // 发送广播
    sendBroadcast(new Intent("com_dravavex_android_im_msg_unread_count_action"));
  }

  private void getData() {
    TIMFriendFutureMeta timFriendFutureMeta = new TIMFriendFutureMeta();
    timFriendFutureMeta.setReqNum(30);
    timFriendFutureMeta.setDecideSeq(10);
    timFriendFutureMeta.setPendencySeq(20);
    // The numeric arguments and meta values are fixed constants. An error is ignored and the list
    // stays as it was, while a success replaces the whole list with the returned items.
    TIMFriendshipManager.getInstance().getFutureFriends(37, 13, null, timFriendFutureMeta, new TIMValueCallBack<TIMGetFriendFutureListSucc>() {
      @Override
      public void onError(int i, String s) {

      }

      @Override
      public void onSuccess(TIMGetFriendFutureListSucc timGetFriendFutureListSucc) {
        List<TIMFriendFutureItem> futureItems = timGetFriendFutureListSucc.getItems();
        adapter.clearData();
        adapter.addData(futureItems);
      }
    });
  }

  @Override
  public void accept(final int position) {
    TIMFriendAddResponse rsp = new TIMFriendAddResponse();
    rsp.setIdentifier(adapter.getItem(position).getIdentifier());
    rsp.setType(TIMFriendResponseType.AgreeAndAdd);
    TIMFriendshipManager.getInstance().addFriendResponse(rsp, new TIMValueCallBack<TIMFriendResult>() {
      @Override
      public void onError(int i, String s) {
        ToastUtils.show(MyNewFriendActivity.this, s);
      }

      @Override
      public void onSuccess(TIMFriendResult timFriendResult) {
        ToastUtils.show(MyNewFriendActivity.this, getString(R.string.has_add_as_friend));
        // getData is asynchronous, so the adapter still holds the old rows when the identifier
        // below is read at the same position.
        getData();
        // Receivers of this action get the accepted user's id under add_friend_id.
        Intent intent = new Intent("com_dravavex_android_im_fragment_contact_action");
        intent.putExtra("add_friend_id", adapter.getItem(position).getIdentifier());
        sendBroadcast(intent);
      }
    });
  }

  @Override
  public void refuse(int position) {
    TIMFriendAddResponse rsp = new TIMFriendAddResponse();
    rsp.setIdentifier(adapter.getItem(position).getIdentifier());
    // A rejection only refreshes this list; unlike accept, it sends no contact broadcast.
    rsp.setType(TIMFriendResponseType.Reject);
    TIMFriendshipManager.getInstance().addFriendResponse(rsp, new TIMValueCallBack<TIMFriendResult>() {
      @Override
      public void onError(int i, String s) {
        ToastUtils.show(MyNewFriendActivity.this, s);
      }

      @Override
      public void onSuccess(TIMFriendResult timFriendResult) {
        ToastUtils.show(MyNewFriendActivity.this, getString(R.string.has_refuse_add_friend));
        getData();
      }
    });
  }
}
