/*
 * Drives payouts from start to finish against a local HTTP server on PORT. A user is registered
 * with credits and the Payouts tab is opened. Then a provider row is tapped and the redeem dialog
 * is filled in. The helpers share one dialog lookup: showing() skips the ProgressDialog, so
 * callers get the redeem, not-enough or result dialog. The tests cover a request that takes 200000
 * credits and lists one pending row, field checks that send nothing, too few credits, a refusal, a
 * 503 answer, and an answer that arrives after the tab is left.
 */
package com.lanrilin.playnearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrilin.playnearn.activities.MainActivity;
import com.lanrilin.playnearn.server.StandInServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;

/** A payout request through the stand-in server, its checks, and the history. */
public class PayoutsTest extends AppTest {

    /** Registers with the given credits, synced to the server, and opens the Payouts tab. */
    private static View openPayouts(String first, int credits) throws Exception {
        register(first, first.toLowerCase() + "@mail.example");
        // Credits are added before startMain so the sync includes them;
        // refusedRequestShowsTheFailedDialog adds its credits afterwards so that the server does
        // not know them.
        PNEApp.getInstance().addTransaction("EARNED", credits);
        MainActivity main = startMain();
        main.findViewById(R.id.tab_payouts).performClick();
        // The tab switch is a fragment transaction; idling lets it run so the container holds the
        // Payouts fragment.
        idle();
        Fragment payouts = main.getSupportFragmentManager().findFragmentById(R.id.container);
        return payouts.getView();
    }

    /** Taps a provider row; returns the dialog that opens. */
    private static Dialog chooseProvider(View payouts, int row) throws Exception {
        RecyclerView providers = payouts.findViewById(R.id.payout_list);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which would
        // throw here, so the row index must be one that is on screen.
        providers.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.payout_img).performClick();
        // The dialog is awaited rather than read at once; the progress dialog does not count as
        // the one being awaited.
        waitFor(() -> showing() != null);
        return showing();
    }

    /** The dialog on screen, but for the progress dialog. */
    private static Dialog showing() {
        // Returns the first dialog in Robolectric's shown list that is still on screen and is not
        // a ProgressDialog; it returns null when there is none, which the waitFor conditions treat
        // as not ready.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && !(dialog instanceof ProgressDialog)) return dialog;
        }
        return null;
    }

    /** Fills the redeem dialog once its option has been checked against the balance, and redeems. */
    private static void redeem(Dialog dialog, int contactField, String contact) throws Exception {
        // Waits until the credit label ends with 200000, the cost every test here expects: 250000
        // credits leave 50000 after a payout, and 199999 is one short.
        waitFor(() -> ((TextView) dialog.findViewById(R.id.redeem_Credit)).getText().toString().endsWith("200000"));
        ((EditText) dialog.findViewById(R.id.paypal_name)).setText("Pat Tester");
        ((EditText) dialog.findViewById(contactField)).setText(contact);
        dialog.findViewById(R.id.redeem).performClick();
    }

    private static String resultMessage() throws Exception {
        // Waits until the dialog that showing() returns has a msg view, that is, until a result
        // dialog is the first dialog still shown.
        waitFor(() -> showing() != null && showing().findViewById(R.id.msg) != null);
        return ((TextView) showing().findViewById(R.id.msg)).getText().toString();
    }

    @Test
    public void payoutRequestIsRecordedAndListedInHistory() throws Exception {
        View payouts = openPayouts("Quinn", 250000);
        redeem(chooseProvider(payouts, 0), R.id.paypal_email, "quinn@pay.example");
        assertEquals(PNEApp.getInstance().getString(R.string.reddem_success_msg), resultMessage());
        // The balance falls from 250000 by the 200000 payout to 50000.
        assertEquals(50000, loadCredits());

        payouts.findViewById(R.id.history).performClick();
        assertEquals(View.VISIBLE, payouts.findViewById(R.id.history_lay).getVisibility());
        RecyclerView history = payouts.findViewById(R.id.history_list);
        // Waits both for one item in the adapter and for a laid-out holder for it; the count alone
        // could still leave findViewHolderForAdapterPosition null.
        waitFor(() -> history.getAdapter().getItemCount() == 1 && history.findViewHolderForAdapterPosition(0) != null);
        View row = history.findViewHolderForAdapterPosition(0).itemView;
        // A payout of 200000 credits is listed as 2$.
        assertEquals("2$", ((TextView) row.findViewById(R.id.payout)).getText().toString());
        assertEquals("quinn@pay.example", ((TextView) row.findViewById(R.id.email)).getText().toString());
        // A request that has just been made is pending, so its pending marker is visible.
        assertEquals(View.VISIBLE, row.findViewById(R.id.pending).getVisibility());
    }

    @Test
    public void badEmailOrMobileSendsNothing() throws Exception {
        View payouts = openPayouts("Rae", 250000);
        Dialog dialog = chooseProvider(payouts, 0);
        // rae-at-pay is rejected before any request: the field gets an error and the dialog stays
        // open.
        redeem(dialog, R.id.paypal_email, "rae-at-pay");
        assertNotNull(((EditText) dialog.findViewById(R.id.paypal_email)).getError());
        assertTrue(dialog.isShowing());

        dialog.dismiss();
        // Row 1's dialog asks for a mobile number in paytm_mob.
        dialog = chooseProvider(payouts, 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.paytm_mob).getVisibility());
        // The 11-digit 91987654321 is rejected in the same way, with an error on the field.
        redeem(dialog, R.id.paytm_mob, "91987654321");
        assertNotNull(((EditText) dialog.findViewById(R.id.paytm_mob)).getError());
        assertTrue(dialog.isShowing());
        // Neither attempt reached the server, so the balance is still 250000.
        assertEquals(250000, loadCredits());
    }

    @Test
    public void tooFewCreditsOpenTheNotEnoughDialog() throws Exception {
        // 199999 is one credit short of the 200000 option, so the dialog that opens has a close
        // button and no redeem button.
        View payouts = openPayouts("Sam", 199999);
        Dialog dialog = chooseProvider(payouts, 2);
        assertNotNull(dialog.findViewById(R.id.close));
        assertEquals(null, dialog.findViewById(R.id.redeem));
    }

    @Test
    public void refusedRequestShowsTheFailedDialog() throws Exception {
        View payouts = openPayouts("Tia", 0);
        // Earned after the sync: the server does not know these credits and refuses.
        PNEApp.getInstance().addTransaction("EARNED", 250000);
        redeem(chooseProvider(payouts, 2), R.id.email, "tia@pay.example");
        assertEquals(PNEApp.getInstance().getString(R.string.redeem_failed_msg), resultMessage());
        // A refused request takes nothing: the 250000 added after the sync stays.
        assertEquals(250000, loadCredits());
    }

    @Test
    public void serverErrorOnPayoutShowsTheFailedDialogAndFreesRedeem() throws Exception {
        View payouts = openPayouts("Uma", 250000);
        Dialog dialog = chooseProvider(payouts, 0);
        // The regular server is stopped so that a replacement can bind the same PORT and answer
        // every path with 503 and no body (length -1). The request then fails on its HTTP status
        // rather than on connecting.
        StandInServer.stop();
        HttpServer down = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        down.createContext("/", exchange -> {
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        down.start();
        try {
            redeem(dialog, R.id.paypal_email, "uma@pay.example");
            assertEquals(PNEApp.getInstance().getString(R.string.redeem_failed_msg), resultMessage());
        } finally {
            // Stopped in finally so the port is freed even when the assertion throws.
            down.stop(0);
        }
        // After the failure the redeem button is enabled again, so the user can retry.
        assertTrue(dialog.findViewById(R.id.redeem).isEnabled());
        assertEquals(250000, loadCredits());
    }

    @Test
    public void payoutAnsweredAfterLeavingTheTabIsStillRecorded() throws Exception {
        View payouts = openPayouts("Vic", 250000);
        MainActivity main = (MainActivity) payouts.getContext();
        Dialog dialog = chooseProvider(payouts, 0);
        redeem(dialog, R.id.paypal_email, "vic@pay.example");
        // Switching to Home removes the Payouts fragment while its request is still open;
        // executePendingTransactions makes that happen before the answer is handled.
        main.findViewById(R.id.tab_home).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertEquals(PNEApp.getInstance().getString(R.string.reddem_success_msg), resultMessage());
        assertEquals(50000, loadCredits());
        // Even with the tab gone, the answer still takes the credits and enables the redeem button
        // again.
        assertTrue(dialog.findViewById(R.id.redeem).isEnabled());
    }
}
