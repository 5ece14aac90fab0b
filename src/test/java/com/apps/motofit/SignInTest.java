package com.apps.motofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import com.apps.motofit.Utility.AppConstants;
import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.ui.prelogin.ActivityB4LoginSlider;
import com.apps.motofit.ui.prelogin.ActivitySplash;
import com.apps.motofit.ui.prelogin.LoginActivity;
import com.apps.motofit.ui.prelogin.VerifyOTPActivity;
import com.apps.motofit.ui.service.SignUpActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Locale;

/** Start, intro slider, login, OTP check and sign up, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void server() throws Exception {
        Host.waitForServer();
    }

    @Test
    public void startWithoutSessionEndsOnTheSliderWhoseButtonOpensLogin() {
        Host.launch(ActivitySplash.class, new Intent(Host.app(), ActivitySplash.class));
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        ActivityB4LoginSlider slider = Host.next(ActivityB4LoginSlider.class);
        Host.click(slider, R.id.btn_book_now);
        Host.next(LoginActivity.class);
    }

    @Test
    public void startWithSessionPushesTheTokenAndOpensMain() throws Exception {
        Host.signIn("Asha");
        Host.launch(ActivitySplash.class, new Intent(Host.app(), ActivitySplash.class));
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        Host.next(MainActivity.class);
        // a refused token push would have shown a toast
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginChecksTheNumberThenAsksForAnOtp() {
        LoginActivity login = Host.launch(LoginActivity.class, new Intent(Host.app(), LoginActivity.class));
        EditText mobile = login.findViewById(R.id.edEmail);
        Host.click(login, R.id.btnContinue);
        assertEquals("Enter Your Mobile Number", mobile.getError().toString());
        mobile.setText("12345");
        Host.click(login, R.id.btnContinue);
        assertEquals("Enter Valid Mobile Number", mobile.getError().toString());

        String number = Host.newMobile();
        mobile.setText(number);
        Host.click(login, R.id.btnContinue);
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        Intent verify = shadowOf(Host.app()).peekNextStartedActivity();
        assertEquals(number, verify.getStringExtra("m_mobile1"));
        assertEquals("new", verify.getStringExtra("userFlag"));
        assertEquals(4, verify.getStringExtra("m_otpverified").length());
    }

    @Test
    public void knownUserWithTheRightOtpIsSignedIn() throws Exception {
        ServerResponseObject user = Host.signIn("Bina");
        Prefs.putString(AppConstants.PREF_LOGIN_USER_SESSION, "");
        VerifyOTPActivity verify = otpScreenFor(user.getmMobile1());
        String otp = otpOf(verify);

        Host.type(verify, R.id.edOtp, otp.equals("0000") ? "1111" : "0000");
        Host.click(verify, R.id.btnVerify);
        assertEquals("Invalid OTP", ((EditText) verify.findViewById(R.id.edOtp)).getError().toString());
        assertNull(shadowOf(Host.app()).peekNextStartedActivity());

        Host.type(verify, R.id.edOtp, otp);
        Host.click(verify, R.id.btnVerify);
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        Host.next(MainActivity.class);
        assertEquals(user.getmId(), ApplicationClass.getInstance().getUserSession().getmId());
        assertEquals("Bina", ApplicationClass.getInstance().getUserSession().getmFirstname());
    }

    @Test
    public void knownUserWhoseDetailsCameEmptySignsUp() {
        // as LoginActivity hands on a known user when the server sends no details
        Intent intent = new Intent(Host.app(), VerifyOTPActivity.class).putExtra("m_otpverified", "4321")
                .putExtra("m_mobile1", Host.newMobile()).putExtra("userFlag", "old").putExtra("user_detail", "");
        VerifyOTPActivity verify = Host.launch(VerifyOTPActivity.class, intent);
        Host.type(verify, R.id.edOtp, "4321");
        Host.click(verify, R.id.btnVerify);
        Host.next(SignUpActivity.class);
    }

    @Test
    public void newUserResendsTheOtpAndSignsUpWithFormAndLocation() throws Exception {
        String number = Host.newMobile();
        VerifyOTPActivity verify = otpScreenFor(number);
        Host.click(verify, R.id.tvResend);
        // the sign up below passes only with the OTP the server sent last
        Host.until(() -> ShadowToast.shownToastCount() == 2);
        Host.type(verify, R.id.edOtp, otpOf(verify));
        Host.click(verify, R.id.btnVerify);
        SignUpActivity signUp = Host.next(SignUpActivity.class);

        Host.click(signUp, R.id.btnSignUp);
        assertTrue(Host.dialogText().contains("Please enter First name."));
        Host.clickInDialog("Close");

        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "4 Lake View, Surat");
        Field geocoder = SignUpActivity.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((Geocoder) geocoder.get(signUp)).setFromLocation(Collections.singletonList(address));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(21.2);
        fix.setLongitude(72.8);
        shadowOf(Host.app().getSystemService(LocationManager.class)).simulateLocation(fix);
        Host.pass(100);

        Host.type(signUp, R.id.edtFirstName, "Chirag");
        Host.type(signUp, R.id.edtLastName, "Shah");
        Host.type(signUp, R.id.edtEmail, "chirag@example.com");
        Host.click(signUp, R.id.btnSignUp);
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        Host.next(MainActivity.class);
        ServerResponseObject session = ApplicationClass.getInstance().getUserSession();
        assertEquals("Chirag", session.getmFirstname());
        assertEquals("4 Lake View, Surat", session.getmAdd1());
        assertEquals("old", Host.api().getOtp2(number).execute().body().getUserflag());
    }

    private static VerifyOTPActivity otpScreenFor(String number) {
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = Host.launch(LoginActivity.class, new Intent(Host.app(), LoginActivity.class));
        Host.type(login, R.id.edEmail, number);
        Host.click(login, R.id.btnContinue);
        Host.until(() -> shadowOf(Host.app()).peekNextStartedActivity() != null);
        return Host.next(VerifyOTPActivity.class);
    }

    private static String otpOf(VerifyOTPActivity verify) throws Exception {
        Field otp = VerifyOTPActivity.class.getDeclaredField("m_otpverified");
        otp.setAccessible(true);
        return (String) otp.get(verify);
    }
}
