/*
 * Shows a payout screen with two tabs, one of three payout method tiles and one of past payout
 * requests, and sends new cashout requests. onCreateView builds everything once, and setupDialogs
 * must run before the tiles or the spinner are used, since it creates the dialogs, inputs and
 * progressDialog they touch. A tile tap runs selectPayoutType, which checks the balance, sets
 * payoutType and redeemOptions and opens the payout dialog. A spinner pick runs
 * onRedeemOptionSelected, which sets redeemPoints, and the redeem button validates the inputs for
 * payoutType and calls submitPayout. An accepted request records a negative transaction, refreshes
 * credits and reloads history through loadPayoutHistory.
 */
package com.lanrilin.playnearn.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrilin.playnearn.PNEApp;
import com.lanrilin.playnearn.R;
import com.lanrilin.playnearn.activities.MainActivity;
import com.lanrilin.playnearn.models.ApiResponse;
import com.lanrilin.playnearn.models.CreditBalance;
import com.lanrilin.playnearn.models.UserAccount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PayoutsFragment extends Fragment implements View.OnClickListener
{
    @BindView(R.id.history_lay)
    LinearLayout historyLayout;
    @BindView(R.id.payout_lay)
    LinearLayout payoutLayout;
    @BindView(R.id.history)
    TextView historyTextView;
    @BindView(R.id.payouts)
    TextView payoutTextView;
    @BindView(R.id.no_history_lay)
    CardView noHistoryView;
    @BindView(R.id.history_list)
    RecyclerView historyRecyclerView;
    @BindView(R.id.payout_list)
    RecyclerView payoutRecyclerView;
    @BindView(R.id.refresh_lay)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The current list of redeem options. The spinner adapter reads row text from this field and
     * the selection listener indexes it by position, so both must see the same list.
     * selectPayoutType replaces it.
     */
    private List<CreditBalance> redeemOptions;
    private Spinner payoutSpinner;
    private View rootView;
    /**
     * Holds the method-specific inputs, the option spinner and the redeem button. It is built once
     * in setupDialogs and reopened on each tile tap.
     */
    private Dialog payoutDialog;
    private Button redeemButton;
    private TextView redeemPointsView,redeemAmountView;
    /**
     * paypalNameInput is never hidden and is sent as the name with every request, whatever the
     * method; emailInput serves Amazon Pay.
     */
    private EditText paypalEmailInput,emailInput,paytmMobileInput,paypalNameInput;
    /**
     * Set only when the current balance covers the selected option. It is sent as-is to
     * requestCashout and, negated, recorded as a local transaction.
     */
    private String redeemPoints = "";
    // 11 = PayPal, 12 = Paytm, 13 = Amazon Pay
    private int payoutType = 11;
    /**
     * Shown instead of the payout dialog when the balance is below the payout minimum.
     */
    private Dialog notEnoughCreditDialog;
    /**
     * Result dialog used for both outcomes; showResultDialog sets its icon and message.
     */
    private Dialog successDialog;
    private TextView successMessageView;
    private ImageView successIconView;
    private MainActivity mainActivity;
    /**
     * Formats creation times in history rows as a two-digit day, a short month name and a
     * four-digit year. Month names follow the device's default locale.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
    /**
     * Kept so that loadPayoutHistory can replace the history rows after each fetch.
     */
    private Adapter historyAdapter;
    private Resources resources;


    /**
     * Reloads the balance asynchronously and compares it with the option's credit total. If the
     * balance falls short, the spinner is reset to the first option, which fires this method again
     * for that option only when the selection actually changes. Otherwise the dialog labels are
     * filled and redeemPoints is set; for example, a total of 5000 gives "5000".
     */
    private void onRedeemOptionSelected(final CreditBalance option)
    {
        progressDialog.show();

        new PNEApp.LoadCreditsTask(new PNEApp.CreditsCallback() {
            @Override
            public void onCreditsLoaded(int credits) {
                progressDialog.dismiss();
                if(credits < option.getCreditTotal())
                {
                    payoutSpinner.setSelection(0);
                    Toast.makeText(getActivity(),"You don't have enough points",Toast.LENGTH_LONG).show();
                }
                else
                {
                    redeemPointsView.setText(String.format("Redeem Points : %s",option.getCreditString()));
                    redeemAmountView.setText(String.format("Redeem Amount : %s",option.getPayout()));
                    redeemPoints =  String.valueOf(option.getCreditTotal());
                }
            }
        }).execute();

    }

    /**
     * Sends the cashout request with the selected points, the payout target and the name input.
     * The redeem handler passes exactly one non-empty target, an email for types 11 and 13 or a
     * mobile number for 12. The dialog is closed and the button disabled first, so no second
     * request starts from it until a response or failure enables it again.
     */
    private void submitPayout(String payPalEmail,String mobileNumber)
    {
        progressDialog.show();
        payoutDialog.dismiss();
        redeemButton.setEnabled(false);
        Log.e("params",PNEApp.getZenderNonce()+"*"+PNEApp.getPointsManager().getUserProfile().getProfileId()+"*"+payPalEmail+"*"+paypalNameInput.getText().toString()+"*"+redeemPoints+"*"+mobileNumber+"*"+payoutType+"*"+ PNEApp.getLocalIpAddress(true));
        PNEApp.getApiService().requestCashout(PNEApp.getSignatureHash(),
                PNEApp.getZenderNonce(),
                PNEApp.getPointsManager().getUserProfile().getProfileId(),
                redeemPoints,
                payPalEmail,
                mobileNumber,
                paypalNameInput.getText().toString(),
                String.valueOf(payoutType),
                PNEApp.getLocalIpAddress(true)).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                progressDialog.dismiss();
                // Only a 200 from code() together with success 1 counts as accepted. The balance is
                // changed only on that path.
                if(response.code() == 200)
                {
                    if(response.body().getSuccess() == 1 )
                    {
                        // The points are recorded locally as a negative amount (redeemPoints
                        // "5000" records -5000) before the activity refreshes its shown credits.
                        int credits = (-Integer.parseInt(redeemPoints));

                        PNEApp.getInstance().addTransaction("PAYOUT REQUEST",credits);

                        mainActivity.refreshCredits();
                        // Inputs are cleared only after acceptance, so a rejected request leaves
                        // them filled for another try.
                        paypalNameInput.getText().clear();
                        paypalEmailInput.getText().clear();
                        paytmMobileInput.getText().clear();
                        emailInput.getText().clear();
                        paypalEmailInput.clearFocus();
                        redeemButton.setEnabled(true);
                        showResultDialog("Done",resources.getString(R.string.reddem_success_msg),R.drawable.right);
                        // Reloads history so that the new request shows up in the history tab.
                        loadPayoutHistory();
                    }
                    else
                    {
                        redeemButton.setEnabled(true);
                        showResultDialog("Failed",resources.getString(R.string.redeem_failed_msg),R.drawable.wrong);

                    }
                }
                else
                {
                    redeemButton.setEnabled(true);
                    showResultDialog("Failed",resources.getString(R.string.redeem_failed_msg),R.drawable.wrong);
                }

            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // When the call fails without a response, the PayPal name and email inputs are
                // cleared and the button is enabled again. The activity's loader shows its error
                // state, after null checks on the activity and the loader.
                progressDialog.dismiss();
                paypalNameInput.getText().clear();
                paypalEmailInput.getText().clear();
                paypalEmailInput.clearFocus();
                redeemButton.setEnabled(true);
                if(mainActivity != null && mainActivity.loader != null)
                {
                    mainActivity.loader.showError();
                }

            }
        });


    }

    /**
     * message becomes the dialog text, and icon is a drawable id; title is not shown. The same
     * dialog serves both success and failure.
     */
    private void showResultDialog(String title, String message, int icon)
    {
        successIconView.setImageResource(icon);
        successMessageView.setText(message);
        successDialog.show();
    }

    public static boolean isValidEmail(CharSequence target) {
        // Null or empty input is rejected before the pattern check. The match must cover the whole
        // input.
        return !TextUtils.isEmpty(target)
                && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    private void setupSpinner()
    {
        // Builds a fresh adapter over redeemOptions. It is called after every list change so that
        // the spinner's count matches the list the selection listener indexes.
        payoutSpinner.setAdapter(new PayoutSpinnerAdapter(getActivity(),redeemOptions));
    }

    /**
     * Created at the end of setupDialogs and shared by every balance check and network call here,
     * so none of them may run before it exists.
     */
    private ProgressDialog progressDialog;

    /**
     * Fetches this user's payout requests and fills the history list. The refresh indicator and
     * progress dialog are stopped on every outcome, even when they were not showing. Rows change
     * only on a 200 with success 1 and non-null data; any other response leaves the list and the
     * no-history card as they were.
     */
    private void loadPayoutHistory()
    {
        PNEApp.getApiService().fetchPayoutHistory(PNEApp.getSignatureHash(),PNEApp.getZenderNonce(),PNEApp.getPointsManager().getUserProfile().getProfileId()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                swipeRefreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                if(response.code() == 200)
                {
                    if(response.body().getSuccess() ==  1 && response.body().getData() != null)
                    {
                        noHistoryView.setVisibility(View.GONE);
                        // The payload is written to JSON and parsed again with a TypeToken, which
                        // turns whatever getData returns into a typed List<UserAccount>.
                        Gson gson = new Gson();
                        String data = gson.toJson(response.body().getData());
                        List<UserAccount> accounts = gson.fromJson(data,new TypeToken<List<UserAccount>>(){}.getType());
                        // An empty list shows the no-history card but does not remove rows left
                        // from an earlier load.
                        if(accounts != null && accounts.size() > 0)
                        {
                            historyAdapter.setItems(accounts);
                        }
                        else
                        {
                            noHistoryView.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                swipeRefreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                if(mainActivity != null && mainActivity.loader != null)
                {
                    mainActivity.loader.showError();
                }    }
        });
    }


    /**
     * Builds the payout, not-enough-credit and result dialogs and caches their views in fields
     * that the other methods use. The progress dialog is created only if absent, so a repeated
     * call keeps the same one.
     */
    private void setupDialogs()
    {
        payoutDialog = new Dialog(mainActivity);
        payoutDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        payoutDialog.setContentView(R.layout.payout_dialog);
        payoutDialog.setCancelable(true);
        LinearLayout card = payoutDialog.findViewById(R.id.lay_card);
        // The card takes nine tenths of the screen width and the screen height divided by 1.8,
        // truncated. On a 1080 by 1920 display that is 1080 - 108 = 972 wide by 1066 high.
        int width = PNEApp.getScreenDisplay().getWidth() - PNEApp.getScreenDisplay().getWidth()/10;
        int height =  (int) (PNEApp.getScreenDisplay().getHeight()/1.8);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        card.setLayoutParams(params);

        paypalEmailInput = payoutDialog.findViewById(R.id.paypal_email);
        paypalNameInput = payoutDialog.findViewById(R.id.paypal_name);
        redeemButton = payoutDialog.findViewById(R.id.redeem);
        payoutDialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                payoutDialog.dismiss();
            }
        });

        redeemPointsView = payoutDialog.findViewById(R.id.redeem_Credit);
        redeemAmountView= payoutDialog.findViewById(R.id.payout);

        paytmMobileInput = payoutDialog.findViewById(R.id.paytm_mob);
        emailInput = payoutDialog.findViewById(R.id.email);


        payoutSpinner = payoutDialog.findViewById(R.id.spinner);

        // Starts with the primary list to match the default payoutType of 11; selectPayoutType
        // swaps it later.
        redeemOptions = PNEApp.getPrimaryItems();
        setupSpinner();

        payoutSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes redeemOptions directly. This lines up with the spinner rows
                // only because setupSpinner builds the adapter from that same field.
                onRedeemOptionSelected(redeemOptions.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        redeemButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each branch needs the name field plus that type's target field to be non-empty;
                // if either is empty, nothing happens and no error is shown. PayPal and Amazon Pay
                // then need a valid email, and Paytm needs a number exactly 12 characters long.
                if (payoutType == 11)
                {
                    if (!(paypalEmailInput.getText().toString().isEmpty()) && !(paypalNameInput.getText().toString().isEmpty()))
                    {
                        if(isValidEmail(paypalEmailInput.getText().toString()))
                        {
                            submitPayout(paypalEmailInput.getText().toString(), "");
                        }
                        else
                        {
                            paypalEmailInput.setError("Enter Valid  Email");
                        }
                    }
                }
                else if (payoutType == 12)
                {
                    if ((!paytmMobileInput.getText().toString().isEmpty()) && (!paypalNameInput.getText().toString().isEmpty()))
                    {
                        if(paytmMobileInput.getText().length()==12)
                        {
                            submitPayout("", paytmMobileInput.getText().toString());
                        }
                        else
                        {
                            paytmMobileInput.setError("Enter valid  mobile number with country code");
                        }

                    }
                }
                else if(payoutType == 13)
                {
                    if ((!emailInput.getText().toString().isEmpty()) && !(paypalNameInput.getText().toString().isEmpty()))
                    {
                        if(isValidEmail(emailInput.getText().toString()))
                        {
                            submitPayout(emailInput.getText().toString(), "");
                        }
                        else emailInput.setError("Enter Valid  Email");

                    }
                }
            }
        });

        notEnoughCreditDialog = new Dialog(getActivity());
        notEnoughCreditDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        notEnoughCreditDialog.setContentView(R.layout.not_enough_credit_dailog);
        notEnoughCreditDialog.setCancelable(true);
        notEnoughCreditDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                notEnoughCreditDialog.dismiss();
            }
        });


        successDialog = new Dialog(getActivity());
        successDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        successDialog.setContentView(R.layout.success_reddem_dialog);
        successDialog.setCancelable(true);

        successMessageView = successDialog.findViewById(R.id.msg);
        successIconView= successDialog.findViewById(R.id.icon_action);

        successDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                successDialog.dismiss();
            }
        });

        if(progressDialog == null)
        {
            progressDialog  = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
        }
    }


    /**
     * typeIndex is the tile position from PayoutAdapter: 0 is PayPal, 1 is Paytm and 2 is Amazon
     * Pay. After a fresh balance check, it shows only that method's target input and swaps in its
     * option list. Paytm uses the secondary list and the others the primary one. It then rebuilds
     * the spinner and opens the payout dialog.
     */
    private void selectPayoutType(final int typeIndex)
    {
        progressDialog.show();
        new PNEApp.LoadCreditsTask(new PNEApp.CreditsCallback() {
            @Override
            public void onCreditsLoaded(int credits)
            {
                progressDialog.dismiss();
                // a payout needs a balance of at least 200000 points
                if(credits >= 200000)
                {
                    // An index outside 0 to 2 keeps the previous type and list but still opens the
                    // dialog.
                    switch (typeIndex)
                    {
                        case 0:
                            payoutType=11;
                            paypalEmailInput.setVisibility(View.VISIBLE);
                            paytmMobileInput.setVisibility(View.GONE);
                            emailInput.setVisibility(View.GONE);
                            redeemOptions = PNEApp.getPrimaryItems();
                            break;
                        case 1:
                            payoutType=12;
                            paypalEmailInput.setVisibility(View.GONE);
                            paytmMobileInput.setVisibility(View.VISIBLE);
                            emailInput.setVisibility(View.GONE);
                            redeemOptions = PNEApp.getSecondaryItems();
                            break;
                        case 2:
                            payoutType=13;
                            paypalEmailInput.setVisibility(View.GONE);
                            paytmMobileInput.setVisibility(View.GONE);
                            emailInput.setVisibility(View.VISIBLE);
                            redeemOptions = PNEApp.getPrimaryItems();
                            break;
                    }

                    setupSpinner();
                    payoutDialog.show();
                }
                else
                {
                    notEnoughCreditDialog.show();
                }
            }
        }).execute();
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and wired only on the first call. Later calls return the cached
        // rootView, so bindings, adapters, dialogs and the first history load are not repeated.
        if(rootView == null)
        {
            //inflating our root view
            rootView = inflater.inflate(R.layout.layout_payuots_fragment,container,false);
            ButterKnife.bind(this,rootView);
            mainActivity = (MainActivity)getActivity();
            resources = getActivity().getResources();
            payoutTextView.setOnClickListener(this);
            historyTextView.setOnClickListener(this);
            payoutRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
            historyRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
            historyAdapter = new Adapter();
            historyRecyclerView.setAdapter(historyAdapter);
            payoutRecyclerView.setAdapter(new PayoutAdapter());
            setupDialogs();
            loadPayoutHistory();
            TextView instruction = rootView.findViewById(R.id.instruction);
            // Marking the instruction text as selected lets it scroll if its layout uses marquee
            // ellipsizing.
            instruction.setSelected(true);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    loadPayoutHistory();
                }
            });

        }

        //returning our root view
        return rootView;
    }



    /**
     * Takes epoch milliseconds; a null argument throws when it is unboxed.
     */
    public String formatDate(Long date)
    {
        return dateFormat.format(new Date(date));
    }

    /**
     * Switches between the two tabs. The chosen tab gets its filled drawable and white text, the
     * other loses its background and takes the primary colour, and only the matching layout stays
     * visible.
     */
    @Override
    public void onClick(View v)
    {
        int id = v.getId();

        switch (id)
        {
            case R.id.history:
                payoutTextView.setBackgroundDrawable(null);
                payoutTextView.setTextColor(resources.getColor(R.color.colorPrimary));
                historyTextView.setBackgroundDrawable(resources.getDrawable(R.drawable.selected_tab_r));
                historyTextView.setTextColor(Color.WHITE);
                payoutLayout.setVisibility(View.GONE);
                historyLayout.setVisibility(View.VISIBLE);

                break;

            case R.id.payouts:
                historyTextView.setBackgroundDrawable(null);
                historyTextView.setTextColor(resources.getColor(R.color.colorPrimary));
                payoutTextView.setBackgroundDrawable(resources.getDrawable(R.drawable.selected_tab));
                payoutTextView.setTextColor(Color.WHITE);
                historyLayout.setVisibility(View.GONE);
                payoutLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * A fixed list of three method tiles. The position a tile passes to selectPayoutType decides
     * the method, so the tile order must match the switch there.
     */
    public class PayoutAdapter extends RecyclerView.Adapter<PayoutAdapter.MyViewHolder>
    {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {



            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payout_raw, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            if(position == 0)
            {
                holder.img.setImageResource(R.drawable.payout_paypal);
            }
            else if(position == 1)
            {
                holder.img.setImageResource(R.drawable.payout_paytm);
            }
            else if(position == 2)
            {
                holder.img.setImageResource(R.drawable.payout_amazon);
            }
            // Each bind sets a new listener that captures this bind's position.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPayoutType(position);
                }
            });
        }

        @Override
        public int getItemCount()
        {

            return 3;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.payout_img)
            ImageView img;


            public MyViewHolder(View view)
            {
                super(view);
                ButterKnife.bind(this,view);
            }

        }
    }

    public class Adapter extends RecyclerView.Adapter<Adapter.MyViewHolder>
    {
        private List<UserAccount> items = new ArrayList<>();
        /**
         * One shared params object gives every history row full width and a ninth of the screen
         * height, for example 1920 / 9 = 213 pixels.
         */
        private FrameLayout.LayoutParams itemLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, PNEApp.getScreenDisplay().getHeight()/9);
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.payout_history_raw, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {


            holder.relativeLayout.setLayoutParams(itemLayoutParams);
            // type holds the payoutType code as a string. Paytm rows show the whole amount
            // followed by the rupee sign, plus the phone number; PayPal and Amazon Pay rows show a
            // dollar sign and the email. Any other type leaves the amount, logo and contact views
            // as the recycled holder last had them.
            switch (items.get(position).getType())
            {
                case "12":
                    holder.payout.setText(String.format("%s\u20b9", items.get(position).getRedeemAmountWhole()));
                    holder.imageView.setImageResource(R.drawable.paytm);
                    holder.email.setText(items.get(position).getPhoneNumber());
                    break;
                case "11":
                    holder.payout.setText(String.format("%s$", items.get(position).getRedeemAmountWhole()));
                    holder.imageView.setImageResource(R.drawable.paypal_fo);
                    holder.email.setText(items.get(position).getEmail());
                    break;
                case "13":
                    holder.payout.setText(String.format("%s$", items.get(position).getRedeemAmountWhole()));
                    holder.imageView.setImageResource(R.drawable.amazon_pay);
                    holder.email.setText(items.get(position).getEmail());
                    break;
            }


            holder.date.setText(formatDate(items.get(position).getCreatedDate()));
            // Status 0 shows the pending label and 1 the success icon; any other value leaves both
            // as they were.
            if(items.get(position).getStatus() == 0)
            {
                holder.pending.setVisibility(View.VISIBLE);
                holder.success.setVisibility(View.GONE);
            }
            else if(items.get(position).getStatus() == 1)
            {
                holder.success.setVisibility(View.VISIBLE);
                holder.pending.setVisibility(View.GONE);
            }
        }

        /**
         * Copies the given rows into this adapter's own list, so later changes to the caller's
         * list do not reach it. The list is emptied and that is announced before the rows are
         * added one by one with insert notifications.
         */
        public void setItems(List<UserAccount> items)
        {
            this.items.clear();
            notifyDataSetChanged();
            for(UserAccount item : items)
            {
                this.items.add(item);
                notifyItemInserted(this.items.size()-1);
                notifyItemRangeChanged(0,this.items.size());
            }
        }

        @Override
        public int getItemCount()
        {

            return items.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.email)
            TextView email;
            @BindView(R.id.date)
            TextView date;
            @BindView(R.id.payout)
            TextView payout;
            @BindView(R.id.pending)
            TextView pending;
            @BindView(R.id.success)
            ImageView success;
            @BindView(R.id.lay_card)
            RelativeLayout relativeLayout;
            @BindView(R.id.logo_img)
            ImageView imageView;

            public MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this,view);

            }
        }
    }

    /**
     * The ArrayAdapter gets the options list for its count and 0 as the resource, because
     * createView inflates its own row layout. Row text comes from the fragment's redeemOptions
     * field, which setupSpinner passes in as this same list.
     */
    public class PayoutSpinnerAdapter extends ArrayAdapter
    {

        public PayoutSpinnerAdapter (Context context, List<CreditBalance> options)
        {
            super(context, 0, options);
        }

        @Override
        public View getDropDownView(int position, View view, ViewGroup parent)
        {
            return createView(position , view, parent);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            return createView(position , view, parent);
        }

        /**
         * Inflates a new row on every call, ignoring any view offered for reuse. It shows the
         * option's payout label both in the closed spinner and in its drop-down.
         */
        public View createView(int position, View view, ViewGroup parent)
        {
            LayoutInflater inflater = getLayoutInflater();
            view = inflater.inflate(R.layout.item_raw_spiner, parent, false);
            TextView textView = view.findViewById(R.id.spinner_item_name);
            CreditBalance item = redeemOptions.get(position);
            textView.setText(item.getPayout());
            return view;
        }


    }

}
