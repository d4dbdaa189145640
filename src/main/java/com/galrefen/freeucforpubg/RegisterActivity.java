/*
 * Registers a new user in the Users node of the Firebase Realtime Database. onCreate starts a
 * single read of the whole node into the snapshot field. Each connected register click validates
 * email, ID and name and checks the ID against that snapshot. For a new ID it writes Email, Name
 * and RegisterDate under it and returns result code 1 with the ID to HomeActivity. Every connected
 * click finishes the activity and shows the ads, whatever the outcome.
 */
package com.galrefen.freeucforpubg;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends AppCompatActivity {

    Button bt_register;
    EditText et_id, et_email, et_name;
    long counter;
    /**
     * Holds the Users node from the single read in onCreate; it stays null until that read
     * returns, and stays null if it fails, because onCancelled leaves it untouched.
     */
    DataSnapshot snapshot;
    String email, id, name;
    /**
     * Built once in onCreate and passed to setResult as the result data; the "ID" extra is added
     * only on a successful registration.
     */
    Intent intent;

    private InterstitialAd mInterstitialAd;
    private RewardedVideoAd mRewardedVideoAd ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        bt_register = findViewById(R.id.register_bt_register);
        et_id = findViewById(R.id.register_et_id);
        et_email = findViewById(R.id.register_et_email);
        et_name = findViewById(R.id.register_et_name);

        MobileAds.initialize(getBaseContext(), "YOUR_ADMOB_APP_ID");
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();


         intent = new Intent(getBaseContext(), HomeActivity.class);


        final FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference databaseRef = database.getReference("Users");
        databaseRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });




        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isEnternetConnected()) {
                    email = et_email.getText().toString();
                    id = et_id.getText().toString();
                    name = et_name.getText().toString();
                    counter = 0;


                    // Input passes only if the email matches isEmailValid, the ID has exactly ten
                    // characters and the name has at least five: name "Ali" (3) fails, "Alice" (5)
                    // passes.
                    if (!(isEmailValid(email)) || (id.length() != 10) || (name.length() < 5)) {

                        setResult(RESULT_CANCELED,intent);
                        Toast.makeText(getBaseContext(), "Your Email or Id or Name is incorrect or short", Toast.LENGTH_LONG).show();
                    } else if (snapshot == null) {
                        // snapshot is still null when the click comes before the Users read has
                        // returned or after it failed; no result is set here, so HomeActivity
                        // receives RESULT_CANCELED.
                        Toast.makeText(getBaseContext(), "Error", Toast.LENGTH_SHORT).show();
                    } else {

                        // An ID counts as new only if it is absent from the snapshot taken in
                        // onCreate, which is never refreshed, so an ID added after this screen
                        // opened is not seen.
                        if (!snapshot.hasChild(id)) {
                            intent.putExtra("ID",id);
                            // HomeActivity treats result code 1 as a successful registration
                            setResult(1,intent);
                            Toast.makeText(getBaseContext(), "Done , You Are Registered ", Toast.LENGTH_SHORT).show();
                            // The three setValue calls are asynchronous and independent of each
                            // other, and the result has already been set before any of them
                            // completes.
                            database.getReference("Users").child(id).child("Email").setValue(email);
                            database.getReference("Users").child(id).child("Name").setValue(name);
                            database.getReference("Users").child(id).child("RegisterDate").setValue(getTime());


                        } else {
                            Toast.makeText(getBaseContext(), "You Are Already Registered >> Go To Login", Toast.LENGTH_LONG).show();
                        }
                    }
                    // finish() runs on every connected click, including the error and
                    // already-registered branches, and the ad calls after it still execute.
                    finish();
                    mRewardedVideoAd.show();
                    mRewardedVideoAd.resume(getBaseContext());
                    mInterstitialAd.show();
                }else {
                    Toast.makeText(getBaseContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,}$";

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(email);
        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }



    /**
     * Also creates and loads the interstitial, so it must run before the click handler calls
     * mInterstitialAd.show().
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());

        mInterstitialAd = new InterstitialAd(getBaseContext());
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Same check as in the other activities: true only when the mobile or Wi-Fi network reports
     * CONNECTED, with null info treated as not connected.
     */
    public boolean isEnternetConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Stored as RegisterDate; the text uses the device's default locale and medium date style, so
     * its form varies between devices.
     */
    public String getTime(){
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = DateFormat.getDateInstance();
        return dateFormat.format(calendar.getTime());
    }
}
