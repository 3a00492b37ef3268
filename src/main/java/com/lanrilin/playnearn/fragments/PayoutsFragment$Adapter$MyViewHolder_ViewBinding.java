/*
 * Connects a payout history row's views to its holder's fields, and later releases them. The
 * constructor stores the holder and looks up seven views in the row by id, each required and
 * type-checked. unbind is meant to follow one construction, a single time.
 */
package com.lanrilin.playnearn.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilin.playnearn.R;

public class PayoutsFragment$Adapter$MyViewHolder_ViewBinding implements Unbinder{
  private PayoutsFragment.Adapter.MyViewHolder target;

  public PayoutsFragment$Adapter$MyViewHolder_ViewBinding(PayoutsFragment.Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is missing from the row
    // layout or the view there has a different type.
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.payout = Utils.findRequiredViewAsType(source, R.id.payout, "field 'payout'", TextView.class);
    target.pending = Utils.findRequiredViewAsType(source, R.id.pending, "field 'pending'", TextView.class);
    target.success = Utils.findRequiredViewAsType(source, R.id.success, "field 'success'", ImageView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.lay_card, "field 'relativeLayout'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.logo_img, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayoutsFragment.Adapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null. The null check on the
    // local copy catches that before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.date = null;
    target.payout = null;
    target.pending = null;
    target.success = null;
    target.relativeLayout = null;
    target.imageView = null;
  }

}
