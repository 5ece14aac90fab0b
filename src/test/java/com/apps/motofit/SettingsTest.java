/*
 * Runs the settings-tab flows against the server. Before each test, openSettings signs in a rider,
 * launches the main screen and opens the settings tab until its profile entry exists. Tests then
 * go into profile editing, listing, adding and editing vehicles, logout, and the notifications tab
 * and notes screen. Vehicle brand and model are chosen through pick, which drives the picker the
 * add screen starts and hands its result back. One logout test destroys the screen while the
 * server is held back and still expects the session to be gone.
 */
package com.apps.motofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.model.VehiclePojo;
import com.apps.motofit.ui.Notes.AddNotes;
import com.apps.motofit.ui.prelogin.LoginActivity;
import com.apps.motofit.ui.service.SelectableRecyclerViewActivity;
import com.apps.motofit.ui.usersettings.ProfileActivity;
import com.apps.motofit.ui.vehicle.ActivityAddVehicle;
import com.apps.motofit.ui.vehicle.ActivityVehicleList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Profile, my vehicles, logout, and the notifications tab and notes screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The signed-in rider; its mobile and id are compared with what the screens and the server
     * show.
     */
    private ServerResponseObject user;
    /**
     * The main screen opened on the settings tab before each test.
     */
    private MainActivity main;

    @Before
    public void openSettings() throws Exception {
        Host.waitForServer();
        user = Host.signIn("Gita");
        main = Host.launch(MainActivity.class, new Intent(Host.app(), MainActivity.class));
        assertTrue(main.findViewById(R.id.navigation_user_settings).performClick());
        // ll_profile appears once the settings content is attached.
        Host.until(() -> main.findViewById(R.id.ll_profile) != null);
    }

    @Test
    public void profileShowsTheSessionChecksTheFormAndSavesIt() throws Exception {
        Host.click(main, R.id.ll_profile);
        ProfileActivity profile = Host.next(ProfileActivity.class);
        assertEquals("Gita", Host.text(profile, R.id.edtFirstName));
        assertEquals(user.getmMobile1(), Host.text(profile, R.id.edtMobile));

        // An email without "@" is refused with a dialog, which is closed before the next attempt.
        Host.type(profile, R.id.edtEmail, "gita.example.com");
        Host.click(profile, R.id.btnSave);
        assertTrue(Host.dialogText().contains("Please enter Email address."));
        Host.clickInDialog("Close");
        Host.type(profile, R.id.edtEmail, "gita@example.com");
        // The first name is saved trimmed, and the city "N/A" is saved as an empty string, both in
        // the session and on the server.
        Host.type(profile, R.id.edtFirstName, "  Gitanjali ");
        Host.type(profile, R.id.edtCity, "N/A");
        Host.click(profile, R.id.btnSave);
        Host.until(() -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Gitanjali", ApplicationClass.getInstance().getUserSession().getmFirstname());
        assertEquals("", ApplicationClass.getInstance().getUserSession().getmCity());
        // The server copy is read back by looking the rider up by mobile number.
        assertEquals("Gitanjali", Host.api().getOtp2(user.getmMobile1()).execute().body()
                .getUserDetailPojo().get(0).getMFirstname());
    }

    @Test
    public void vehiclesAreListedAddedAndEdited() throws Exception {
        // One vehicle exists before the list opens, so the list starts with one row.
        Host.addVehicle(user.getmId(), "1", "11", "GJ05AB1234");
        Host.click(main, R.id.ll_my_vehicles);
        ActivityVehicleList list = Host.next(ActivityVehicleList.class);
        Host.until(() -> ((RecyclerView) list.findViewById(R.id.rv_mybookings)).getChildCount() == 1);

        Host.click(list, R.id.btnSave);
        ActivityAddVehicle add = Host.next(ActivityAddVehicle.class);
        // Submitting an empty form reports the missing brand first.
        Host.click(add, R.id.btn_submit);
        assertTrue(Host.dialogText().contains("Please select your Brand / Company."));
        Host.clickInDialog("Close");
        Host.click(add, R.id.spinner_brand);
        // Picker position 3 gives brand TVS, and position 0 of the model picker gives Jupiter, as
        // asserted below.
        pick(add, 3);
        Host.click(add, R.id.spinner_model);
        pick(add, 0);
        assertEquals("TVS", Host.text(add, R.id.spinner_brand));
        assertEquals("Jupiter", Host.text(add, R.id.spinner_model));
        // "GJ05MN4" is too short to be accepted; the full plate is then shown grouped as "GJ 05 MN
        // 4321".
        Host.type(add, R.id.etPlatNumber, "GJ05MN4");
        Host.click(add, R.id.btn_submit);
        assertTrue(Host.dialogText().contains("Enter Valid Registration Number of your vehicle"));
        Host.clickInDialog("Close");
        Host.type(add, R.id.etPlatNumber, "GJ05MN4321");
        assertEquals("GJ 05 MN 4321", Host.text(add, R.id.etPlatNumber));
        Host.click(add, R.id.ll_Year);
        // OK accepts whatever year the dialog opens on.
        Host.clickInDialog("OK");
        Host.click(add, R.id.btn_submit);
        Host.until(add::isFinishing);
        // The add screen's result goes to the list, after which a fresh list screen is expected to
        // start.
        Host.deliver(list, add);

        ActivityVehicleList reloaded = Host.next(ActivityVehicleList.class);
        RecyclerView rows = reloaded.findViewById(R.id.rv_mybookings);
        Host.until(() -> rows.getChildCount() == 2);
        // The new vehicle is listed before the older one.
        assertEquals("TVS Jupiter\nHonda Activa 6G\n", Host.texts(rows));

        rows.getChildAt(0).findViewById(R.id.cardViewMain).performClick();
        ActivityAddVehicle edit = Host.next(ActivityAddVehicle.class);
        assertEquals("GJ 05 MN 4321", Host.text(edit, R.id.etPlatNumber));
        assertEquals("Update Vehicle", Host.text(edit, R.id.btn_submit));
        ((EditText) edit.findViewById(R.id.etPlatNumber)).setText("GJ05MN9999");
        Host.click(edit, R.id.btn_submit);
        Host.until(edit::isFinishing);
        List<VehiclePojo> vehicles = Host.api().getListVehicles(user.getmId()).execute().body().getVehicles();
        assertEquals("GJ05MN9999", vehicles.get(0).getV_reg_no());
        // The edit changes the existing vehicle, so the count stays at 2.
        assertEquals(2, vehicles.size());
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        Host.click(main, R.id.ll_logout);
        Host.clickInDialog("Yes");
        // After confirming, main finishes, the login screen starts and the stored session is gone.
        Host.until(() -> main.isFinishing());
        Host.next(LoginActivity.class);
        assertNull(ApplicationClass.getInstance().getUserSession());
    }

    @Test
    public void logoutLeftBeforeTheServerAnswersStillClearsTheSession() throws Exception {
        // A separate controller so the test can destroy the screen itself while logout is pending.
        ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class, new Intent(Host.app(), MainActivity.class)).setup();
        assertTrue(left.get().findViewById(R.id.navigation_user_settings).performClick());
        Host.until(() -> left.get().findViewById(R.id.ll_logout) != null);
        try (Host.Outage outage = new Host.Outage()) {
            Host.click(left.get(), R.id.ll_logout);
            Host.clickInDialog("Yes");
            left.pause().stop().destroy();
            outage.drop();
        }
        // The session must be cleared even though the logout request never got its answer.
        assertNull(ApplicationClass.getInstance().getUserSession());
    }

    @Test
    public void notificationsTabAndNotesScreenShowTheirLayouts() {
        assertTrue(main.findViewById(R.id.navigation_notifications).performClick());
        Host.until(() -> main.findViewById(R.id.text_notifications) != null);
        // The notifications tab shows the literal text "notifications".
        assertEquals("notifications", Host.text(main, R.id.text_notifications));
        AddNotes notes = Host.launch(AddNotes.class, new Intent(Host.app(), AddNotes.class));
        // The notes screen only has to show some text in its window.
        assertTrue(Host.texts(notes.getWindow().getDecorView()).length() > 0);
    }

    /** Opens the picker the screen started, taps the row at that position and hands the result back. */
    private static void pick(ActivityAddVehicle screen, int position) {
        SelectableRecyclerViewActivity picker = Host.next(SelectableRecyclerViewActivity.class);
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Rows are laid out as they load, so the test waits until the requested position exists
        // before tapping it.
        Host.until(() -> list.getChildCount() > position);
        list.getChildAt(position).findViewById(R.id.rl_row).performClick();
        // Hands the picker's result back to the add screen that started it.
        Host.deliver(screen, picker);
    }
}
