/*
 * Tests the SpecialActivity web page. Extras set its title and address, the WebView's html5Util
 * javascript bridge returns user and app data and opens other screens, and its WebViewClient
 * routes tel and mqqwpa links to other apps while loading ordinary links itself. The tests call
 * the bridge and the client directly, as the page would. They read the results from started
 * intents, toasts and the WebView's last loaded URL.
 */
package com.netease.live.android.cert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.netease.live.android.R;
import com.netease.live.android.activity.CertificationActivity;
import com.netease.live.android.activity.LiveActivity;
import com.netease.live.android.activity.LoginActivity;
import com.netease.live.android.activity.SpecialActivity;
import com.netease.live.android.utils.Html5Util;

import org.json.JSONObject;
import org.junit.Test;

/** The special web page: its extras, the html5Util bridge the page calls, and the links it hands to the app. */
public class SpecialTest extends CertTest {

    /**
     * Every special page's WebView has the id web, and all the checks below read it through this
     * helper.
     */
    static WebView web(SpecialActivity page) {
        return page.findViewById(R.id.web);
    }

    @Test
    public void agreementPageShowsTitleAndAnswersTheBridge() throws Exception {
        // Signs in as newbie02, opens the mine screen and its menu to reach the certification
        // screen, whose protocol link opens the agreement page.
        CertificationActivity cert = click(openMine(signIn("newbie02@mail.example", "newbie02pass")), R.id.mine_menu_open);
        SpecialActivity page = click(cert, R.id.certification_protocol);
        // The title extra is shown first on the screen, followed by a line break.
        assertTrue(screenText(page).startsWith("Agreement\n"));
        assertEquals("http://www.live-site.example/special/agreement_host/", shadowOf(web(page)).getLastLoadedUrl());

        // The object the page reaches as html5Util is fetched from the WebView, so calling it here
        // stands for the page's script calling it.
        Html5Util bridge = (Html5Util) shadowOf(web(page)).getJavascriptInterface("html5Util");
        // The login info is a JSON string whose userId is that of the signed-in newbie02 account,
        // 10002.
        assertEquals("10002", new JSONObject(bridge.getLogininfo()).getString("userId"));
        assertEquals("1.0", bridge.getProductVersionName());
        // Entering a live room starts LiveActivity with the room id passed as the roomId extra.
        bridge.enterLiveRoom(1001, 10001L, "AnchorOne", "");
        Intent room = shadowOf(app).getNextStartedActivity();
        assertEquals(LiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(1001, room.getIntExtra("roomId", 0));
        bridge.openNewSpecial("www.live-site.example/special/signup_ml/", "Become an anchor");
        SpecialActivity other = next();
        assertTrue(screenText(other).startsWith("Become an anchor\n"));
        assertEquals("http://www.live-site.example/special/signup_ml/", shadowOf(web(other)).getLastLoadedUrl());
        bridge.openNewSpecial("https://wallet.pay.example/account/registStep1.htm", "Wallet");
        assertEquals("https://wallet.pay.example/account/registStep1.htm", shadowOf(web(next())).getLastLoadedUrl());

        // Asking the app to log in shows the token-expired toast, finishes the page and starts
        // LoginActivity.
        bridge.loginApp();
        assertEquals(app.getString(R.string.token_expired), toast());
        assertTrue(page.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void telAndQqLinksGoToOtherApps() {
        SpecialActivity page = start(new Intent(app, SpecialActivity.class)
                .putExtra("url", "http://corp.example/special/about.html").putExtra("title", "About"));
        // The client is the WebViewClient the activity installed, so each shouldOverrideUrlLoading
        // call below runs the app's own link routing.
        WebViewClient client = shadowOf(web(page)).getWebViewClient();
        client.shouldOverrideUrlLoading(web(page), "tel:01012345678");
        Intent call = shadowOf(app).getNextStartedActivity();
        // A tel: link starts ACTION_DIAL with the same tel: URI and is not loaded in the page.
        assertEquals(Intent.ACTION_DIAL + " tel:01012345678", call.getAction() + " " + call.getData());
        // a page whose address only mentions a number is loaded like any other
        client.shouldOverrideUrlLoading(web(page), "http://corp.example/special/contact.html?hotline=tel:01012345678");
        assertEquals("http://corp.example/special/contact.html?hotline=tel:01012345678", shadowOf(web(page)).getLastLoadedUrl());
        // No QQ package is installed yet, so an mqqwpa link only shows the mqqwpa error toast.
        client.shouldOverrideUrlLoading(web(page), "mqqwpa://im/chat?uin=10000");
        assertEquals(app.getString(R.string.mqqwpa_error), toast());
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Once the com.tencent.mobileqq package is present, the same link starts an ACTION_VIEW
        // intent instead.
        shadowOf(app.getPackageManager()).installPackage(qq);
        client.shouldOverrideUrlLoading(web(page), "mqqwpa://im/chat?uin=10000");
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
        // A plain http link is loaded in the same WebView.
        client.shouldOverrideUrlLoading(web(page), "http://corp.example/special/jobs.html");
        assertEquals("http://corp.example/special/jobs.html", shadowOf(web(page)).getLastLoadedUrl());
    }
}
