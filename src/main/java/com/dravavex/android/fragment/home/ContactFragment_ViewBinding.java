/*
 * Wires ContactFragment to its layout. The constructor looks up four required views by id and
 * stores them in the fragment's fields, then attaches a debounced click listener to the new_friend
 * view that forwards to the fragment's onClick. unbind reverses this exactly once by clearing the
 * fields and the listener, and a second call throws.
 */
package com.dravavex.android.fragment.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravavex.android.R;
import com.zero.commonlibrary.view.loadmore.CommonRefreshLayout;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View view2131230991;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    target.searchET = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchET'", EditText.class);
    target.alphaListView = Utils.findRequiredViewAsType(source, R.id.alpha_list, "field 'alphaListView'", RecyclerView.class);
    target.contactListView = Utils.findRequiredViewAsType(source, R.id.contact_list, "field 'contactListView'", CommonRefreshLayout.class);
    target.msgCountTV = Utils.findRequiredViewAsType(source, R.id.msg_count, "field 'msgCountTV'", TextView.class);
    view = Utils.findRequiredView(source, R.id.new_friend, "method 'onClick'");
    view2131230991 = view;
    // DebouncingOnClickListener collapses quick repeated taps before doClick, so they do not reach
    // the fragment's onClick as separate clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes the guard above fire on any later call to
    // unbind.
    this.target = null;

    target.searchET = null;
    target.alphaListView = null;
    target.contactListView = null;
    target.msgCountTV = null;

    view2131230991.setOnClickListener(null);
    view2131230991 = null;
  }
}
