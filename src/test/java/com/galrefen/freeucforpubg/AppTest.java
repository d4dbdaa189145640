/*
 * Drives the app's screens under Robolectric: launch and login, registration from the home screen,
 * and the balance screen's get coin, buy UC, withdraw and logout. Each test checks both the views
 * and the values left in the shared in-memory database. Each test seeds its own account under a
 * fresh random id, so tests sharing the one database do not touch each other's users. Database
 * events and rewarded-ad callbacks are posted to the main looper, so the helpers idle it before
 * anything is checked. Activities the app starts are only queued as intents; the tests take them
 * with nextStarted and build them by hand.
 */
package com.galrefen.freeucforpubg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * getInstance hands out the same object the activities get, so values seeded or read here are
     * the app's own data.
     */
    private final FirebaseDatabase database = FirebaseDatabase.getInstance();

    // jobs

    @Test
    public void launchIntentOpensLogin() {
        // getLaunchIntentForPackage gives null when the manifest declares no launcher activity,
        // and the next line would then throw.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.galrefen.freeucforpubg");
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertTrue(login.findViewById(R.id.login_bt_login).isShown());
    }

    @Test
    public void registerLinkOpensHome() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_tv_register).performClick();
        // The register link goes to HomeActivity, not straight to RegisterActivity, and the login
        // screen must close itself.
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerStoresAccountAndHomeOpensLogin() {
        String id = newId();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_bt_register).performClick();
        Intent started = nextStarted();
        RegisterActivity register = register(started, id, "ali@mail.com", "Ali Ahmad");
        // Success is reported with result code 1 (RESULT_FIRST_USER), not RESULT_OK (-1), and the
        // same code is fed back to the home screen below.
        assertEquals(1, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();
        assertEquals(id, result.getStringExtra("ID"));
        assertEquals("ali@mail.com", read("Users/" + id + "/Email"));
        assertEquals("Ali Ahmad", read("Users/" + id + "/Name"));
        assertEquals(register.getTime(), read("Users/" + id + "/RegisterDate"));

        // Delivers the register result to the home screen as if the started activity had finished.
        shadowOf(home).receiveResult(started, 1, result);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_tv_registered).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.home_bt_register).getVisibility());
        // The move on to login is expected within one second of looper time, and that login screen
        // must arrive with the new id already filled in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, nextStarted()).setup().get();
        assertEquals(id, ((EditText) login.findViewById(R.id.login_et_id)).getText().toString());
    }

    @Test
    public void loginOpensBalanceOnceWithStoredCoinAndUc() {
        String id = account(7, 3);
        Balance balance = login(id).get();
        assertEquals("7", text(balance, R.id.balance_tv_coin));
        assertEquals("3", text(balance, R.id.balance_tv_uc));
        // A later change to Coin must start nothing further; nextStarted gives null when no intent
        // is queued.
        database.getReference("Users").child(id).child("Coin").setValue(8);
        idle();
        assertNull(nextStarted());
    }

    @Test
    public void getCoinAddsOneToFourCoins() {
        String id = account(0, 0);
        Balance balance = login(id).get();
        int coins = 0;
        // the eighth tap plays the first ad again
        for (int i = 0; i < 8; i++) {
            // Each tap shows a rewarded ad whose reward callbacks run when click idles the looper.
            click(balance, R.id.balance_bt_get_coin);
            int now = Integer.parseInt(text(balance, R.id.balance_tv_coin));
            assertTrue(now - coins >= 1 && now - coins <= 4);
            // Get coin must store the total as a string, while buy UC stores integers;
            // assertEquals compares with equals, so a String against an Integer fails.
            assertEquals("" + now, read("Users/" + id + "/Coin"));
            coins = now;
        }
    }

    @Test
    public void buyUcTurnsEveryTenCoinsIntoOneUc() {
        String id = account(25, 0);
        Balance balance = login(id).get();
        click(balance, R.id.balance_bt_buy_uc);
        // 25 coins buy 25 / 10 = 2 UC and leave 25 % 10 = 5 coins.
        assertEquals("2", text(balance, R.id.balance_tv_uc));
        assertEquals("5", text(balance, R.id.balance_tv_coin));
        assertEquals(2, read("Users/" + id + "/UC"));
        assertEquals(5, read("Users/" + id + "/Coin"));
    }

    @Test
    public void withdrawTakesSeventyUc() {
        String id = account(0, 75);
        Balance balance = login(id).get();
        click(balance, R.id.balance_bt_withdraw);
        // 75 UC minus 70 leaves 5, and 70 UC is recorded as the string "35"; a second withdrawal
        // stores the integer 70 instead.
        assertEquals("35", read("Withdraw/" + id));
        assertEquals(5, read("Users/" + id + "/UC"));
        assertEquals("5", text(balance, R.id.balance_tv_uc));
    }

    @Test
    public void logoutOpensLogin() {
        Balance balance = login(account(0, 0)).get();
        click(balance, R.id.balance_tv_logout);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(balance.isFinishing());
    }

    // rules and error paths

    @Test
    public void emailRule() {
        // An address needs a non-empty part before @, no spaces and a dotted domain; dots and
        // hyphens before @ are allowed.
        assertTrue(RegisterActivity.isEmailValid("a.b-c@mail.example.org"));
        assertFalse(RegisterActivity.isEmailValid("ali@mail"));
        assertFalse(RegisterActivity.isEmailValid("ali mail@mail.com"));
        assertFalse(RegisterActivity.isEmailValid("@mail.com"));
    }

    @Test
    public void registerRefusesBadInput() {
        String id = newId();
        // Each row has exactly one bad field: an email without a dotted domain, a nine-character
        // id (newId gives ten), or a one-word three-letter name.
        String[][] inputs = {{id, "ali@mail", "Ali Ahmad"}, {"123456789", "ali@mail.com", "Ali Ahmad"},
                {id, "ali@mail.com", "Ali"}};
        for (String[] input : inputs) {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.home_bt_register).performClick();
            Intent started = nextStarted();
            RegisterActivity register = register(started, input[0], input[1], input[2]);
            assertEquals(Activity.RESULT_CANCELED, shadowOf(register).getResultCode());
            assertEquals("Your Email or Id or Name is incorrect or short", ShadowToast.getTextOfLatestToast());
            // A cancelled result must switch the home screen to its unregistered message.
            shadowOf(home).receiveResult(started, Activity.RESULT_CANCELED, shadowOf(register).getResultIntent());
            assertEquals(View.VISIBLE, home.findViewById(R.id.home_tv_unregistered).getVisibility());
        }
        // None of the three refused attempts may write anything under the id.
        assertNull(read("Users/" + id));
    }

    @Test
    public void registerRefusesKnownId() {
        String id = account(0, 0);
        // An empty intent is enough, as no result is fed back here; the id already exists because
        // account wrote its Coin and UC.
        RegisterActivity register = register(new Intent(), id, "ali@mail.com", "Ali Ahmad");
        assertEquals("You Are Already Registered >> Go To Login", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(register).getResultCode());
        // Name is absent, so the refused registration wrote nothing over the existing account.
        assertNull(read("Users/" + id + "/Name"));
        // tapped before the users have been read
        fill(Robolectric.buildActivity(RegisterActivity.class).create().get(), newId(), "ali@mail.com", "Ali Ahmad");
        // create() ran without idle, so the posted read of the users never arrived before the
        // click.
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginRefusesWrongLengthAndUnknownId() {
        // Five characters fail the length check before any lookup; an unknown ten-character id
        // passes it but has no account.
        typeLogin("12345");
        assertEquals("Your ID is incorrect ", ShadowToast.getTextOfLatestToast());
        typeLogin(newId());
        assertEquals("You don't have an account", ShadowToast.getTextOfLatestToast());
        // Neither refused login may queue the Balance screen.
        assertNull(nextStarted());
    }

    @Test
    public void loginSetsMissingCoinAndUcToZero() {
        String id = newId();
        // Only Name is seeded; login must add Coin and UC as 0 before Balance shows them.
        database.getReference("Users").child(id).child("Name").setValue("Ali Ahmad");
        Balance balance = login(id).get();
        assertEquals(0, read("Users/" + id + "/Coin"));
        assertEquals(0, read("Users/" + id + "/UC"));
        assertEquals("0", text(balance, R.id.balance_tv_coin));
    }

    @Test
    public void coinsEarnedAreKeptByBuyUc() {
        String id = account(9, 0);
        Balance balance = login(id).get();
        click(balance, R.id.balance_bt_get_coin);
        int coins = Integer.parseInt(text(balance, R.id.balance_tv_coin));
        // Starting from 9, get coin gives 10 to 13 coins, so buy UC always takes exactly 10 for 1
        // UC, e.g. 12 becomes 2.
        click(balance, R.id.balance_bt_buy_uc);
        assertEquals(coins - 10, read("Users/" + id + "/Coin"));
        assertEquals(1, read("Users/" + id + "/UC"));
    }

    @Test
    public void buyUcAndWithdrawRefuseShortBalance() {
        // Each balance is one short: 9 of the 10 coins one UC costs, and 69 of the 70 UC a
        // withdrawal takes.
        String id = account(9, 69);
        Balance balance = login(id).get();
        click(balance, R.id.balance_bt_buy_uc);
        assertEquals("You don't have enough coin, click get coin", ShadowToast.getTextOfLatestToast());
        click(balance, R.id.balance_bt_withdraw);
        assertEquals("You don't have Enough UC ", ShadowToast.getTextOfLatestToast());
        assertEquals(9, read("Users/" + id + "/Coin"));
        assertEquals(69, read("Users/" + id + "/UC"));
        assertNull(read("Withdraw/" + id));
    }

    @Test
    public void secondWithdrawAddsThirtyFive() {
        // Two withdrawals of 70 empty 140 UC, and the Withdraw entry grows 35 + 35 = 70.
        String id = account(0, 140);
        Balance balance = login(id).get();
        click(balance, R.id.balance_bt_withdraw);
        click(balance, R.id.balance_bt_withdraw);
        assertEquals(70, read("Withdraw/" + id));
        assertEquals("0", text(balance, R.id.balance_tv_uc));
    }

    @Test
    public void noConnectionOnlyToasts() {
        String id = account(30, 80);
        Balance balance = login(id).get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService("connectivity");
        // Clears the network info for type 0 (ConnectivityManager.TYPE_MOBILE); the app must then
        // treat every action as offline.
        shadowOf(cm).setNetworkInfo(0, null);
        for (int view : new int[]{R.id.balance_bt_get_coin, R.id.balance_bt_buy_uc, R.id.balance_bt_withdraw}) {
            click(balance, view);
            assertEquals("No Internet Connection !!", ShadowToast.getTextOfLatestToast());
        }
        // Offline taps must leave both balances as seeded.
        assertEquals(30, read("Users/" + id + "/Coin"));
        assertEquals(80, read("Users/" + id + "/UC"));
        typeLogin(id);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_bt_register).performClick();
        // Without a connection the home screen must not open registration at all.
        assertNull(nextStarted());
        // Registration is built directly to check that its own offline message appears.
        register(new Intent(), newId(), "ali@mail.com", "Ali Ahmad");
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
    }

    // helpers

    private String newId() {
        // First ten characters of a random UUID (eight hex digits, a hyphen and one more hex
        // digit); the tests treat ten characters as a valid id length.
        return UUID.randomUUID().toString().substring(0, 10);
    }

    /**
     * Writes happen at once, not through the looper, so the account exists before any screen is
     * built.
     */
    private String account(int coin, int uc) {
        String id = newId();
        database.getReference("Users").child(id).child("Coin").setValue(coin);
        database.getReference("Users").child(id).child("UC").setValue(uc);
        return id;
    }

    private void typeLogin(String id) {
        // A fresh login screen each call, so earlier input or toasts do not carry over.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_id)).setText(id);
        click(login, R.id.login_bt_login);
    }

    private ActivityController<Balance> login(String id) {
        typeLogin(id);
        // Assumes the login succeeded: Balance is built from the intent the click queued, so it
        // gets whatever extras the login screen passed.
        return Robolectric.buildActivity(Balance.class, nextStarted()).setup();
    }

    private RegisterActivity register(Intent intent, String id, String email, String name) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        // Lets the activity's posted read of the users arrive before the click; without it the tap
        // meets no data and only toasts Error.
        idle();
        fill(register, id, email, name);
        return register;
    }

    private void fill(RegisterActivity register, String id, String email, String name) {
        ((EditText) register.findViewById(R.id.register_et_id)).setText(id);
        ((EditText) register.findViewById(R.id.register_et_email)).setText(email);
        ((EditText) register.findViewById(R.id.register_et_name)).setText(name);
        click(register, R.id.register_bt_register);
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the tap posted, such as database reads and ad callbacks, before the caller
        // checks anything.
        idle();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        // Removes and returns the oldest queued started intent, or null when none is queued.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Object read(String path) {
        // A one-element array lets the anonymous listener hand the value out of the callback.
        final Object[] value = new Object[1];
        database.getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the posted event so value[0] is filled before returning; a missing path leaves
        // null, which tests use to prove nothing was written.
        idle();
        return value[0];
    }
}
