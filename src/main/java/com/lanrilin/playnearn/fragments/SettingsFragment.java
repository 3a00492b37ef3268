/*
 * Builds the settings screen: two help dialogs, a support email, links to the privacy and terms
 * pages, and the user's name and email. onCreateView inflates the layout, attaches a click
 * listener to each of its five buttons, and then fills the name and email text from the profile
 * held by PNEApp's points manager. Dialog text goes through showDialog, and web pages open through
 * openUrl. The profile is read once when the view is created, so later profile changes appear only
 * when the view is rebuilt.
 */
package com.lanrilin.playnearn.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrilin.playnearn.PNEApp;
import com.lanrilin.playnearn.R;

public class SettingsFragment extends Fragment {
    private View rootView;

    /**
     * On API 22 and above, the dialog uses the device-default light alert theme, and older
     * versions use the activity's theme; both show a single OK button that closes the dialog.
     */
    private void showDialog(String title, String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            new AlertDialog.Builder(getActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                    .setTitle(title)
                    .setMessage(msg)
                    // Specifying a listener allows you to take an action before dismissing the dialog.
                    // The dialog is automatically dismissed when a dialog button is clicked.
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(msg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Each link goes through a chooser, so the user picks the browser every time.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        intent = Intent.createChooser(intent, "Select Browser");
        startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_settings_fragment, container,
                false);

        rootView.findViewById(R.id.how_work_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("How To Play", getString(R.string.howtoplay));
            }
        });

        rootView.findViewById(R.id.how_payout_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog("How To Redeem", getString(R.string.payout_text));
            }
        });

        rootView.findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a mailto URI limits the match to email apps, with the address
                // already filled in.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto", "support@mail.example", null));
                // The subject is the app name followed by " support".
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getContext().getString(R.string.app_name) + " support");
                // If no activity can take the intent, startActivity throws
                // ActivityNotFoundException; it is caught here and shown as a toast.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    Log.i("sending email...", "finished");
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(getActivity(),
                            "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rootView.findViewById(R.id.privact_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is appended with no separator, so the API base URL must end with a
                // slash for the link to be well formed.
                openUrl(PNEApp.getApiUrl() + "privacy_policy");
            }
        });

        rootView.findViewById(R.id.terms_condition).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(PNEApp.getApiUrl() + "terms_and_conditions");
            }
        });

        TextView name = rootView.findViewById(R.id.name);
        // Both names are upper-cased and joined by one space; for example, first name "sam" and
        // last name "lee" show as "SAM LEE".
        name.setText(String.format("%s %s", PNEApp.getPointsManager().getUserProfile().getFirstName().toUpperCase(), PNEApp.getPointsManager().getUserProfile().getLastName().toUpperCase()));

        TextView email = rootView.findViewById(R.id.emial);
        email.setText(PNEApp.getPointsManager().getUserProfile().getEmail());

        return rootView;
    }
}
