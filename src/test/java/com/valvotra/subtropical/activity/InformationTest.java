/*
 * Checks the three text screens and the contact form: the FAQ, terms and about screens are each
 * started and must show their own string exactly once, and the contact form is driven from an
 * empty submit through to a sent message.
 */
package com.valvotra.subtropical.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valvotra.subtropical.AppTestCase;
import com.valvotra.subtropical.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** The information screens and contact us. */
public class InformationTest extends AppTestCase {

    @Test
    public void faqTermsAndAboutShowTheirTexts() {
        // The two arrays are parallel, so screen i must show text i; a new screen needs its string
        // at the same index.
        Class<?>[] screens = {Activity_Faq.class, Activity_TermCondition.class, Activity_AboutUs.class};
        int[] texts = {R.string.faq_text, R.string.terms_text, R.string.about_text};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = start(screens[i].asSubclass(Activity.class), new Intent());
            ArrayList<View> found = new ArrayList<>();
            screen.getWindow().getDecorView().findViewsWithText(found, app.getString(texts[i]), View.FIND_VIEWS_WITH_TEXT);
            // Exactly one view must carry the text, so a screen showing it twice fails as surely
            // as one showing none.
            assertEquals(1, found.size());
        }
    }

    @Test
    public void contactUsRefusesAnEmptyMessageAndShowsTheServersAnswer() throws Exception {
        logIn();
        Activity_Suggestion contact = start(Activity_Suggestion.class, new Intent());
        contact.findViewById(R.id.txtsubmit).performClick();
        assertEquals("Please enter your message", alertText());
        type(contact, R.id.etmessage, "Please stock kiwis.");
        contact.findViewById(R.id.txtsubmit).performClick();
        waitFor(() -> alertText().equals("Thank you for your message."));
        // Once the reply is handled the message field is empty and the alert dialog is still
        // showing.
        assertEquals("", text(contact, R.id.etmessage));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
