/*
 * Fills PayoutsFragment's eight view fields from the fragment's root view and clears them on
 * unbind. The constructor looks up each view by id and throws if one is missing or has a different
 * class from its field, such as the CardView or the SwipeRefreshLayout. unbind can be called only
 * once; a second call throws.
 */
package com.lanrilin.playnearn.fragments;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilin.playnearn.R;

public class PayoutsFragment_ViewBinding implements Unbinder {
  private PayoutsFragment target;

  public PayoutsFragment_ViewBinding(PayoutsFragment target, View source) {
    this.target = target;

    target.payoutLayout = Utils.findRequiredViewAsType(source, R.id.payout_lay, "field 'payoutLayout'", LinearLayout.class);
    target.historyLayout = Utils.findRequiredViewAsType(source, R.id.history_lay, "field 'historyLayout'", LinearLayout.class);
    target.payoutTextView = Utils.findRequiredViewAsType(source, R.id.payouts, "field 'payoutTextView'", TextView.class);
    target.historyTextView = Utils.findRequiredViewAsType(source, R.id.history, "field 'historyTextView'", TextView.class);
    // The no-history view must be a CardView in the layout, or this lookup throws when the
    // fragment's views are bound.
    target.noHistoryView = Utils.findRequiredViewAsType(source, R.id.no_history_lay, "field 'noHistoryView'", CardView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_lay, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.historyRecyclerView = Utils.findRequiredViewAsType(source, R.id.history_list, "field 'historyRecyclerView'", RecyclerView.class);
    target.payoutRecyclerView = Utils.findRequiredViewAsType(source, R.id.payout_list, "field 'payoutRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PayoutsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later unbind call reaches the check above and throws.
    this.target = null;

    target.payoutLayout = null;
    target.historyLayout = null;
    target.payoutTextView = null;
    target.historyTextView = null;
    target.noHistoryView = null;
    target.swipeRefreshLayout = null;
    target.historyRecyclerView = null;
    target.payoutRecyclerView = null;
  }
}
