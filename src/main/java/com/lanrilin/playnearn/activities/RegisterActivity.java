/*
 * Collects a first name, last name, email and optional invite code and validates them locally. It
 * then makes two chained requests: a country lookup, then the registration, which carries that
 * country and the device's ANDROID_ID. On success the returned profile, its credits and its three
 * activity times are written through PointsManager and MainActivity starts. Any failure enables
 * the button again and shows the network-error toast. The button stays disabled while a request is
 * in flight, so one click sends one registration.
 */
package com.lanrilin.playnearn.activities;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.lanrilin.playnearn.PNEApp;
import com.lanrilin.playnearn.R;
import com.lanrilin.playnearn.fragments.PayoutsFragment;
import com.lanrilin.playnearn.models.ApiResponse;
import com.lanrilin.playnearn.models.CountryInfo;
import com.lanrilin.playnearn.models.UserProfile;
import com.lanrilin.playnearn.utils.storage.PointsManager;
import com.lanrilin.playnearn.utils.widgets.Loader;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First screen of a new install: the user's name, email and an optional invite code. The country
 * comes from the server's lookup; the profile the server returns is stored by PointsManager.
 */
public class RegisterActivity extends AppCompatActivity {

    /** Country lookup, under the API URL. */
    private static final String COUNTRY_LOOKUP = "country";

    /**
     * The fields are read again in sendRegistration, so the values sent are those in the fields
     * when the lookup answers, not when the button was clicked.
     */
    private EditText firstNameInput, lastNameInput, emailInput, inviteCodeInput;
    private View registerButton;
    private Loader loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        loader = new Loader(this);
        firstNameInput = findViewById(R.id.first_name);
        lastNameInput = findViewById(R.id.last_name);
        emailInput = findViewById(R.id.email);
        inviteCodeInput = findViewById(R.id.invite_code);
        registerButton = findViewById(R.id.register);
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });
    }

    /** An empty name or a bad email gets an error on its field, and nothing is sent. */
    private void register() {
        // All three checks run before the return, so every bad field shows its error at once.
        boolean valid = true;
        if (firstNameInput.getText().toString().trim().isEmpty()) {
            firstNameInput.setError("Enter your first name");
            valid = false;
        }
        if (lastNameInput.getText().toString().trim().isEmpty()) {
            lastNameInput.setError("Enter your last name");
            valid = false;
        }
        // The email rule is the check that PayoutsFragment exposes as isValidEmail.
        if (!PayoutsFragment.isValidEmail(emailInput.getText().toString().trim())) {
            emailInput.setError("Enter Valid  Email");
            valid = false;
        }
        if (!valid) {
            return;
        }
        // The button is disabled before the first request and only showError enables it again, so
        // after a success it stays off while the screen finishes.
        registerButton.setEnabled(false);
        PNEApp.getApiService().fetchConfig(COUNTRY_LOOKUP).enqueue(new Callback<CountryInfo>() {
            @Override
            public void onResponse(Call<CountryInfo> call, Response<CountryInfo> response) {
                // Any 200 status counts as success here, and the country code from the body goes
                // into the registration.
                if (response.code() == 200) {
                    sendRegistration(response.body().getCountryCode());
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<CountryInfo> call, Throwable t) {
                showError();
            }
        });
    }

    private void sendRegistration(String country) {
        PNEApp.getApiService().registerUser(PNEApp.getZenderNonce(),
                PNEApp.getSignatureHash(),
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID),
                firstNameInput.getText().toString().trim(),
                lastNameInput.getText().toString().trim(),
                emailInput.getText().toString().trim(),
                country,
                inviteCodeInput.getText().toString().trim()).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.code() == 200 && response.body().getSuccess() == 1) {
                    Gson gson = new Gson();
                    // This is the same round trip as in syncEarnings: the untyped data is
                    // serialized again and parsed as UserProfile.
                    storeProfile(gson.fromJson(gson.toJson(response.body().getData()), UserProfile.class));
                    // The profile is stored before MainActivity starts, because MainActivity sends
                    // any user without a stored profile back to this screen.
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    finish();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                showError();
            }
        });
    }

    /** On a new install the profile's credits and activity times become the local state. */
    private void storeProfile(UserProfile profile) {
        PointsManager pointsManager = PNEApp.getPointsManager();
        pointsManager.setUserProfile(profile);
        // Zero credits add no transaction; a profile that returns 500 credits becomes one ACCOUNT
        // CREDITS transaction of 500.
        if (profile.getCredits() != 0) {
            pointsManager.addPoints(profile.getCredits(), "ACCOUNT CREDITS");
        }
        // These calls replace the local times, so the day rules for check-in, slot and cube
        // continue from the server's record.
        pointsManager.setCheckInTime(profile.getDailyCheckIn());
        pointsManager.setSlotStartTime(profile.getSpinSlot());
        pointsManager.setCubeStartTime(profile.getBreakCube());
    }

    private void showError() {
        registerButton.setEnabled(true);
        loader.showError();
    }
}
