/*
 * Binds the one image view of a payout method tile to its holder's img field by id. unbind clears
 * that field and the stored holder, and throws if it is called a second time.
 */
package com.lanrilin.playnearn.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilin.playnearn.R;

public class PayoutsFragment$PayoutAdapter$MyViewHolder_ViewBinding implements Unbinder{
  private PayoutsFragment.PayoutAdapter.MyViewHolder target;

  public PayoutsFragment$PayoutAdapter$MyViewHolder_ViewBinding(PayoutsFragment.PayoutAdapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.payout_img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    PayoutsFragment.PayoutAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
  }
}
