/*
 * One Robolectric test that starts the app as its launcher would and follows every step button
 * into DetailPageActivity. It resolves the package's launch intent, builds the activity that
 * intent names, and expects one button per entry of STEPS, in the same order and with the same
 * labels. Each click must start DetailPageActivity with the step name in "GET_PROCESS", and that
 * same intent then builds a detail activity whose text begins with the step title.
 * DetailPageActivityTest reuses STEPS as the order for its Next/Previous walk.
 */
package com.dv.diversityvisa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as a launcher would; README's start command runs this test. */
@RunWith(RobolectricTestRunner.class)
public class DiversityVisaActivityTest {

    /** The steps in Utility's order. */
    static final String[] STEPS = {"Entry", "Submit an Entry", "Selection of Applicants",
            "If You Are Selected", "Confirm Your Qualifications", "Submit a Visa Application",
            "Submit Supporting Documents", "Interview", "Prepare for the Interview",
            "Applicant Interview", "After the Interview"};

    @Test
    public void eachStepButtonOpensItsStep() {
        // This resolves the launcher entry of the app's manifest, and the assertion checks that
        // DiversityVisaActivity is the activity it names.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dv.diversityvisa");
        assertEquals(DiversityVisaActivity.class.getName(), launch.getComponent().getClassName());
        DiversityVisaActivity activity =
                Robolectric.buildActivity(DiversityVisaActivity.class, launch).setup().get();
        // The test expects the content root's first child to be a ViewGroup whose first child
        // holds only the step buttons. Any other nesting breaks these casts.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup buttons = (ViewGroup) scroll.getChildAt(0);
        assertEquals(STEPS.length, buttons.getChildCount());

        for (int i = 0; i < STEPS.length; i++) {
            Button button = (Button) buttons.getChildAt(i);
            assertEquals(STEPS[i], button.getText().toString());
            button.performClick();

            // Each call removes the intent that the shadow recorded for this click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(DetailPageActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(STEPS[i], started.getStringExtra("GET_PROCESS"));
            // The intent that was actually started is reused, so the extra is checked from end to
            // end.
            DetailPageActivity detail =
                    Robolectric.buildActivity(DetailPageActivity.class, started).setup().get();
            TextView text = detail.findViewById(R.id.text_detail);
            assertTrue(text.getText().toString().startsWith(STEPS[i] + "\n"));
        }
    }
}
