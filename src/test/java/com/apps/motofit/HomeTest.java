/*
 * Tests the home tab, the offers list and the offer detail under Robolectric against the stub
 * server, after signing up a new user. The slider adapter is private, so it is read through
 * reflection on the home fragment. Started activities are taken from the shadow application's
 * queue and opened with Host. The outage test replaces the app's client with Host.Outage, so that
 * every load fails. It then checks that the error dialog appears only once, even after the
 * activity is recreated.
 */
package com.apps.motofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.apps.motofit.Utility.AppConstants;
import com.apps.motofit.ui.home.MyOffersActivity;
import com.apps.motofit.ui.home.MyOffersDetailActivity;
import com.apps.motofit.ui.home.SliderAdapterExample;
import com.apps.motofit.ui.service.BookServiceActivityUpdated;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/** The home tab's services and banners, and the offers. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void signIn() throws Exception {
        Host.waitForServer();
        // The app's screens use the session that sign-in stores.
        Host.signIn("Dev");
    }

    @Test
    public void homeShowsTheServicesAndBannersAndATileOpensItsScreen() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, new Intent(Host.app(), MainActivity.class));
        RecyclerView tiles = main.findViewById(R.id.recycview);
        Host.until(() -> tiles.getChildCount() == 4);
        assertEquals("REGULAR SERVICE\nBREAKDOWN SERVICE\nOFFERS\nADDITIONAL SERVICE\n", Host.texts(tiles));
        // The home fragment is taken as the first child of the navigation host fragment, so a
        // change to the navigation layout would break this lookup.
        Object fragment = main.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getFragments().get(0);
        // The adapter is private, so it is read by its field name; renaming that field makes
        // getDeclaredField throw.
        Field slides = fragment.getClass().getDeclaredField("adapter");
        slides.setAccessible(true);
        // the two active banners of the server
        Host.until(() -> ((SliderAdapterExample) get(slides, fragment)).getCount() == 2);

        // Tile 1 starts BookServiceActivityUpdated for breakdown. Reading the intent with
        // getNextStartedActivity removes it from the queue, so Host.next then finds the offers
        // screen started by tile 2.
        tiles.getChildAt(1).findViewById(R.id.ll_main).performClick();
        Intent booking = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(BookServiceActivityUpdated.class.getName(), booking.getComponent().getClassName());
        assertEquals(AppConstants.SERVICE_ID_BREAKDOWN, booking.getStringExtra("service_id"));
        assertEquals("Breakdown Service", booking.getStringExtra("service_name"));
        tiles.getChildAt(2).findViewById(R.id.ll_main).performClick();
        Host.next(MyOffersActivity.class);
    }

    @Test
    public void offersListCopiesACouponAndOpensItsDetails() {
        MyOffersActivity offers = Host.launch(MyOffersActivity.class, new Intent(Host.app(), MyOffersActivity.class));
        RecyclerView list = offers.findViewById(R.id.rv_my_offers);
        Host.until(() -> list.getChildCount() == 3);
        View second = list.getChildAt(1);
        // The second row is used, and its copy button puts FIRST100 on the clipboard.
        second.findViewById(R.id.btn_offer_copy).performClick();
        ClipboardManager clipboard = Host.app().getSystemService(ClipboardManager.class);
        assertEquals("FIRST100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Coupon code Copied.", ShadowToast.getTextOfLatestToast());

        second.findViewById(R.id.btn_offer_detail).performClick();
        MyOffersDetailActivity detail = Host.next(MyOffersDetailActivity.class);
        assertEquals("First service", Host.text(detail, R.id.tv_title));
        assertEquals("Coupon Code: FIRST100", Host.text(detail, R.id.tv_coupon));
        // nothing failed: the no-image picture is not shown while the photo loads, and the photo comes
        assertFalse(noImage(detail));
        ImageView photo = detail.findViewById(R.id.img_offer);
        Host.until(() -> photo.getDrawable() != null && !noImage(detail));
    }

    @Test
    public void aFailedLoadShowsItsErrorOnceNotAgainWhenTheScreenComesBack() throws Exception {
        // try-with-resources makes close() put the real client back even when an assertion fails.
        try (Host.Outage outage = new Host.Outage()) {
            // setup() runs the activity through to resumed, which starts its loads on the client
            // of the outage.
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent(Host.app(), MainActivity.class)).setup();
            outage.drop();
            Host.until(() -> errorDialogs() == 1);
            // Recreating the activity creates it again within the same outage. The count checked
            // afterwards must still be 1, so the new instance does not show the earlier error
            // again.
            main.recreate();
            Host.pass(500);
            assertEquals(1, errorDialogs());
            // The activity is torn down inside the outage, before close() puts the real client
            // back.
            main.pause().stop().destroy();
        }
    }

    private static boolean noImage(MyOffersDetailActivity screen) {
        Drawable photo = ((ImageView) screen.findViewById(R.id.img_offer)).getDrawable();
        Drawable none = screen.getResources().getDrawable(R.drawable.ic_no_image, null);
        // Drawables made from the same resource share one ConstantState, so equal states mean the
        // view shows ic_no_image. A view with no drawable counts as not showing it.
        return photo != null && photo.getConstantState() == none.getConstantState();
    }

    private static long errorDialogs() {
        // Every dialog shown so far is counted, not only the ones still on screen, so a second
        // error dialog would raise the count to 2.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> {
            TextView message = dialog.findViewById(android.R.id.message);
            return message != null && message.getText().toString().contains("unable to process");
        }).count();
    }

    /**
     * Field.get throws a checked exception, which the BooleanSupplier given to Host.until cannot
     * throw, so it is rethrown as an AssertionError that fails the test.
     */
    private static Object get(Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
