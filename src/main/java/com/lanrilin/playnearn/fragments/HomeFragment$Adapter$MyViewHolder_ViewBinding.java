/*
 * Wires a HomeFragment list row's seven view fields to the views found under that row's root, and
 * clears them again on unbind. The constructor looks up each view by resource id and throws if a
 * view is missing or has the wrong type. unbind may run only once.
 */
package com.lanrilin.playnearn.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrilin.playnearn.R;

public class HomeFragment$Adapter$MyViewHolder_ViewBinding implements Unbinder {
  private HomeFragment.Adapter.MyViewHolder target;

  public HomeFragment$Adapter$MyViewHolder_ViewBinding(HomeFragment.Adapter.MyViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.offer_img, "field 'imageView'", ImageView.class);
    target.rate_pp = Utils.findRequiredViewAsType(source, R.id.rate_pp, "field 'rate_pp'", ImageView.class);
    target.newOffer = Utils.findRequiredViewAsType(source, R.id.new_offer, "field 'newOffer'", ImageView.class);
    target.offerName = Utils.findRequiredViewAsType(source, R.id.offer_name, "field 'offerName'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.card = Utils.findRequiredViewAsType(source, R.id.lay_card, "field 'card'", RelativeLayout.class);
    target.background = Utils.findRequiredView(source, R.id.back, "field 'background'");
  }

  @Override
  public void unbind() {
    HomeFragment.Adapter.MyViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call fails here
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.rate_pp = null;
    target.newOffer = null;
    target.offerName = null;
    target.subtitle = null;
    target.card = null;
    target.background = null;
  }
}
