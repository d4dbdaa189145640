/*
 * Shows a register button that, while a mobile or Wi-Fi connection is up, opens RegisterActivity
 * for a result and shows an interstitial ad, and otherwise shows a toast. onActivityResult
 * branches on the result code RegisterActivity sets. On 1 it swaps the unregistered label and
 * button for the registered label, then opens LoginActivity with the returned ID one second later.
 * On RESULT_CANCELED it shows the unregistered label, and any other code relabels it.
 */
package com.galrefen.freeucforpubg;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class HomeActivity extends AppCompatActivity {
    Button bt_register ;
    TextView tv_registered , tv_unRegistered;

    /**
     * Created and loaded once in onCreate and shown on each connected register click; nothing here
     * loads it again, so later clicks reuse the same ad object.
     */
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        bt_register = findViewById(R.id.home_bt_register);

        tv_registered = findViewById(R.id.home_tv_registered);
        tv_unRegistered= findViewById(R.id.home_tv_unregistered);
        MobileAds.initialize(getBaseContext(), "YOUR_ADMOB_APP_ID");

        mInterstitialAd = new InterstitialAd(getBaseContext());
        mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        bt_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isEnternetConnected()){
                    Intent intent= new Intent(getBaseContext(),RegisterActivity.class);
                    // Request code 1 is passed, but onActivityResult branches only on the result
                    // code and never checks this request code.
                    startActivityForResult(intent, 1);
                    mInterstitialAd.show();
                }else {
                    Toast.makeText(getBaseContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // RegisterActivity reports 1 on successful registration, 0 on invalid input
        if (resultCode == 1){
            tv_unRegistered.setVisibility(View.GONE);
            tv_registered.setVisibility(View.VISIBLE);
            bt_register.setVisibility(View.GONE);

            // The no-argument Handler posts to the looper of the main thread that runs
            // onActivityResult, and the one-second delay keeps the registered label visible before
            // LoginActivity opens. data is final so the Runnable can read its "ID" extra, which
            // RegisterActivity adds only with result 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(getBaseContext(),LoginActivity.class);
                    intent.putExtra("ID",data.getStringExtra("ID"));
                    startActivity(intent);
                }
            }, 1000 );
        }else if (resultCode == RESULT_CANCELED){

            // RESULT_CANCELED also arrives when RegisterActivity finishes without calling
            // setResult, as it does for an already-registered ID or a missing snapshot.
            tv_unRegistered.setVisibility(View.VISIBLE);
        }else {
            tv_unRegistered.setText("un known");
            tv_unRegistered.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Returns true when either the mobile or the Wi-Fi network reports State.CONNECTED.
     * getNetworkInfo can return null for a type the device lacks, so each is null-checked first,
     * and other transports such as Ethernet count as not connected.
     */
    public boolean isEnternetConnected(){
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }
}
