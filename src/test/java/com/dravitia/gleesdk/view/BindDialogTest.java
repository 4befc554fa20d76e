/*
 * Checks the bind dialog's buttons for player-1, whose stored records are f-1, g-1 and w-1 for
 * facebook, google and wxapp. Support decides what the first button shows and binds: the default
 * gives Facebook; facebook false with google true gives WeChat; facebook true with google false
 * hides the second group. A bind first emits removeUser for the stored record of that provider,
 * then the sign-in result. The singleton dialog is hidden after each test, and the static Google
 * token is cleared.
 */
package com.dravitia.gleesdk.view;

import static com.dravitia.example.ExampleRunner.record;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.dravitia.b.R;
import com.dravitia.b.a_2;
import com.dravitia.gleesdk.GameTest;
import com.dravitia.gleesdk.apiwrapper.login.WechatLoginResult;
import com.dravitia.gleesdk.model.Support;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.tencent.b.a.f.c;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class BindDialogTest extends GameTest {
    BindDialog dialog;

    @Before
    public void showForPlayer() {
        // One shared instance, so each test sets user, records and Support again, and the @After
        // hides it.
        dialog = BindDialog.getInstance();
        dialog.setUserInfo(record("facebook", "player-1"));
        dialog.setUserRecord(Arrays.asList(record("facebook", "f-1"), record("google", "g-1"), record("wxapp", "w-1")));
        BindDialog.showDialog();
    }

    @After
    public void hide() {
        BindDialog.hideDialog();
        // The token is static, so it is cleared to keep the Google test's value out of later
        // tests.
        GoogleSignIn.setIdToken(null);
    }

    static Support support(boolean facebook, boolean google) {
        Support support = new Support();
        support.facebook = facebook;
        support.google = google;
        return support;
    }

    void click(int id) {
        dialog.findView(id).performClick();
    }

    /**
     * Matches GameTest's recorded form of a removeUser event, e.g. login:removeUser
     * {loginType=google, openId=g-1}.
     */
    static String removed(String loginType, String openId) {
        return "login:removeUser {loginType=" + loginType + ", openId=" + openId + "}";
    }

    int drawableOf(int id) {
        // Compares the resource id a drawable was made from, not the drawable itself.
        return shadowOf(((ImageView) dialog.findView(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void facebookBindRemovesFacebookRecordsAndTellsACancelledSignIn() {
        dialog.setSupport(new Support());
        assertEquals(R.drawable.icon_fb, drawableOf(a_2.c.imageView13));
        click(a_2.c.Bind_fb_bt);
        // Only the facebook record f-1 is removed, and this happens during the click, before any
        // sign-in result.
        assertEquals(List.of(removed("facebook", "f-1")), events);

        idle();
        // The bind result carries the dialog user's openId, player-1, not the removed record's.
        assertEquals("login:onBind {error=cancelled, loginType=facebook, openId=player-1}",
                     events.get(1));
    }

    @Test
    public void wechatBindWithoutWechatOnlyShowsAToast() {
        dialog.setSupport(support(false, true));
        assertEquals(a_2.b.icon_wx, drawableOf(a_2.c.imageView13));
        assertEquals(a_2.b.bind_wx, drawableOf(a_2.c.imageView14));

        click(a_2.c.Bind_fb_bt);
        // Without WeChat installed, the click only shows the toast: no record is removed and no
        // event is emitted.
        assertEquals("请先登录微信客户端~", ShadowToast.getTextOfLatestToast());
        assertTrue(events.isEmpty());
    }

    @Test
    public void wechatBindRemovesWechatRecordsAndTellsWechatsAnswer() {
        installWechat();
        dialog.setSupport(support(false, true));
        click(a_2.c.Bind_fb_bt);
        assertEquals(List.of(removed("wxapp", "w-1")), events);

        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.dravitia.b.wxapi.WXEntryActivity", answer.getComponent().getClassName());
        // The result screen finishes after handling this answer and emits error -2 for it.
        assertTrue(Robolectric.buildActivity(WechatLoginResult.class, answer).setup().get().isFinishing());
        assertEquals("login:onWxCode {error=-2, openId=player-1, state=bind}", events.get(1));

        // An answer whose event carries code instead of error, with the same state bind.
        Intent agreed = c.a(game.get(), new com.tencent.b.a.d.b(0, "code-1", "bind"));
        Robolectric.buildActivity(WechatLoginResult.class, agreed).setup();
        assertEquals("login:onWxCode {code=code-1, openId=player-1, state=bind}", events.get(2));
    }

    @Test
    public void googleBindRemovesGoogleRecordsAndTellsTheToken() {
        dialog.setSupport(support(true, false));
        // The second group is hidden, yet performClick below still runs the Google button's
        // listener.
        assertEquals(View.GONE, dialog.findView(a_2.c.btnGroup2).getVisibility());

        // Set before the click, so the Google sign-in reports success with this token.
        GoogleSignIn.setIdToken("g-token");
        click(a_2.c.Bind_gp_bt);
        idle();
        assertEquals(List.of(removed("google", "g-1"),
                             "login:onBind {loginType=google, openId=player-1, token=g-token}"),
                     events);
    }
}
