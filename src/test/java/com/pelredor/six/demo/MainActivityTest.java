/*
 * Publishes a task with a unique description in 苏州 as a role-'3' user, then starts MainActivity
 * and waits until the home tab's text shows both that description and the city.
 */
package com.pelredor.six.demo;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startsOnTheHomeTabListingAPublishedTask() {
        String description = "厨卫改造 " + newPhone();
        publish(signUp("3"), "苏州", description);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the published task in the home hall", () -> texts(activity).contains(description));
        assertTrue(texts(activity).contains("苏州"));
    }
}
