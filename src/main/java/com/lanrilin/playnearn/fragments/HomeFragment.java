/*
 * Shows a fixed vertical list of eight rows and runs the matching screen or action when a row is
 * tapped. onCreateView loads the title and subtitle string arrays, then gives a new Adapter to the
 * RecyclerView. The Adapter reads those arrays and the icon and colour tables by position, so each
 * needs an entry for positions 0 to 6. Position 7 is a taller banner row that shows the rating
 * image and reads none of the tables. A tap starts an activity for a result with request code 1,
 * calls a method on the host MainActivity, or opens a browser chooser.
 */
package com.lanrilin.playnearn.fragments;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrilin.playnearn.PNEApp;
import com.lanrilin.playnearn.R;
import com.lanrilin.playnearn.activities.BreakCubeActivity;
import com.lanrilin.playnearn.activities.CheckInActivity;
import com.lanrilin.playnearn.activities.InviteActivity;
import com.lanrilin.playnearn.activities.MainActivity;
import com.lanrilin.playnearn.activities.SlotActivity;

public class HomeFragment extends Fragment {

    private View rootView;
    private String[] offerTitles;
    private String[] offerSubtitles;
    /**
     * Indexed by row position 0 to 6, so the order must match offerTitles, offerSubtitles and
     * offerColors.
     */
    private int[] offerIcons = {R.drawable.daily_check, R.drawable.break_cube, R.drawable.slot, R.drawable.watch_video, R.drawable.invite_friend, R.drawable.share, R.drawable.fb_like};
    /**
     * Colour resource ids for each row's background, one for each position from 0 to 6.
     */
    private int[] offerColors = {R.color.clr1, R.color.clr2, R.color.clr3, R.color.clr4, R.color.clr5, R.color.clr6, R.color.clr7};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_home_fragment, container,
                false);

        // Loaded before the adapter is built, because bindHolder reads both arrays by position;
        // with fewer than seven entries, binding rows 0 to 6 would throw.
        offerTitles = getActivity().getResources().getStringArray(R.array.array_1);
        offerSubtitles = getActivity().getResources().getStringArray(R.array.array_2);


        RecyclerView action_list = rootView.findViewById(R.id.action_list);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        action_list.setLayoutManager(layoutmanager);
        // The Adapter constructor calls getActivity().getResources(), so it has to be created
        // while the fragment is attached, as it is here.
        action_list.setAdapter(new Adapter());
        return rootView;
    }

    /**
     * Computes the row and banner sizes once in its constructor and reuses the same two
     * LayoutParams objects for every bind.
     */
    public class Adapter extends RecyclerView.Adapter {
        private FrameLayout.LayoutParams rowLayoutParams;
        private FrameLayout.LayoutParams bannerLayoutParams;
        private Resources resources;

        public Adapter() {
            // Integer division gives one ninth of the screen height; for example, a
            // 1920-pixel-high display gives 213-pixel rows.
            int rowHeight = PNEApp.getScreenDisplay().getHeight() / 9;
            rowLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, rowHeight);

            double width = PNEApp.getScreenDisplay().getWidth();
            // The banner keeps a width-to-height ratio of 1.8, truncated to int; for example, a
            // 1080-pixel-wide display gives a 600-pixel-high banner.
            bannerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (width / 1.8));
            // Kept so that bindHolder can resolve colour ids without asking the activity again.
            resources = getActivity().getResources();
        }

        /**
         * viewType is always 0 because getItemViewType is not overridden, and it is unused.
         */
        public MyViewHolder createHolder(final ViewGroup parent, final int viewType) {
            // attachToRoot is false because the RecyclerView adds the row to its parent itself.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_raw, parent, false);
            return new MyViewHolder(itemView);
        }

        public void bindHolder(Adapter.MyViewHolder holder, final int position) {
            // There is only one view type, so one holder can serve both kinds of row; each branch
            // therefore sets the card size and the visibility of the rating image and the
            // new-offer badge again.
            if (position != 7) {
                holder.background.setBackgroundColor(resources.getColor(offerColors[position]));
                holder.card.setLayoutParams(rowLayoutParams);
                holder.imageView.setImageResource(offerIcons[position]);
                holder.offerName.setText(offerTitles[position]);
                holder.subtitle.setText(offerSubtitles[position]);
                // The rating image appears only in the banner row.
                holder.rate_pp.setVisibility(View.GONE);
                // Row 4 (invite) is the only row that shows the new-offer badge.
                if (position == 4) {
                    holder.newOffer.setVisibility(View.VISIBLE);
                } else {
                    holder.newOffer.setVisibility(View.GONE);
                }
            } else {
                holder.card.setLayoutParams(bannerLayoutParams);
                holder.rate_pp.setVisibility(View.VISIBLE);
                holder.newOffer.setVisibility(View.GONE);
            }

            // The listener captures the position given at bind time, and each rebind replaces it,
            // so a recycled holder always acts for the row it currently shows.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == 0) {
                        Intent intent = new Intent(getActivity(), CheckInActivity.class);
                        // Called on the Fragment, so the result is delivered to this fragment's
                        // onActivityResult under request code 1; rows 1, 2 and 4 use the same
                        // code.
                        startActivityForResult(intent, 1);
                    } else if (position == 1) {
                        Intent intent = new Intent(getActivity(), BreakCubeActivity.class);
                        startActivityForResult(intent, 1);
                    } else if (position == 2) {
                        Intent intent = new Intent(getActivity(), SlotActivity.class);
                        startActivityForResult(intent, 1);
                    } else if (position == 3) {
                        ((MainActivity) getActivity()).watchVideo();
                    } else if (position == 4) {
                        Intent intent = new Intent(getActivity(), InviteActivity.class);
                        startActivityForResult(intent, 1);
                    } else if (position == 5) {
                        ((MainActivity) getActivity()).shareApp();
                    } else if (position == 6) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://fanpage.example/"));
                        // Wrapping the view intent in a chooser makes the user pick a browser
                        // instead of going straight to a default one.
                        intent = Intent.createChooser(intent, "Select Browser");
                        startActivity(intent);
                    } else if (position == 7) {
                        ((MainActivity) getActivity()).rateApp();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Seven offer rows plus the banner; raising this count needs longer tables too, or
            // bindHolder will index past their ends.
            return 8;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns a MyViewHolder.
            bindHolder((MyViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.offer_img)
            ImageView imageView;

            @BindView(R.id.rate_pp)
            ImageView rate_pp;

            @BindView(R.id.new_offer)
            ImageView newOffer;

            @BindView(R.id.offer_name)
            TextView offerName;

            @BindView(R.id.subtitle)
            TextView subtitle;

            @BindView(R.id.lay_card)
            RelativeLayout card;

            @BindView(R.id.back)
            View background;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Fills the @BindView fields through the generated binding class; bindHolder
                // depends on them being set here.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
