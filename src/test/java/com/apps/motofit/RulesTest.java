/*
 * Checks the rules the screens rest on: string validators, font spans, the two JSON shapes of the
 * stored session, chat side per sender, timeline steps and detail menu per booking status, the
 * problem picker, and booking a breakdown service. Screens that need a booking are opened through
 * openFor with a Gson-serialised ServicePojo in the "all_data" extra, so no server booking is
 * needed for them. timeline() and menu() turn the rendered screen into one string that each test
 * compares as a whole. Tests that call the server first wait for it and sign in.
 */
package com.apps.motofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.widget.CheckBox;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.Utility.AppConstants;
import com.apps.motofit.Utility.StringUtils;
import com.apps.motofit.model.BrandModel;
import com.apps.motofit.model.CommentListPojo;
import com.apps.motofit.model.ServerResponse;
import com.apps.motofit.model.ServerResponseObject;
import com.apps.motofit.model.ServicePojo;
import com.apps.motofit.network.APIManagerJava;
import com.apps.motofit.ui.Notes.TimelineActivity;
import com.apps.motofit.ui.mybooking.MyBookingDetailActivity;
import com.apps.motofit.ui.service.SelectableRecyclerViewActivity;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The rules the screens rest on: checks, the stored session, sides, timeline and menu per status, pickers, routing. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void stringChecks() {
        // isValidString rejects null, empty and blank-only strings, but accepts a string that has
        // any non-blank character.
        assertFalse(StringUtils.isValidString(null));
        assertFalse(StringUtils.isValidString(""));
        assertFalse(StringUtils.isValidString("   "));
        assertTrue(StringUtils.isValidString(" a "));
        // Ten digits pass whether grouped by dashes, dots or spaces, with an "x" or "ext"
        // extension, or with the area code in parentheses.
        for (String good : new String[]{"9876543210", "987-654-3210", "987.654.3210", "987 654 3210",
                "987-654-3210 x123", "987-654-3210 ext12345", "(987)-654-3210"}) {
            assertTrue(good, StringUtils.isValidMobileNumber(good));
        }
        // Nine or eleven digits, letters, a short last group and a country-code prefix all fail.
        for (String bad : new String[]{"987654321", "98765432101", "98765abcde", "987-654-321", "+919876543210"}) {
            assertFalse(bad, StringUtils.isValidMobileNumber(bad));
        }
        assertTrue(StringUtils.isValidEmail("a.b+c@mail.example.in"));
        // A domain with no dot fails, and so does a string with no "@".
        assertFalse(StringUtils.isValidEmail("a@b"));
        assertFalse(StringUtils.isValidEmail("ab.example.com"));
    }

    @Test
    public void aFontSpanSetsTheFontsTypeface() {
        // The span covers characters 0 to 10, the whole ten-character plate.
        SpannableString plate = StringUtils.setCustomFontTypeSpan(Host.app(), "GJ05AB1234", 0, 10, R.font.nunitosansitalic);
        TypefaceSpan[] spans = plate.getSpans(0, 10, TypefaceSpan.class);
        // Exactly one span is found, and its typeface is the one ResourcesCompat loads for the
        // same font resource.
        assertEquals(1, spans.length);
        assertEquals(ResourcesCompat.getFont(Host.app(), R.font.nunitosansitalic), spans[0].getTypeface());
    }

    @Test
    public void theSessionReadsBackInBothStoredShapes() {
        // Nothing is stored under the session key yet, so the session reads as null.
        assertNull(ApplicationClass.getInstance().getUserSession());
        // as VerifyOTPActivity stores a known user (UserDetailPojo, numeric id)
        Prefs.putString(AppConstants.PREF_LOGIN_USER_SESSION, "{\"m_id\":5,\"m_firstname\":\"Hari\",\"m_mobile1\":\"9876543210\",\"m_current_lat\":\"21.1\"}");
        ServerResponseObject session = ApplicationClass.getInstance().getUserSession();
        assertEquals("5", session.getmId());
        assertEquals("Hari", session.getmFirstname());
        // as ProfileActivity stores it back
        session.setmCity("Surat");
        // Second shape: Gson's own serialisation of the ServerResponseObject; reading it back
        // keeps both the changed city and the id.
        Prefs.putString(AppConstants.PREF_LOGIN_USER_SESSION, new Gson().toJson(session));
        assertEquals("Surat", ApplicationClass.getInstance().getUserSession().getmCity());
        assertEquals("5", ApplicationClass.getInstance().getUserSession().getmId());
    }

    @Test
    public void commentSidesFollowTheSender() {
        CommentListPojo comment = new CommentListPojo();
        // Sender "1" puts the message on the right; "2" and null both go to the left.
        comment.setCommentSender("1");
        assertEquals(CommentListPojo.RIGHT_MSG_IMG, comment.getMessageType());
        comment.setCommentSender("2");
        assertEquals(CommentListPojo.LEFT_MSG_IMG, comment.getMessageType());
        comment.setCommentSender(null);
        assertEquals(CommentListPojo.LEFT_MSG_IMG, comment.getMessageType());
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void timelineStepsPerStatus() {
        // each step's title with its state: + done or reached, - not yet (dimmed)
        assertEquals("+Booking Placed -Booking Confirmed -Service Started -Service Completed ", timeline("Booked"));
        // Each status turns on every step up to the one it has reached, and the later steps stay
        // dimmed.
        assertEquals("+Booking Placed +Booking Confirmed -Service Started -Service Completed ", timeline("Confirmed"));
        assertEquals("+Booking Placed +Booking Confirmed +Service Started -Service Completed ", timeline("InProcess"));
        assertEquals("+Booking Placed +Booking Confirmed +Service Started +Service Completed ", timeline("Completed"));
        // A customer cancellation shows two full rows, Placed and Cancelled.
        assertEquals("+Booking Placed +Booking Cancelled ", timeline("CustomerCancelled"));
        // An agent cancellation keeps a dimmed Confirmed step between Placed and Cancelled.
        assertEquals("+Booking Placed -Booking Confirmed +Booking Cancelled ", timeline("AgentCancelled"));
    }

    @Test
    public void detailMenuPerStatus() throws Exception {
        Host.waitForServer();
        Host.signIn("Hema");
        // Across these statuses, View Messages is expected from Confirmed on, Cancel Booking for
        // Booked and Confirmed, Download Invoice for Completed, and only View Status for a
        // cancelled booking.
        assertEquals("View Status\nCancel Booking\n", menu("Booked"));
        assertEquals("View Status\nView Messages\nCancel Booking\n", menu("Confirmed"));
        assertEquals("View Status\nView Messages\n", menu("InProcess"));
        assertEquals("View Status\nView Messages\nDownload Invoice\n", menu("Completed"));
        assertEquals("View Status\n", menu("CustomerCancelled"));
    }

    @Test
    public void detailsTheServerRefusesShowTheirErrorWithoutTheSpinner() throws Exception {
        Host.waitForServer();
        Host.signIn("Jaya");
        // openFor uses book id "9", and the server answers "Booking not found" for it with this
        // rider.
        openFor(MyBookingDetailActivity.class, "Completed");
        Host.until(() -> Host.dialogText().contains("Booking not found"));
        // Each shown dialog is checked, and none may still be showing with "Please wait" once the
        // error is up.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing() && Host.texts(dialog.getWindow().getDecorView()).contains("Please wait"));
        }
    }

    @Test
    public void problemPickerTicksTheCurrentOnesAndReturnsTheChecked() {
        // The current choices arrive as check-marked lines. Pressing done with no taps returns
        // them joined by ", " with Flat before Jam, which is not the order they were passed in.
        Intent intent = new Intent(Host.app(), SelectableRecyclerViewActivity.class)
                .putExtra("is_breakdown_service_problems", "1")
                .putExtra("currentString", "\u2713 Jam Wheel\n\u2713 Flat or Puncture Tyre");
        SelectableRecyclerViewActivity picker = Host.launch(SelectableRecyclerViewActivity.class, intent);
        Host.click(picker, R.id.btn_done);
        assertEquals("\u2713 Flat or Puncture Tyre, \u2713 Jam Wheel",
                shadowOf(picker).getResultIntent().getStringExtra("problems_comma_seperated"));

        SelectableRecyclerViewActivity again = Host.launch(SelectableRecyclerViewActivity.class,
                new Intent(Host.app(), SelectableRecyclerViewActivity.class).putExtra("is_breakdown_service_problems", "1"));
        Host.click(again, R.id.btn_done);
        // With nothing ticked, done shows this message and the picker stays open.
        assertTrue(Host.dialogText().contains("Please selects atleast one Problem."));
        assertFalse(again.isFinishing());
        Host.clickInDialog("Close");
        RecyclerView rows = again.findViewById(R.id.recycler_view);
        Host.until(() -> rows.getChildCount() > 2);
        // Row 2 of the breakdown list is the one returned as "Flat or Puncture Tyre".
        rows.getChildAt(2).findViewById(R.id.rl_row).performClick();
        Host.click(again, R.id.btn_done);
        assertEquals("\u2713 Flat or Puncture Tyre", shadowOf(again).getResultIntent().getStringExtra("problems_comma_seperated"));
    }

    @Test
    public void aRecycledProblemRowShowsAndSetsOnlyItsOwnTick() {
        SelectableRecyclerViewActivity picker = Host.launch(SelectableRecyclerViewActivity.class,
                new Intent(Host.app(), SelectableRecyclerViewActivity.class).putExtra("is_regular_service_problems", "1"));
        RecyclerView rows = picker.findViewById(R.id.recycler_view);
        Host.until(() -> rows.getChildCount() > 2);
        rows.getChildAt(0).findViewById(R.id.rl_row).performClick();
        RecyclerView.ViewHolder ticked = rows.getChildViewHolder(rows.getChildAt(0));
        RecyclerView.ViewHolder clear = rows.getChildViewHolder(rows.getChildAt(1));
        // as the list reuses rows when it scrolls
        rows.getAdapter().bindViewHolder(ticked, 2);
        assertFalse(((CheckBox) ticked.itemView.findViewById(R.id.checkBox)).isChecked());
        rows.getAdapter().bindViewHolder(clear, 0);
        assertTrue(((CheckBox) clear.itemView.findViewById(R.id.checkBox)).isChecked());
        Host.click(picker, R.id.btn_done);
        // Only position 0 was ticked, so the result is that single problem.
        assertEquals("\u2713 Pick Up Problems", shadowOf(picker).getResultIntent().getStringExtra("problems_comma_seperated"));
    }

    @Test
    public void theBreakdownServiceIsBookedOnItsOwnPath() throws Exception {
        Host.waitForServer();
        ServerResponseObject user = Host.signIn("Isha");
        Host.addVehicle(user.getmId(), "2", "22", "GJ01AA0001");
        AtomicReference<ServerResponse<BrandModel>> reply = new AtomicReference<>();
        // The callback stores the response body for the wait below. onFailure turns a network
        // failure into a test failure.
        APIManagerJava.getInstance().apiRegisterRegularServices(AppConstants.SERVICE_ID_BREAKDOWN, new Callback<ServerResponse<BrandModel>>() {
            @Override
            public void onResponse(Call<ServerResponse<BrandModel>> call, Response<ServerResponse<BrandModel>> response) {
                reply.set(response.body());
            }

            @Override
            public void onFailure(Call<ServerResponse<BrandModel>> call, Throwable t) {
                throw new AssertionError(t);
            }
        }, Host.bookingForm(user.getmId(), "1", AppConstants.SERVICE_ID_BREAKDOWN));
        Host.until(() -> reply.get() != null);
        // A false error flag is required, and the server's message is shown if the flag is set.
        assertFalse(reply.get().getMessage(), reply.get().getError());
        // The rider's newest listed booking must be of the breakdown type.
        assertEquals("Breakdown Service", Host.api().getMyBookings(user.getmId()).execute().body()
                .getBookings().get(0).getServiceTypeName());
    }

    /** Opens the screen for a booking with that status, as the booking's details hand it on. */
    private static <T extends Activity> T openFor(Class<T> screen, String status) {
        // The booking carries only an id, a status and a date, serialised the way the detail
        // screen passes it on.
        ServicePojo booking = new ServicePojo();
        booking.setBookId("9");
        booking.setBookStatus(status);
        booking.setBookDate("5 Jan 2027");
        return Host.launch(screen, new Intent(Host.app(), screen).putExtra("all_data", new Gson().toJson(booking)));
    }

    private static String timeline(String status) {
        TimelineActivity screen = openFor(TimelineActivity.class, status);
        RecyclerView rows = screen.findViewById(R.id.recyclerView);
        // A short pass lets the rows lay out before they are read.
        Host.pass(50);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            // A row with alpha below 1 is marked "-" and any other row "+", then its trimmed title
            // and a space, e.g. "+Booking Placed ".
            boolean dimmed = rows.getChildAt(i).findViewById(R.id.relMAin).getAlpha() < 1f;
            out.append(dimmed ? '-' : '+').append(Host.texts(rows.getChildAt(i).findViewById(R.id.text_timeline_title)).trim()).append(' ');
        }
        return out.toString();
    }

    private static String menu(String status) {
        MyBookingDetailActivity screen = openFor(MyBookingDetailActivity.class, status);
        Host.click(screen, R.id.fab);
        // Returns the texts of the menu's items, one per line.
        return Host.texts(screen.findViewById(R.id.fabMenu));
    }
}
