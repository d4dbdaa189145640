/*
 * Shows a user's coin and UC balances and lets them earn coins by watching rewarded video ads,
 * convert coins into UC, and request a withdrawal. Every change is written to Firebase Realtime
 * Database under the user's node, keyed by LoginActivity.ID. onCreate preloads seven rewarded ads,
 * seeds the balances from LoginActivity's static fields, and wires four click handlers. Those
 * handlers share the uc, coin, adCounter and snapshot fields, so the in-memory balances must stay
 * in step with what was last written. Each network action first checks isEnternetConnected. The
 * withdraw and get-coin handlers then read the database once before they act.
 */
package com.galrefen.freeucforpubg;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Random;

/**
 * This class reads LoginActivity.UC and LoginActivity.COIN but never writes them back, so balance
 * changes made here leave this screen only through the database writes.
 */
public class Balance extends AppCompatActivity {

    /**
     * Seven separate rewarded ad objects, shown in turn by the get-coin handler according to
     * adCounter. Each one reloads itself after it closes, so it is ready again by the time its
     * turn comes round.
     */
    private RewardedVideoAd ad1, ad2, ad3, ad4, ad5, ad6, ad7;

    TextView tv_coin, tv_uc, tv_logout;
    TextView bt_getCoin, bt_buyUC, bt_withdraw;
    /**
     * These are the in-memory balances. Buy-UC and withdraw decide from these values rather than
     * from a fresh database read, so every handler that writes a balance also updates the matching
     * field.
     */
    int uc, coin;
    /**
     * Holds values 1 to 7 and picks the ad that the next get-coin click shows. Cases 1 to 6
     * increment it and case 7 sets it back to 1.
     */
    int adCounter;
    FirebaseDatabase database;
    /**
     * myRef points at the "Users" node and ref at the database root. The "Withdraw" node is
     * reached through ref, as a sibling of "Users".
     */
    DatabaseReference myRef, ref;
    /**
     * Holds the "Users" subtree read at the most recent get-coin click. The reward callbacks run
     * later and add their coins to the Coin value it held at that moment.
     */
    DataSnapshot snapshot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance);
        // Initialises the ads SDK with the app id before any rewarded ad instance is obtained or
        // loaded below.
        MobileAds.initialize(getBaseContext(), "ca-app-pub-0000000000000000~0000000000");
        // The first get-coin click shows ad1.
        adCounter = 1;
        ad1 = MobileAds.getRewardedVideoAdInstance(getBaseContext());
        ad2 = MobileAds.getRewardedVideoAdInstance(getBaseContext());
        ad3 = MobileAds.getRewardedVideoAdInstance(getBaseContext());
        ad4 = MobileAds.getRewardedVideoAdInstance(getBaseContext());
        ad5 = MobileAds.getRewardedVideoAdInstance(getBaseContext());
        ad6 = MobileAds.getRewardedVideoAdInstance(getBaseContext());
        ad7 = MobileAds.getRewardedVideoAdInstance(getBaseContext());

        // Requests all seven ads up front, so that each one has had time to load before its first
        // turn.
        loadRewardedVideoAd();

        database = FirebaseDatabase.getInstance();
        myRef = database.getReference("Users");
        ref = database.getReference();
        // The balances start from the values LoginActivity holds statically rather than from a
        // database read made here.
        uc = LoginActivity.UC;
        coin = LoginActivity.COIN;

        tv_logout = findViewById(R.id.balance_tv_logout);
        tv_coin = findViewById(R.id.balance_tv_coin);
        tv_uc = findViewById(R.id.balance_tv_uc);
        bt_getCoin = findViewById(R.id.balance_bt_get_coin);
        bt_buyUC = findViewById(R.id.balance_bt_buy_uc);
        bt_withdraw = findViewById(R.id.balance_bt_withdraw);

        // The int is concatenated to a String because TextView.setText(int) would treat the number
        // as a string resource id.
        tv_coin.setText("" + coin);
        tv_uc.setText("" + uc);

        // Logout opens LoginActivity and finishes this activity, so pressing back does not return
        // to the balance screen. The toast uses the base context, so it still shows after
        // finish().
        tv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentLogin = new Intent(getBaseContext(), LoginActivity.class);
                startActivity(intentLogin);
                finish();
                Toast.makeText(getBaseContext(), "Good Bay !!", Toast.LENGTH_SHORT).show();
            }
        });
        bt_buyUC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline, a toast is shown and neither balance nor the database changes.
                if (isEnternetConnected()) {
                    // With fewer than 10 coins nothing converts and the user is told to earn more.
                    if (coin >= 10) {
                        // Every 10 coins are converted into 1 UC
                        while (coin >= 10) {
                            // The loop amounts to uc += coin / 10 and coin %= 10. For example,
                            // coin = 37 runs three times, so uc rises by 3 and 7 coins remain.
                            uc++;
                            coin -= 10;
                        }
                        // UC and Coin are written as two separate setValue calls and stored as
                        // numbers here. The reward handlers store Coin as a string, and the
                        // readers parse values through toString(), which accepts either form.
                        myRef.child(LoginActivity.ID).child("UC").setValue(uc);
                        myRef.child(LoginActivity.ID).child("Coin").setValue(coin);
                        // The labels are updated from the local values straight away, without
                        // waiting for the writes to complete.
                        tv_uc.setText("" + uc);
                        tv_coin.setText("" + coin);
                    } else {
                        Toast.makeText(getBaseContext(), "You don't have enough coin, click get coin", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getBaseContext(), "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                }

            }
        });
        bt_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEnternetConnected()) {
                    // Reads the whole database root once to learn whether this user already has an
                    // entry under "Withdraw".
                    ref.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // The user already has a withdraw entry, so 35 is added to the total
                            // stored there.
                            if (dataSnapshot.child("Withdraw").hasChild(LoginActivity.ID)) {
                                // Each request costs 70 UC and adds 35 to the Withdraw entry. For
                                // example, uc = 150 with a stored 35 leaves uc = 80 and stores 70.
                                if (uc >= 70) {
                                    // The value is parsed through toString(), so this works
                                    // whether the entry was stored as the string "35" or as a
                                    // number. parseInt throws if the stored text is not a decimal
                                    // integer.
                                    int withdraw = Integer.parseInt(dataSnapshot.child("Withdraw").child(LoginActivity.ID).getValue().toString());
                                    withdraw = withdraw + 35;
                                    uc = uc - 70;
                                    // This branch stores the new total as an int, while the first
                                    // request stores a string.
                                    ref.child("Withdraw").child(LoginActivity.ID).setValue(withdraw);
                                    Toast.makeText(getBaseContext(), "The balance will be transferred to you after less than 10 days", Toast.LENGTH_LONG).show();
                                    // The UC write runs after the withdraw write, and only after
                                    // the local uc field has been reduced.
                                    myRef.child(LoginActivity.ID).child("UC").setValue(uc);
                                } else {
                                    Toast.makeText(getBaseContext(), "You don't have Enough UC ", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // There is no entry yet, so the user's first successful request
                                // creates one.
                                if (uc >= 70) {
                                    // The first entry is the string "35". The next request parses
                                    // it and replaces it with a number.
                                    ref.child("Withdraw").child(LoginActivity.ID).setValue("35");
                                    uc = uc - 70;
                                    Toast.makeText(getBaseContext(), "The balance will be transferred to you after less than 10 days", Toast.LENGTH_LONG).show();
                                    myRef.child(LoginActivity.ID).child("UC").setValue(uc);
                                } else
                                    Toast.makeText(getBaseContext(), "You don't have Enough UC ", Toast.LENGTH_SHORT).show();
                            }
                            // Runs in every branch, so the label also refreshes after a refused
                            // request, where uc is unchanged.
                            tv_uc.setText("" + uc);
                        }

                        // When the read fails, nothing is written, no message is shown, and the
                        // balances stay as they were.
                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                } else {
                    Toast.makeText(getBaseContext(), "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        bt_getCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEnternetConnected()) {
                    // Reads the whole "Users" node once. The ad is shown only after this read
                    // returns, and the snapshot is kept in a field so the reward callback can
                    // compute the new coin total.
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                            // The field is overwritten at every click, so a reward always adds to
                            // the Coin value read at the latest click.
                            snapshot = dataSnapshot;
                            // Cycle through the seven preloaded rewarded ads
                            switch (adCounter) {
                                case 1:
                                    // The listener is set again every time this case runs,
                                    // replacing the one attached seven clicks earlier.
                                    ad1.show();
                                    ad1.resume(getBaseContext());
                                    ad1.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                        @Override
                                        public void onRewardedVideoAdLoaded() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdOpened() {

                                        }

                                        @Override
                                        public void onRewardedVideoStarted() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdClosed() {
                                            // Loads the same ad unit again once the ad is closed,
                                            // so ad1 is ready when adCounter returns to 1.
                                            ad1.loadAd("ca-app-pub-0000000000000000/0000000001",
                                                    new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onRewarded(RewardItem rewardItem) {
                                            // The local coin hides the field of the same name,
                                            // which is why the field is reached as
                                            // Balance.this.coin below. nextInt((4-1)+1)+1 is
                                            // nextInt(4)+1, a reward from 1 to 4 inclusive.
                                            int coin = new Random().nextInt((4-1)+1)+1;
                                            // Takes one of two paths depending on whether the
                                            // user's node read at click time already had a Coin
                                            // child.
                                            if (snapshot.child(LoginActivity.ID).hasChild("Coin")) {
                                                // Adds the reward to the Coin value held in the
                                                // snapshot. For example, a stored "12" and a reward
                                                // of 3 give coinTemp = 15, which is written as "15".
                                                int coinTemp = Integer.parseInt(snapshot.child(LoginActivity.ID).child("Coin").getValue().toString()) + coin;
                                                myRef.child(LoginActivity.ID).child("Coin").setValue(coinTemp + "");
                                                tv_coin.setText("" + coinTemp);
                                                // Keeps the field in step so that the next buy-UC
                                                // click converts the new total.
                                                Balance.this.coin = coinTemp;
                                            } else {
                                                // With no earlier Coin value, only the reward is
                                                // stored. This branch updates neither tv_coin nor
                                                // the coin field, so both keep their previous
                                                // values.
                                                myRef.child(LoginActivity.ID).child("Coin").setValue(coin + "");
                                            }
                                            Toast.makeText(getBaseContext(), "You are win " + coin + " coin ", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onRewardedVideoAdLeftApplication() {
                                            // Only cases 1 and 2 show this toast when the user
                                            // leaves the app through the ad. In the later cases
                                            // this callback is empty.
                                            Toast.makeText(getBaseContext(), "You did'nt complete Watching the ad", Toast.LENGTH_SHORT).show();
                                        }

                                        // A load failure is ignored. Nothing reloads the ad here,
                                        // and only onRewardedVideoAdClosed requests it again.
                                        @Override
                                        public void onRewardedVideoAdFailedToLoad(int i) {

                                        }

                                        @Override
                                        public void onRewardedVideoCompleted() {

                                        }
                                    });
                                    // The next click moves on to ad2.
                                    adCounter++;
                                    break;
                                // Same flow as case 1 with ad2 and its own ad unit id. The reward
                                // is written as "" + value, which gives the same string as value +
                                // "".
                                case 2:
                                    ad2.show();
                                    ad2.resume(getBaseContext());
                                    ad2.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                        @Override
                                        public void onRewardedVideoAdLoaded() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdOpened() {

                                        }

                                        @Override
                                        public void onRewardedVideoStarted() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdClosed() {
                                            // Reloads ad2 after it closes, so it is ready when
                                            // adCounter next reaches 2.
                                            ad2.loadAd("ca-app-pub-0000000000000000/0000000002",
                                                    new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onRewarded(RewardItem rewardItem) {
                                            // Draws a new reward from 1 to 4 inclusive,
                                            // independent of the earlier ads.
                                            int coin = new Random().nextInt((4-1)+1)+1;
                                            if (snapshot.child(LoginActivity.ID).hasChild("Coin")) {
                                                int coinTemp = Integer.parseInt(snapshot.child(LoginActivity.ID).child("Coin").getValue().toString()) + coin;
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coinTemp);
                                                tv_coin.setText("" + coinTemp);
                                                // Updates the field here as well, so whichever ad
                                                // paid last sets the total that buy-UC converts.
                                                Balance.this.coin = coinTemp;
                                            } else {
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coin);
                                            }
                                            Toast.makeText(getBaseContext(), "You are win " + coin + " coin ", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onRewardedVideoAdLeftApplication() {
                                            // Case 2 also shows a toast when the user leaves the
                                            // app through the ad.
                                            Toast.makeText(getBaseContext(), "You did'nt complete Watching the ad", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onRewardedVideoAdFailedToLoad(int i) {

                                        }

                                        @Override
                                        public void onRewardedVideoCompleted() {

                                        }
                                    });
                                    // The next click moves on to ad3.
                                    adCounter++;
                                    break;
                                // Same flow as case 1 with ad3. From here on, leaving the app
                                // through the ad produces no message.
                                case 3:
                                    ad3.show();
                                    ad3.resume(getBaseContext());
                                    ad3.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                        @Override
                                        public void onRewardedVideoAdLoaded() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdOpened() {

                                        }

                                        @Override
                                        public void onRewardedVideoStarted() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdClosed() {
                                            // Reloads ad3 after it closes, ready for its next turn
                                            // in the cycle.
                                            ad3.loadAd("ca-app-pub-0000000000000000/0000000003",
                                                    new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onRewarded(RewardItem rewardItem) {
                                            // The reward again ranges from 1 to 4 inclusive.
                                            int coin = new Random().nextInt((4-1)+1)+1;
                                            if (snapshot.child(LoginActivity.ID).hasChild("Coin")) {
                                                int coinTemp = Integer.parseInt(snapshot.child(LoginActivity.ID).child("Coin").getValue().toString()) + coin;
                                                // The total is stored as a string, matching the
                                                // other reward cases.
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coinTemp);
                                                tv_coin.setText("" + coinTemp);
                                                Balance.this.coin = coinTemp;
                                            } else {
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coin);
                                            }
                                            Toast.makeText(getBaseContext(), "You are win " + coin + " coin ", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onRewardedVideoAdLeftApplication() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdFailedToLoad(int i) {

                                        }

                                        @Override
                                        public void onRewardedVideoCompleted() {

                                        }
                                    });
                                    // The next click moves on to ad4.
                                    adCounter++;
                                    break;
                                // Same flow as case 3 with ad4 and its own ad unit id.
                                case 4:
                                    ad4.show();
                                    ad4.resume(getBaseContext());
                                    ad4.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                        @Override
                                        public void onRewardedVideoAdLoaded() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdOpened() {

                                        }

                                        @Override
                                        public void onRewardedVideoStarted() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdClosed() {
                                            // Reloads ad4 after it closes.
                                            ad4.loadAd("ca-app-pub-0000000000000000/0000000004",
                                                    new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onRewarded(RewardItem rewardItem) {
                                            int coin = new Random().nextInt((4-1)+1)+1;
                                            // Same two-way choice as before: add to the existing
                                            // Coin value from the snapshot, or store the reward
                                            // alone.
                                            if (snapshot.child(LoginActivity.ID).hasChild("Coin")) {
                                                int coinTemp = Integer.parseInt(snapshot.child(LoginActivity.ID).child("Coin").getValue().toString()) + coin;
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coinTemp);
                                                tv_coin.setText("" + coinTemp);
                                                Balance.this.coin = coinTemp;
                                            } else {
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coin);
                                            }
                                            Toast.makeText(getBaseContext(), "You are win " + coin + " coin ", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onRewardedVideoAdLeftApplication() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdFailedToLoad(int i) {

                                        }

                                        @Override
                                        public void onRewardedVideoCompleted() {

                                        }
                                    });
                                    // The next click moves on to ad5.
                                    adCounter++;
                                    break;
                                // Same flow as case 3 with ad5 and its own ad unit id.
                                case 5:
                                    ad5.show();
                                    ad5.resume(getBaseContext());
                                    ad5.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                        @Override
                                        public void onRewardedVideoAdLoaded() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdOpened() {

                                        }

                                        @Override
                                        public void onRewardedVideoStarted() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdClosed() {
                                            // Reloads ad5 after it closes.
                                            ad5.loadAd("ca-app-pub-0000000000000000/0000000005",
                                                    new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onRewarded(RewardItem rewardItem) {
                                            int coin = new Random().nextInt((4-1)+1)+1;
                                            if (snapshot.child(LoginActivity.ID).hasChild("Coin")) {
                                                // The sum is taken from the snapshot read at the
                                                // click, not from the coin field, so any change
                                                // written after that read is not counted here.
                                                int coinTemp = Integer.parseInt(snapshot.child(LoginActivity.ID).child("Coin").getValue().toString()) + coin;
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coinTemp);
                                                tv_coin.setText("" + coinTemp);
                                                Balance.this.coin = coinTemp;
                                            } else {
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coin);
                                            }
                                            Toast.makeText(getBaseContext(), "You are win " + coin + " coin ", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onRewardedVideoAdLeftApplication() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdFailedToLoad(int i) {

                                        }

                                        @Override
                                        public void onRewardedVideoCompleted() {

                                        }
                                    });
                                    // The next click moves on to ad6.
                                    adCounter++;
                                    break;
                                // Same flow as case 3 with ad6 and its own ad unit id.
                                case 6:
                                    ad6.show();
                                    ad6.resume(getBaseContext());
                                    ad6.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                        @Override
                                        public void onRewardedVideoAdLoaded() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdOpened() {

                                        }

                                        @Override
                                        public void onRewardedVideoStarted() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdClosed() {
                                            // Reloads ad6 after it closes.
                                            ad6.loadAd("ca-app-pub-0000000000000000/0000000006",
                                                    new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onRewarded(RewardItem rewardItem) {
                                            int coin = new Random().nextInt((4-1)+1)+1;
                                            if (snapshot.child(LoginActivity.ID).hasChild("Coin")) {
                                                int coinTemp = Integer.parseInt(snapshot.child(LoginActivity.ID).child("Coin").getValue().toString()) + coin;
                                                // The total is stored as a string, and the label and
                                                // field show the same number.
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coinTemp);
                                                tv_coin.setText("" + coinTemp);
                                                Balance.this.coin = coinTemp;
                                            } else {
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coin);
                                            }
                                            Toast.makeText(getBaseContext(), "You are win " + coin + " coin ", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onRewardedVideoAdLeftApplication() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdFailedToLoad(int i) {

                                        }

                                        @Override
                                        public void onRewardedVideoCompleted() {
                                        }
                                    });
                                    // The next click moves on to ad7.
                                    adCounter++;
                                    break;
                                // Last ad in the cycle. Same flow as case 3 with ad7 and its own
                                // ad unit id.
                                case 7:
                                    ad7.show();
                                    ad7.resume(getBaseContext());
                                    ad7.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                                        @Override
                                        public void onRewardedVideoAdLoaded() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdOpened() {

                                        }

                                        @Override
                                        public void onRewardedVideoStarted() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdClosed() {
                                            // Reloads ad7 after it closes, ready for the next pass
                                            // through the cycle.
                                            ad7.loadAd("ca-app-pub-0000000000000000/0000000007",
                                                    new AdRequest.Builder().build());
                                        }

                                        @Override
                                        public void onRewarded(RewardItem rewardItem) {
                                            // The reward again ranges from 1 to 4 inclusive.
                                            int coin = new Random().nextInt((4-1)+1)+1;
                                            if (snapshot.child(LoginActivity.ID).hasChild("Coin")) {
                                                int coinTemp = Integer.parseInt(snapshot.child(LoginActivity.ID).child("Coin").getValue().toString()) + coin;
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coinTemp);
                                                tv_coin.setText("" + coinTemp);
                                                Balance.this.coin = coinTemp;
                                            } else {
                                                myRef.child(LoginActivity.ID).child("Coin").setValue("" + coin);
                                            }
                                            Toast.makeText(getBaseContext(), "You are win " + coin + " coin ", Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onRewardedVideoAdLeftApplication() {

                                        }

                                        @Override
                                        public void onRewardedVideoAdFailedToLoad(int i) {

                                        }

                                        @Override
                                        public void onRewardedVideoCompleted() {

                                        }
                                    });
                                    // Wraps back to 1 instead of incrementing, so eight clicks
                                    // show ad1 through ad7 and then ad1 again.
                                    adCounter = 1;
                                    break;
                            }
                        }

                        // When the read fails, no ad is shown, adCounter does not move, and no
                        // message appears.
                        @Override
                        public void onCancelled(@NonNull DatabaseError databaseError) {

                        }
                    });
                } else {
                    // When offline, no database read is made and no ad is shown.
                    Toast.makeText(getBaseContext(), "No Internet Connection !!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Returns true when either the mobile or the Wi-Fi network is in the CONNECTED state. Any
     * other transport returns false. getNetworkInfo returns null on devices without that network
     * type, hence the null checks.
     */
    public boolean isEnternetConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Called once from onCreate to request all seven ads, each with its own unit id. After that,
     * each ad reloads itself in its own onRewardedVideoAdClosed, which must use the same unit id
     * as here.
     */
    private void loadRewardedVideoAd() {
        ad1.loadAd("ca-app-pub-0000000000000000/0000000001",
                new AdRequest.Builder().build());
        ad2.loadAd("ca-app-pub-0000000000000000/0000000002",
                new AdRequest.Builder().build());
        ad3.loadAd("ca-app-pub-0000000000000000/0000000003",
                new AdRequest.Builder().build());
        ad4.loadAd("ca-app-pub-0000000000000000/0000000004",
                new AdRequest.Builder().build());
        ad5.loadAd("ca-app-pub-0000000000000000/0000000005",
                new AdRequest.Builder().build());
        ad6.loadAd("ca-app-pub-0000000000000000/0000000006",
                new AdRequest.Builder().build());
        // The last of the seven requests. The order of the calls does not decide which ad is shown
        // first, because adCounter does.
        ad7.loadAd("ca-app-pub-0000000000000000/0000000007",
                new AdRequest.Builder().build());
    }
}
