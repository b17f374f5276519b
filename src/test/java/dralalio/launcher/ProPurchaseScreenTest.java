package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.launcher.LauncherReceiverSetup;
import app.launcher.ProPurchaseManager;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.purchase.ui.PurchaseProActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import standin.billing.StoreBillingService;

/** The pro purchase screen from the program's start, against the unpaid store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProPurchaseScreenTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void purchaseScreenShowsTheOfferAndPurchasesStayBehindTheTokenCheck() throws Exception {
        // No backend reachable from a test run but this machine's: a closed local port.
        System.setProperty("launcher.login.url", "http://127.0.0.1:9/api/login");
        System.setProperty("launcher.checksku.url", "http://127.0.0.1:9/api/check-sku");
        System.setProperty("launcher.purchaseinfo.url", "http://127.0.0.1:9/api/purchase-info");
        Application app = RuntimeEnvironment.getApplication();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        StoreBillingService store = StoreBillingService.install(app);
        ProPurchaseManager pro = components.purchaseManager;
        assertTrue(pro.currentState().canPurchase);

        pro.buildPurchaseButton(true, 2).span(new View(app));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PurchaseProActivity.class.getName(), started.getComponent().getClassName());
        PurchaseProActivity screen = Robolectric.buildActivity(PurchaseProActivity.class, started).setup().get();
        settle(40);

        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
        assertTrue(shows(root, app.getString(R.string.purchase_pro_benefit_calendar_and_weather)));
        String lifetime = pro.getProSkuIds().getLifetime();
        assertNotNull("the store's plans loaded", screen.getActivityComponent().details(lifetime));
        assertFalse(pro.currentState().isPro);

        // A purchase the store reports still needs the launcher's signed token, which no key can check.
        store.addPurchase(lifetime);
        pro.refreshPurchases();
        pro.getPurchaseManager().startVerification();
        settle(60);
        assertFalse(pro.currentState().isPro);
        assertTrue(pro.currentState().canPurchase);
    }
}
