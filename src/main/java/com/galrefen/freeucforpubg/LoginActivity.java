/*
 * Takes a ten-character player ID, prefilled from the "ID" extra when one is given, and, while
 * connected, reads the whole Users node of the Firebase Realtime Database once to check that the
 * ID exists. For an existing user it loads the Coin and UC counts into static fields, writing zero
 * for both when either is missing, then starts the Balance activity and finishes. Both ad objects
 * are created in loadRewardedVideoAd, which onCreate calls before any show(). The rewarded and
 * interstitial ads are shown after each connected login attempt and when the user goes back to
 * HomeActivity.
 */
package com.galrefen.freeucforpubg;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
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

public class LoginActivity extends AppCompatActivity {


    /**
     * Static, so these values belong to the class and stay set after this screen finishes; ID
     * holds the text from the last connected login click and is read again inside the database
     * callback, and COIN and UC are filled before Balance is started.
     */
    static String NAME,ID , WIN_TEXT;
    static int COIN , UC;
    TextView tv_register ;
    Button bt_login ;
    static  boolean IS_WIN ;
    EditText et_id  ;

    private InterstitialAd mInterstitialAd;
    static  boolean IS_REGISTERED_TODAY ,
            DAY1 , DAY2 , DAY3 , DAY4 , DAY5 , DAY6 , DAY7 , DAY8 , DAY9 , DAY10 ;
    private RewardedVideoAd mRewardedVideoAd ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        MobileAds.initialize(getBaseContext(), "YOUR_ADMOB_APP_ID");

        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        loadRewardedVideoAd();



        tv_register =findViewById(R.id.login_tv_register);
        bt_login = findViewById(R.id.login_bt_login);
        et_id = findViewById(R.id.login_et_id);

        // mInterstitialAd is assigned inside loadRewardedVideoAd, so that call has to stay above
        // this line or this dereference fails.
        mInterstitialAd.show();


        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getBaseContext(),HomeActivity.class);
                startActivity(intent);
                // finish() removes this screen so Back from the new HomeActivity does not return
                // here; the ad calls below still run after it.
                finish();

                mRewardedVideoAd.show();
                mRewardedVideoAd.resume(getBaseContext());
                mInterstitialAd.show();

            }
        });

        final FirebaseDatabase database = FirebaseDatabase.getInstance();



        // Null when no "ID" extra was given, and the field then keeps what the layout sets.
        final String id = getIntent().getStringExtra("ID");
        if (id != null){
            et_id.setText(id);
        }


        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEnternetConnected()){

                    ID = et_id.getText().toString();
                    // Only the length is checked, so any ten characters reach the lookup:
                    // "1234567890" passes, while "123456789" gets the incorrect-ID toast.
                    if (ID.length() == 10){

                        try {
                            final DatabaseReference userRef = database.getReference("Users");
                            // Reads the entire Users node once and tests membership locally with
                            // hasChild, so the transfer grows with the number of users. The
                            // callback runs later on the main thread, after the ad calls at the
                            // end of this handler have already run.
                            userRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange( DataSnapshot dataSnapshot) {
                                    if (dataSnapshot.hasChild(ID)){
                                        Intent intent = new Intent(getBaseContext(),Balance.class);
                                        // Both children must exist to be read; if only one is
                                        // present, both are reset to 0. Stored values go through
                                        // toString and parseInt, so a stored 15 gives COIN 15,
                                        // while a non-integer value throws NumberFormatException
                                        // inside this callback.
                                        if (dataSnapshot.child(ID).hasChild("Coin") && dataSnapshot.child(ID).hasChild("UC")) {
                                            String s_coin = dataSnapshot.child(ID).child("Coin").getValue().toString();
                                            String s_uc = dataSnapshot.child(ID).child("UC").getValue().toString();
                                            COIN = Integer.parseInt(s_coin);
                                            UC = Integer.parseInt(s_uc);
                                        }
                                        else {
                                            // setValue is asynchronous; COIN and UC are set to 0
                                            // locally at once without waiting for the writes.
                                            userRef.child(ID).child("Coin").setValue(0);
                                            userRef.child(ID).child("UC").setValue(0);
                                            COIN = 0 ;
                                            UC = 0 ;
                                        }



                                        startActivity(intent);
                                        finish();

                                    }else {
                                        Toast.makeText(getBaseContext(),"You don't have an account",Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onCancelled( DatabaseError error) {
                                    // Runs when the read is denied or fails; the user stays on
                                    // this screen.
                                    Toast.makeText(getBaseContext(),"Error",Toast.LENGTH_SHORT).show();

                                }
                            });
                        }catch (Exception e){
                            Toast.makeText(getBaseContext(),"Error",Toast.LENGTH_SHORT).show();

                        }
                    }else {
                        Toast.makeText(getBaseContext(),"Your ID is incorrect ",Toast.LENGTH_LONG).show();
                    }

                    // Runs after every connected click, whether the ID had ten characters or not,
                    // and before the asynchronous lookup completes.
                    mRewardedVideoAd.show();
                    mRewardedVideoAd.resume(getBaseContext());
                    mInterstitialAd.show();
                }else {
                    Toast.makeText(getBaseContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                }





            }
        });






    }



    public  boolean isEnternetConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Formats today's date with DateFormat.getDateInstance(), that is, the default locale's medium
     * date style.
     */
    public String getTime(){
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = DateFormat.getDateInstance();
        return dateFormat.format(calendar.getTime());
    }


    /**
     * Starts loading the rewarded video and also creates and loads the interstitial, so this one
     * call initialises both ad fields used by the click handlers.
     */
    private void loadRewardedVideoAd() {
        mRewardedVideoAd.loadAd("YOUR_REWARDED_AD_UNIT_ID",
                new AdRequest.Builder().build());

        mInterstitialAd = new InterstitialAd(getBaseContext());
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }



}
