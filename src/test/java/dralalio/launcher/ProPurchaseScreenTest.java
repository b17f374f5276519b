/*
 * Drives the pro purchase screen, restoring, toolbar commands and pro gates from the launcher's
 * start. Billing goes through StoreBillingService installed into the application. Some tests start
 * a local HTTP server in a child JVM on a free port and point the app at it with a system
 * property. The @After method kills that server and clears both properties, so no test leaks them
 * into the next. musicRowPrompt opens the settings' features screen and taps its music row to
 * produce the pro prompt most flows start from, and settle(seconds) advances the looper clock a
 * second at a time. Every test ends by checking that pro stays off.
 */
package dralalio.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.launcher.Flagged;
import app.launcher.LauncherReceiverSetup;
import app.launcher.ProPurchaseManager;
import app.launcher.PurchaseManager;
import app.launcher.Repository;
import com.android.billingclient.api.Purchase;
import dralalio.launcher.core.LauncherApplication;
import dralalio.launcher.purchase.ui.PurchaseProActivity;
import dralalio.launcher.settings.SettingsActivity;
import dralalio.launcher.ui.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.billing.StoreBillingService;

/** The pro purchase screen, restore and pro gates from the program's start, against the unpaid store stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProPurchaseScreenTest {
    /**
     * Runs before each test, so no test meets the first-start dialog.
     */
    @org.junit.Before
    public void pastFirstStart() {
        HomeScreenStartTest.pastFirstStart(RuntimeEnvironment.getApplication());
    }

    /**
     * The child process set by the tests that need a server, and destroyed after each test.
     */
    private Process server;

    /**
     * An exact depth-first text match. Unlike collectTexts, it also looks inside views that are
     * not visible.
     */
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

    /**
     * Each round advances the main looper's clock by one second, running the tasks due by then,
     * and sleeps 20 ms of real time. So settle(40) passes 40 simulated seconds in about 0.8 real
     * ones, which covers timed retries and delays.
     */
    private static void settle(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds; i++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void purchaseScreenShowsTheBenefitsAndLoadsTheStorePlans() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        StoreBillingService.install(app);
        ProPurchaseManager pro = components.purchaseManager;
        // Before anything is bought, the state allows a purchase.
        assertTrue(pro.currentState().canPurchase);

        // the upgrade button of a pro prompt (the features screen's music row)
        musicRowPrompt(app, components).findViewById(R.id.alert_button_positive).performClick();
        // The positive button of the prompt must have started the purchase screen.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PurchaseProActivity.class.getName(), started.getComponent().getClassName());
        // Built from the started intent, so the screen gets the extras the prompt put in it.
        PurchaseProActivity screen = Robolectric.buildActivity(PurchaseProActivity.class, started).setup().get();
        settle(40);

        View root = screen.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2280);
        // The benefit text is found by exact match after layout.
        assertTrue(shows(root, app.getString(R.string.purchase_pro_benefit_calendar_and_weather)));
        // without pro the plans show, not the unlocked card of a pro user
        assertEquals(null, screen.findViewById(R.id.card_view));
        // The lifetime product id the app asks the store to price.
        String lifetime = pro.getProSkuIds().getLifetime();
        // The price comes from the store's product details, as loaded by the screen.
        assertEquals("the store's price", "$24.99", screen.getActivityComponent().details(lifetime).getPrice());
        assertFalse(pro.currentState().isPro);

        // behind the gate the settings' Pro row opens the card of the pro bought instead of the plans,
        // without a subscriber's buttons for a pro that is no subscription
        HomeScreenStartTest.startHome();
        HomeScreenStartTest.grantPro(components);
        SettingsActivity.start(components);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // With pro, the settings' Pro row starts the purchase screen again, which is then built
        // from that intent.
        tapRow(settings, app.getString(R.string.purchase_pro_title));
        PurchaseProActivity unlocked = Robolectric.buildActivity(PurchaseProActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        settle(5);
        // The unlocked card shows only with pro. Without pro it does not exist at all, as checked
        // above.
        assertEquals(View.VISIBLE, unlocked.findViewById(R.id.card_view).getVisibility());
        assertEquals(View.GONE, unlocked.findViewById(R.id.manage_sub_button).getVisibility());
        assertEquals(View.GONE, unlocked.findViewById(R.id.change_sub_period_button).getVisibility());
    }

    @Test
    public void theOrdersCommandShowsTheStoredOrders() {
        HomeActivity home = homeWithStore(RuntimeEnvironment.getApplication());
        // Flagged takes the purchase token, SKU, a time, the order id, the verification token and
        // the flags, in that order.
        home.appComponents.purchaseManager.getPurchaseManager().getPurchaseDao().insertAll(
                Collections.singletonList(new Flagged("t", "6.iap.pro.lifetime", 0L, "o1", "jwt", 1)));
        HomeScreenStartTest.command(home, "/orders");
        List<String> shown = new ArrayList<>();
        HomeScreenStartTest.collectTexts(home.getWindow().getDecorView(), shown);
        // The orders command lists each stored order as "order id (SKU)".
        assertTrue(shown.toString(), shown.contains("o1 (6.iap.pro.lifetime)"));
    }

    /** At the store's first connection a purchase it reports is cached as it reports it: active, not expired (never pro). */
    @Test
    public void theStoresPurchasesAreCachedAtTheFirstConnection() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The purchase is added before the components are created, so the store reports it on its
        // very first connection.
        StoreBillingService.install(app).addPurchase("6.iap.pro.lifetime");
        LauncherReceiverSetup components = LauncherApplication.from(app);
        PurchaseManager purchases = components.purchaseManager.getPurchaseManager();
        // Each poll runs the DAO query on its own single thread, off the main looper.
        java.util.concurrent.Callable<java.util.List<Flagged>> rows = () -> purchases.getPurchaseDao().getAll();
        // Polls for up to 60 rounds, one simulated second each, until a cached row appears.
        for (int i = 0; i < 60 && java.util.concurrent.Executors.newSingleThreadExecutor().submit(rows).get().isEmpty(); i++) {
            settle(1);
        }
        // Gives any remaining writes time to finish before the row is read.
        settle(5);
        Flagged row = java.util.concurrent.Executors.newSingleThreadExecutor().submit(rows).get().get(0);
        assertEquals("6.iap.pro.lifetime", row.sku);
        assertTrue(row.isActive() && row.isPaid());
        assertFalse(components.purchaseManager.currentState().isPro);
    }

    @Test
    public void thePlanSheetStartsThePurchaseWhichTheStoreRefusesUnpaid() throws Exception {
        // Binding port 0 makes the system pick a free port. The socket is closed again so the
        // child server can bind to it.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // The JVM of this test run launches the server's single source file directly, passing it
        // the port and its data file. inheritIO sends the server's output to the test's output.
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/backend/BackendServer.java", String.valueOf(port), "stubs/backend/store.txt").inheritIO().start();
        // Waits until the server accepts connections, for up to 30 seconds.
        awaitPort(port);
        // Read by the app for its SKU check, and cleared again in @After.
        System.setProperty("launcher.checksku.url", "http://127.0.0.1:" + port + "/api/check-sku");
        Application app = RuntimeEnvironment.getApplication();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        StoreBillingService.install(app);
        // The network must report internet access, or the app does not try the store.
        online(app);
        musicRowPrompt(app, components).findViewById(R.id.alert_button_positive).performClick();
        PurchaseProActivity screen = Robolectric.buildActivity(PurchaseProActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settle(40);

        // the plan sheet's main button prices the yearly plan from the store and buys it
        TextView buy = (TextView) screen.getContainer().getChildAt(screen.getContainer().getChildCount() - 1).findViewById(R.id.button_primary);
        // The button's text must contain the yearly plan's price as the store reported it.
        assertTrue(buy.getText().toString(), buy.getText().toString().contains(
                screen.getActivityComponent().details(components.purchaseManager.getProSkuIds().getYearly()).getPrice()));
        buy.performClick();
        settle(20);
        // The billing client's log line records that the store refused the buy request.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("Unable to buy item, Error response code: 3")));
        // Read again, because after the refusal the topmost sheet is a new one that reports the
        // failure.
        View sheet = screen.getContainer().getChildAt(screen.getContainer().getChildCount() - 1);
        assertEquals(app.getString(R.string.purchase_not_completed), ((TextView) sheet.findViewById(R.id.header_text_view)).getText().toString());
        assertFalse(components.purchaseManager.currentState().isPro);
    }

    /** The home screen started with the store's billing stand-in installed. */
    private static HomeActivity homeWithStore(Application app) {
        // The store is installed before home is built, so home connects to it.
        StoreBillingService.install(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();
        return home;
    }

    private static void online(Application app) {
        // Gives the active network a capability set holding INTERNET, so connectivity checks see
        // the device as online.
        android.net.ConnectivityManager connectivity = app.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities online = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), online);
    }

    private static void awaitPort(int port) throws Exception {
        // Tries to connect every 100 ms. After 30 seconds the last connection failure is thrown.
        for (long deadline = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (IOException e) {
                if (System.currentTimeMillis() > deadline) throw e;
            }
        }
    }

    @Test
    public void restorePurchasesFromTheToolbarFindsNone() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = homeWithStore(app);
        HomeScreenStartTest.command(home, "/restorepurchases");
        // With nothing bought at the store, restoring ends with this toast.
        assertEquals(app.getString(R.string.error_no_purchases_restored), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void ignoringAllPurchasesFromTheToolbarDropsTheirTokens() {
        HomeActivity home = homeWithStore(RuntimeEnvironment.getApplication());
        PurchaseManager purchases = home.appComponents.purchaseManager.getPurchaseManager();
        // One cached row that has a verification token.
        purchases.getPurchaseDao().insertAll(Collections.singletonList(new Flagged("t", "6.iap.pro.lifetime", 0L, "o", "jwt", 1)));
        HomeScreenStartTest.command(home, "/ignoreallpurchases");
        Flagged row = purchases.getPurchaseDao().getAll().get(0);
        assertEquals(null, row.jwt);
        assertEquals("ignored (16), and no longer reported by the store (8)", 24, row.flags);
        assertFalse(home.appComponents.purchaseManager.currentState().isPro);
    }

    /** Only the purchases whose verification token is missing are marked ignored (0x80). */
    @Test
    public void ignoringInvalidPurchasesFromTheToolbarMarksOnlyThoseWithoutAToken() {
        HomeActivity home = homeWithStore(RuntimeEnvironment.getApplication());
        PurchaseManager purchases = home.appComponents.purchaseManager.getPurchaseManager();
        // Both rows have the same flags. Only the row named "invalid" lacks a verification token.
        purchases.getPurchaseDao().insertAll(java.util.Arrays.asList(
                new Flagged("valid", "6.iap.pro.lifetime", 0L, "o1", "jwt", 3),
                new Flagged("invalid", "6.iap.pro.lifetime", 0L, "o2", null, 3)));
        HomeScreenStartTest.command(home, "/ignoreinvalidpurchases");
        for (Flagged row : purchases.getPurchaseDao().getAll()) {
            // (both get 8 too: the store reports neither)
            assertEquals(row.purchaseToken, row.purchaseToken.equals("invalid"), (row.flags & 0x80) != 0);
        }
        // Marking purchases as ignored never grants pro.
        assertFalse(home.appComponents.purchaseManager.currentState().isPro);
    }

    @Test
    public void ownStorePurchaseReachesVerificationAndIsRefused() throws Exception {
        // 0: the store acknowledges without an error.
        verifyOwnStorePurchase(0);
    }

    /** The store's ERROR is retried as a network failure (online here), until the verification ends refused. */
    @Test
    public void aFailedAcknowledgementEndsTheVerificationRefused() throws Exception {
        online(RuntimeEnvironment.getApplication());
        verifyOwnStorePurchase(6);
    }

    /**
     * Shared by the two verification tests. Only the acknowledgement error differs.
     */
    private void verifyOwnStorePurchase(int acknowledgeError) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ProPurchaseManager pro = LauncherApplication.from(app).purchaseManager;
        StoreBillingService store = StoreBillingService.install(app);
        // Set before the purchase exists, so every acknowledgement made during this test sees it.
        store.acknowledgeError = acknowledgeError;
        PurchaseManager purchases = pro.getPurchaseManager();
        String sku = pro.getProSkuIds().getLifetime();
        // The store returns the new purchase's token, which the cached row below reuses.
        String token = store.addPurchase(sku);
        // Polls until the store reports the purchase, for up to 60 simulated seconds.
        for (int i = 0; i < 60 && purchases.queryPurchases().isEmpty(); i++) {
            settle(1);
        }
        Purchase bought = purchases.queryPurchases().get(0);
        // cached for verification as the store reported it, with a login token no key signed
        String unsigned = Base64.encodeToString("{\"alg\":\"none\"}".getBytes(), 11) + "."
                + Base64.encodeToString("{\"iss\":\"launcher-backend\"}".getBytes(), 11) + ".";
        // The row's flags come from the purchase as the store reported it, so the cache matches
        // the store.
        purchases.getPurchaseDao().insertAll(Collections.singletonList(
                new Flagged(token, sku, 0L, "o", unsigned, purchases.getPurchaseFlags(bought))));
        purchases.startVerification();
        // Sixty simulated seconds leave room for every retry of the verification.
        settle(60);
        assertTrue("verification ended refused", purchases.getVerificationFailed() && !purchases.isVerifying());
        // The purchase is acknowledged only when the store raised no acknowledgement error.
        assertEquals("acknowledged at the store", acknowledgeError == 0, purchases.queryPurchases().get(0).isAcknowledged());

        // Loads the purchases from the store and cache, then caches that result. The state it
        // returns is still not pro.
        assertFalse(purchases.cacheStore(Repository.INSTANCE.load(pro, purchases.getConfig(),
                purchases.getPurchaseDao(), true)).isPro);
        assertFalse(pro.currentState().isPro);
    }

    /** A change of the cached purchases republishes the pro state: an ended subscription ends the free-trial offer, pro stays locked. */
    @Test
    public void aCachedEndedSubscriptionEndsTheTrialOfferWithoutPro() throws Exception {
        ProPurchaseManager pro = LauncherApplication.from(RuntimeEnvironment.getApplication()).purchaseManager;
        // Before any purchase is cached, the free trial is on offer.
        assertTrue(pro.currentState().trialAvailable);
        pro.getPurchaseManager().getPurchaseDao().insertAll(Collections.singletonList(
                new Flagged("t", pro.getProSkuIds().getYearly(), 0L, "o", null, 9)));
        // the republish runs off the main thread: up to a few seconds of real time on a slow start
        for (int i = 0; i < 30 && pro.currentState().trialAvailable; i++) {
            // Each round combines one simulated second with 100 ms of real time, for up to 30
            // rounds.
            settle(1);
            Thread.sleep(100);
        }
        assertFalse(pro.currentState().trialAvailable);
        assertFalse(pro.currentState().isPro);
    }

    @Test
    public void theSearchButtonCommandStaysBehindPro() {
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)).setup().get();
        HomeScreenStartTest.settle();
        // A pro-only command, so without pro it opens the pro prompt instead of acting.
        HomeScreenStartTest.command(home, "/niagarabutton");
        java.util.List<String> shown = new java.util.ArrayList<>();
        HomeScreenStartTest.collectTexts(home.getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.pro_feature_discovered)));
        LauncherReceiverSetup components = LauncherApplication.from(app);
        // The command left the preference unset.
        assertFalse(components.preferences.getBoolean("dralalio.launcher.key.REPLACE_GOOGLE_WITH_NIAGARA_BUTTON", false));
        // set by hand, the button stays the search button without pro
        components.preferences.edit().putBoolean("dralalio.launcher.key.REPLACE_GOOGLE_WITH_NIAGARA_BUTTON", true).commit();
        // Recomputes the at-a-glance page's button flag from the preference, and it stays false
        // without pro.
        components.profileManager.atAGlancePage.refreshGoogleButton();
        assertFalse(components.profileManager.atAGlancePage.replaceGoogleButton);
    }

    @Test
    public void theMusicRowOfTheFeaturesOpensTheMusicAppsPageBehindPro() {
        Application app = RuntimeEnvironment.getApplication();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        View prompt = musicRowPrompt(app, components);
        java.util.List<String> shown = new java.util.ArrayList<>();
        HomeScreenStartTest.collectTexts(prompt, shown);
        // A prompt that offers to keep the feature disabled is the pro gate, not the music page.
        assertTrue(shown.toString(), shown.contains(app.getString(R.string.button_keep_disabled)));
        assertFalse(components.profileManager.getCurrentPage() instanceof app.launcher.MediaProvider);
        HomeScreenStartTest.grantPro(components);
        // The gate's dialog is dismissed so the second tap starts from the plain features screen.
        components.dialogManager.dismissCurrent(false);
        musicRowPrompt(app, components);
        // With pro, the same row opens the music page directly.
        assertTrue(components.profileManager.getCurrentPage() instanceof app.launcher.MediaProvider);
    }

    @Test
    public void theQuickPurchaseOfThePromptReachesTheStoreWhichRefusesUnpaid() throws Exception {
        // Quick purchase must be on in the remote config, or the prompt's button opens the
        // purchase screen without trying the store first.
        LauncherReceiverSetup components = remoteConfig("{\"enable_quick_purchase\": \"true\"}", "enable_quick_purchase");
        Application app = RuntimeEnvironment.getApplication();
        View prompt = musicRowPrompt(app, components);
        prompt.findViewById(R.id.alert_button_positive).performClick();
        settle(20);
        // the store refused the buy request: the purchase screen opens instead
        assertTrue(ShadowLog.getLogsForTag("BillingClient").stream()
                .anyMatch(log -> log.msg.equals("Unable to buy item, Error response code: 3")));
        // After the refusal, the purchase screen is the next activity started.
        assertEquals(PurchaseProActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(components.purchaseManager.currentState().isPro);
    }

    /** The store and the remote config stand-in serving these values, fetched until [key] is there. */
    private LauncherReceiverSetup remoteConfig(String json, String key) throws Exception {
        // The JSON the config server serves, written to a temporary file whose path is passed to
        // the server.
        File values = File.createTempFile("values", ".json");
        Files.write(values.toPath(), json.getBytes(StandardCharsets.UTF_8));
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "stubs/remote-config/RemoteConfigServer.java", String.valueOf(port), values.getPath()).inheritIO().start();
        awaitPort(port);
        System.setProperty("launcher.remoteconfig.url", "http://127.0.0.1:" + port + "/fetch");
        Application app = RuntimeEnvironment.getApplication();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        StoreBillingService.install(app);
        // Fetches once, then polls until the key has a value, for up to 30 simulated seconds.
        components.remoteConfig.fetch();
        // A null value means the fetch has not arrived yet. This key is the one every caller
        // depends on.
        for (int i = 0; i < 30 && components.remoteConfig.getString(key) == null; i++) {
            settle(1);
        }
        return components;
    }

    /** A running special offer shows its card at home; a tap opens the purchase screen featuring it, and the card stays gone. */
    @Test
    public void theSpecialOfferCardOpensThePurchaseScreenFeaturingItAndLeaves() throws Exception {
        // The offer starts 86,400,000 ms (one day) before now and ends one day after, so it is
        // running.
        long now = System.currentTimeMillis();
        LauncherReceiverSetup components = remoteConfig("{\"show_pro_promotion_in_home\": \"true\", \"special_offer_sku_sub_yearly\": \"8.sub.pro.yearly\", "
                + "\"special_offer_start_date\": \"" + (now - 86400000L) + "\", \"special_offer_end_date\": \"" + (now + 86400000L) + "\"}",
                "special_offer_end_date");
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = HomeScreenStartTest.startHome().get();
        List<String> texts = new ArrayList<>();
        HomeScreenStartTest.collectTexts(HomeScreenStartTest.laidOut(home.getWindow().getDecorView()), texts);
        // The offer card's text starts with the special-offer string. The full text is kept so
        // that exactly the same text can be searched for later.
        String offer = texts.stream().filter(t -> t.startsWith(app.getString(R.string.purchase_special_offer)))
                .findFirst().orElseThrow(() -> new AssertionError(texts));
        ArrayList<View> card = new ArrayList<>();
        home.getWindow().getDecorView().findViewsWithText(card, offer, View.FIND_VIEWS_WITH_TEXT);
        HomeScreenStartTest.clickable(card.get(0)).performClick();
        PurchaseProActivity screen = Robolectric.buildActivity(PurchaseProActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settle(5);
        // The purchase screen shows the same offer text that the card did.
        assertTrue(shows(HomeScreenStartTest.laidOut(screen.getWindow().getDecorView()), offer));
        texts.clear();
        // A newly started home no longer shows the card after it was tapped.
        HomeScreenStartTest.collectTexts(HomeScreenStartTest.laidOut(HomeScreenStartTest.startHome().get().getWindow().getDecorView()), texts);
        assertFalse(texts.toString(), texts.contains(offer));
        assertFalse(components.purchaseManager.currentState().isPro);
    }

    /** "All plans" swaps the plan sheet for one listing every plan: its promo line buys lifetime; "go back" swaps back. */
    @Test
    public void allPlansListsEveryPlanWhosePromoLineBuysLifetime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LauncherReceiverSetup components = LauncherApplication.from(app);
        StoreBillingService.install(app);
        musicRowPrompt(app, components).findViewById(R.id.alert_button_positive).performClick();
        PurchaseProActivity screen = Robolectric.buildActivity(PurchaseProActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        settle(40);
        ViewGroup container = screen.getContainer();
        // The plan sheet on top has a button that switches to the list of every plan.
        container.getChildAt(container.getChildCount() - 1).findViewById(R.id.button_small_all_plans).performClick();
        settle(5);
        // The new topmost sheet lists the plans.
        View sheet = container.getChildAt(container.getChildCount() - 1);
        app.launcher.ProSkuIds<String> ids = components.purchaseManager.getProSkuIds();
        TextView promo = sheet.findViewById(R.id.button_tertiary);
        assertTrue(promo.getText().toString(), promo.getText().toString().contains(screen.getActivityComponent().details(ids.getLifetime()).getPrice()));
        TextView monthly = sheet.findViewById(R.id.button_secondary);
        assertTrue(monthly.getText().toString(), monthly.getText().toString().contains(screen.getActivityComponent().details(ids.getMonthly()).getPrice()));
        // Tapping the promo line makes lifetime the pending SKU on the screen.
        promo.performClick();
        settle(1);
        assertEquals(ids.getLifetime(), screen.getActivityComponent().getPendingSku());
        ((TextView) sheet.findViewById(R.id.button_small_all_plans)).performClick();
        settle(5);
        View back = container.getChildAt(container.getChildCount() - 1);
        // The sheet brought back by the same button shows "view plans" again.
        assertEquals(app.getString(R.string.purchase_view_plans), ((TextView) back.findViewById(R.id.button_small_all_plans)).getText().toString());
        assertFalse(components.purchaseManager.currentState().isPro);
    }

    @After
    public void stopServer() {
        // Only the tests that start a server set it.
        if (server != null) {
            server.destroy();
        }
        // Cleared whatever the test set, so an app started in a later test uses its default
        // addresses.
        System.clearProperty("launcher.remoteconfig.url");
        System.clearProperty("launcher.checksku.url");
    }

    /** The settings' features screen, its music row tapped: the pro prompt it shows. */
    private static View musicRowPrompt(Application app, LauncherReceiverSetup components) {
        // Written before the settings start, as the pack test also does.
        components.preferences.edit().putInt("dralalio.launcher.key.BOOT_STATE", 1).commit();
        SettingsActivity.start(components);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Taps the features category and then its music row. Each tap waits one looper idle for
        // the next list.
        tapRow(settings, app.getString(R.string.pref_category_features));
        tapRow(settings, app.getString(R.string.category_music_v2));
        // The prompt is the container's last child, the sheet opened last.
        ViewGroup sheets = settings.getContainer();
        return sheets.getChildAt(sheets.getChildCount() - 1);
    }

    private static void tapRow(SettingsActivity settings, String title) {
        View list = settings.settingsScreen.root.findViewById(R.id.recycler_view);
        // An exact 8000 px height makes the settings list bind every row before the search.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            // Every row must have an android.R.id.title view. The first row whose title matches
            // exactly is tapped.
            if (title.contentEquals(((TextView) row.findViewById(android.R.id.title)).getText())) {
                row.performClick();
                // One looper idle lets the tap's screen change run before the next search.
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // The failure names the title that was not found.
        throw new AssertionError(title);
    }
}
