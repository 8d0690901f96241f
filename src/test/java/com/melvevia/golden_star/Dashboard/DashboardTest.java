/*
 * Checks the dashboard after real sign-ins against the B2B server: role-based tiles and balances,
 * the login error path, referral links and sharing, banners and videos, the support screen and
 * cleanup when the screen is left. Each test signs in through AppTestBase.login and then waits on
 * the main looper, because the server's answers fill the views only after the screen is set up.
 * The retailer account sees money transfer with utility and POS wallets; the distributor sees fund
 * transfer and neither wallet.
 */
package com.melvevia.golden_star.Dashboard;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvevia.golden_star.AppTestBase;
import com.melvevia.golden_star.Dashboard.ui.DashboardActivity;
import com.melvevia.golden_star.Dashboard.ui.PlayVideo;
import com.melvevia.golden_star.Login.ui.LoginActivity;
import com.melvevia.golden_star.R;
import com.melvevia.golden_star.Util.UtilMethods;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DashboardTest extends AppTestBase {

    private static String text(DashboardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signInShowsNameBalancesAndMoneyTransferForRole4() {
        DashboardActivity dashboard = login(RETAILER, RETAILER_PASS);
        // The wait ends once the utility wallet shows 500.00; the main and POS wallet texts are
        // read only after that.
        await(() -> text(dashboard, R.id.utility).contains("500.00"));
        assertEquals("Ravi Kumar", text(dashboard, R.id.userName));
        assertTrue(text(dashboard, R.id.bal).endsWith("1500.00"));
        assertTrue(text(dashboard, R.id.pos).endsWith("2500.00"));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.money_trans).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.fund_tran).getVisibility());
        assertEquals("Home", dashboard.getSupportActionBar().getTitle());
    }

    @Test
    public void otherRolesGetFundTransferWithoutUtilityWallet() {
        DashboardActivity dashboard = login(DISTRIBUTOR, DISTRIBUTOR_PASS);
        // For the distributor the POS and utility wallets are hidden and the transfer tile reads
        // Fund Transfer.
        await(() -> text(dashboard, R.id.balance).contains("10000.00"));
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.fund_tran).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.money_trans).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.pos_layout).getVisibility());
        assertEquals(View.GONE, dashboard.findViewById(R.id.utility).getVisibility());
        assertEquals("Fund Transfer", text(dashboard, R.id.label));
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.mobile)).setText(RETAILER);
        ((EditText) login.findViewById(R.id.password)).setText("wrong");
        login.findViewById(R.id.login).performClick();
        // A refused sign-in shows the server's message in a SweetAlertDialog, starts no screen and
        // keeps the login screen open.
        await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        TextView content = ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.content_text);
        assertEquals("Invalid mobile number or password", content.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        // the password goes in the request's body, never in its URL
        Request request = UtilMethods.INSTANCE.getEndPoint().secureLogin(RETAILER, "wrong", "d").request();
        assertEquals("POST", request.method());
        assertNull(request.url().queryParameter("_UPassword"));
    }

    @Test
    public void referralLinksAreShownAndShared() {
        DashboardActivity dashboard = login(RETAILER, RETAILER_PASS);
        // Both referral links come from the server; sharing starts a chooser whose send text
        // contains the first link.
        await(() -> text(dashboard, R.id.referlink2).contains("http"));
        assertTrue(text(dashboard, R.id.referlink).startsWith("http"));
        dashboard.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(dashboard).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(text(dashboard, R.id.referlink)));
    }

    @Test
    public void noReferralLinksHideTheReferSection() {
        DashboardActivity dashboard = login(DISTRIBUTOR, DISTRIBUTOR_PASS);
        // The distributor has no referral links, so the refer section goes hidden; the await
        // itself is the check.
        await(() -> dashboard.findViewById(R.id.refer).getVisibility() == View.GONE);
    }

    @Test
    public void bannersGetPagesAndDotsAndVideosOpenPlayVideo() {
        DashboardActivity dashboard = login(RETAILER, RETAILER_PASS);
        ViewPager pager = dashboard.findViewById(R.id.pager);
        // The expected counts come from the server's state: one pager page and one dot per banner.
        // The wait also needs more than one video, so that the second one can be tapped.
        int banners = server.state().banners().size();
        await(() -> pager.getAdapter() != null && ((LinearLayout) dashboard.findViewById(R.id.ll_videos)).getChildCount() > 1);
        assertEquals(banners, pager.getAdapter().getCount());
        assertEquals(banners, ((LinearLayout) dashboard.findViewById(R.id.image_count)).getChildCount());
        LinearLayout videos = dashboard.findViewById(R.id.ll_videos);
        videos.getChildAt(1).findViewById(R.id.videoImage).performClick();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(PlayVideo.class.getName(), intent.getComponent().getClassName());
        PlayVideo play = open(PlayVideo.class, intent);
        assertEquals(server.state().videos().get(1).title, ((TextView) play.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aLeftDashboardStopsItsBannerScrollAndLeavesTheBus() {
        // A second dashboard is built from the intent that login used, so the test drives its
        // lifecycle through the controller.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class,
                login(RETAILER, RETAILER_PASS).getIntent()).setup();
        ViewPager pager = controller.get().findViewById(R.id.pager);
        await(() -> pager.getAdapter() != null);
        Fragment services = controller.get().getFragmentManager().findFragmentById(R.id.container);
        // Switching to support and idling nine seconds would move an auto-scrolling banner if it
        // were still running; the pager staying on page 0 shows that it stopped.
        shadowOf(controller.get()).clickMenuItem(R.id.action_support);
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        assertEquals(0, pager.getCurrentItem());
        // After the activity is destroyed, the services fragment found before the switch must no
        // longer be registered on the EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(services));
    }

    @Test
    public void supportShowsUnderSupportTitle() {
        DashboardActivity dashboard = login(RETAILER, RETAILER_PASS);
        // Idling the looper lets the menu action's screen change finish before the title and the
        // email view are checked.
        shadowOf(dashboard).clickMenuItem(R.id.action_support);
        ShadowLooper.idleMainLooper();
        assertEquals("Support", ((AppCompatActivity) dashboard).getSupportActionBar().getTitle());
        assertTrue(dashboard.findViewById(R.id.email).isShown());
    }
}
