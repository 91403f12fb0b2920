/*
 * Launches the app from the launch intent the package manager resolves. It then keeps opening
 * whatever activity the current screen started, running that screen's requests and printing its
 * text, until no screen starts another. The last screen must be ExistingSISUserActivity showing
 * the registration web page.
 */
package com.zalvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.zalvotor.ui.ExistingSISUserActivity;

import org.junit.Test;

/**
 * The start command (README): opens the launcher that the manifest names, follows the screens it
 * opens and prints what each one shows.
 */
public class StartAppTest extends AppTest {

    @Test
    public void signedOutUserReachesTheSignInPage() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        for (Intent next = launch; next != null; next = nextActivity()) {
            screen = open(next);
            runRequests();
            System.out.println("Screen " + screen.getClass().getSimpleName() + ": " + screenText(screen));
        }
        assertEquals(ExistingSISUserActivity.class, screen.getClass());
        assertTrue(screenText(screen).contains("[web page https://www.partner.example/SCCRegistration"));
    }
}
