/*
 * Wires MediaFragment to its view by looking up the media_list refresh layout and assigning it to
 * the fragment's field. unbind clears that field and can run only once.
 */
package com.dravavex.android.fragment.event;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravavex.android.R;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;

public class MediaFragment_ViewBinding implements Unbinder {
  private MediaFragment target;

  @UiThread
  public MediaFragment_ViewBinding(MediaFragment target, View source) {
    this.target = target;

    target.mediaListView = Utils.findRequiredViewAsType(source, R.id.media_list, "field 'mediaListView'", CommonRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaFragment target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaListView = null;
  }
}
