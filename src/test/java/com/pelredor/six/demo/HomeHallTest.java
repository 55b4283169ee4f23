/*
 * Drives the home task hall in MainActivity against the stub server. It covers pull-to-refresh and
 * paging, opening a task and its image, choosing a city in the picker, filters, a logged-out tap
 * and a retry after a failed page. Tasks are published straight to the server as another device
 * would. Each test uses a fresh city or unique texts, so tasks left by other tests do not change
 * its checks. The counts the tests wait for show paging: ten rows first, and the eleventh after a
 * load more.
 */
package com.pelredor.six.demo;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelredor.six.demo.activity.city.CityPickerActivity;
import com.pelredor.six.demo.activity.login.IdentityActivity;
import com.pelredor.six.demo.activity.orderdetails.OrderDetailsActivity;
import com.pelredor.six.demo.activity.orderdetails.PicViewMainActivity;
import com.pelredor.six.demo.activity.search.SearchActivity;
import com.pelredor.six.demo.adapter.FirstListFragmentAdapter;
import com.pelredor.six.demo.model.Users;
import com.pelredor.six.demo.utils.SharedPreferencesUtils;
import com.pelredor.six.demo.view.SixRefreshLayout;
import com.zaaach.citypicker.view.SideLetterBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeHallTest extends AppTestBase {

    /** Publishes a task as another device would; returns its number. */
    static String publish(Users publisher, String city, String text, String style, String size, String images) {
        // Unlike the base class's publish, this also takes the style, size and comma-separated
        // image list; ok fails the test unless the server answers code 200.
        return ok("task/addTask", "publisher", publisher.getUserId(), "location", city, "decorationStyle", style,
                "houseType", "1", "description", text, "size", size, "images", images,
                "token", publisher.getToken(), "userId", publisher.getUserId()).get("data").getAsString();
    }

    static RecyclerView hall(Activity main) {
        // The hall's list sits inside the custom refresh layout.
        return ((SixRefreshLayout) main.findViewById(R.id.refresh_layout)).getmRecyclerView();
    }

    static int rowCount(Activity main) {
        // Counts the tasks in the adapter's data, not the views on screen.
        return ((FirstListFragmentAdapter) hall(main).getAdapter()).getData().size();
    }

    /**
     * A finger drags the list down from its top and lets go. The spinner's animation would end as
     * the window draws, which Robolectric's plain graphics don't do, so it is ended here by hand;
     * the list then reloads.
     */
    static void pull(Activity main) throws Exception {
        // The refresh layout's first child is taken as the view that handles the drag.
        ViewGroup swipe = (ViewGroup) ((ViewGroup) main.findViewById(R.id.refresh_layout)).getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // 39 events 25 pixels apart: a down at y=50, moves from 75 to 975, and an up at 1000, each
        // timed y ms after the start.
        for (int y = 50; y <= 1000; y += 25) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, y == 50 ? MotionEvent.ACTION_DOWN
                    : y == 1000 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // Only children that still have an animation get onAnimationEnd.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            if (swipe.getChildAt(i).getAnimation() != null) {
                animationEnd.invoke(swipe.getChildAt(i));
            }
        }
    }

    @Test
    public void hallRefreshesPagesAndOpensATaskAndItsImage() throws Exception {
        // A fresh phone number in the name gives a city no other test has used, so the hall starts
        // empty.
        String city = "空城" + newPhone();
        // Kept in the "city" preferences file under the key the app reads at start; the
        // city-picking tests show this by the label on a fresh start.
        new SharedPreferencesUtils(App.getContext(), "city").setObject("city", city);
        logIn(signUp("1"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("the empty view", () -> texts(hall(main)).contains("暂无数据"));

        Users steward = signUp("3");
        // Eleven tasks in all: one more than the first page holds.
        for (int i = 1; i <= 10; i++) {
            publish(steward, city, "任务" + i, "1", "90", "");
        }
        // The last task has two images, which its row shows in an inner list used below.
        String last = publish(steward, city, "任务11", "1", "90", "http://img.example/a.png,http://img.example/b.png");
        // These tasks were published after the hall loaded, so only the refresh can bring them in.
        pull(main);
        waitFor("page one", () -> rowCount(main) == 10);
        // Position 10, just past the tenth row, triggers the load more.
        hall(main).scrollToPosition(10);
        waitFor("page two", () -> rowCount(main) == 11);
        // Position 11, past the eleventh row, is where the end-of-list footer appears once there
        // are no more pages.
        hall(main).scrollToPosition(11);
        waitFor("the end of the list", () -> texts(hall(main)).contains("没有更多数据了"));

        hall(main).scrollToPosition(0);
        // Row 0 has to be bound before its view can be clicked.
        waitFor("top", () -> hall(main).findViewHolderForAdapterPosition(0) != null);
        View row = hall(main).findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Newest tasks come first, so the top row is the last published one, passed to the details
        // screen under the "bianhao" extra.
        assertEquals(last, details.getStringExtra("bianhao"));

        RecyclerView images = row.findViewById(R.id.recyclerview);
        // Tapping the second image must open the viewer on the same index, 1.
        images.getChildAt(1).findViewById(R.id.touxiangs).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        PicViewMainActivity pictures = Robolectric.buildActivity(PicViewMainActivity.class, viewer).setup().get();
        assertEquals(1, ((ViewPager) pictures.findViewById(R.id.viewpager)).getCurrentItem());
    }

    /** Starts the picker the activity asked for, lets the user act on it, and hands its result back. */
    static <T extends Activity> void answer(Activity main, Class<T> screen, Consumer<T> user) {
        // getNextStartedActivity removes the recorded intent, so each call sees the next screen
        // started.
        Intent request = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), request.getComponent().getClassName());
        T picker = Robolectric.buildActivity(screen, request).setup().get();
        user.accept(picker);
        // Handing the picker's result code and intent back runs the caller's onActivityResult as a
        // real return would.
        shadowOf(main).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void aPickedCityReloadsTheHallAndIsKeptForTheNextStart() {
        Users steward = signUp("3");
        // Unique texts let the hall be checked for these tasks among any that other tests left in
        // the same cities.
        String there = "海边别墅 " + newPhone();
        String elsewhere = "老城公寓 " + newPhone();
        publish(steward, "三亚", there, "1", "90", "");
        publish(steward, "上海", elsewhere, "1", "90", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no city kept, the hall lists every city, so the other city's task shows up.
        waitFor("all cities", () -> texts(hall(main)).contains(elsewhere));

        main.findViewById(R.id.dingwei).performClick();
        answer(main, CityPickerActivity.class, picker -> {
            ListView all = picker.findViewById(R.id.listview_all_city);
            assertEquals("全国", all.getItemAtPosition(0));
            SideLetterBar bar = picker.findViewById(R.id.side_letter_bar);
            // Taking the bar as 26 equal letter slots, 18.5/26 of its height is the middle of slot
            // 18, counting from 0.
            float y = bar.getHeight() * 18.5f / 26; // S
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
            ShadowLooper.idleMainLooper();
            assertEquals("S", ((TextView) picker.findViewById(R.id.tv_letter_overlay)).getText().toString());
            // The full list has scrolled so that its first visible item is the "S" entry.
            assertEquals("S", all.getItemAtPosition(all.getFirstVisiblePosition()));
            ((EditText) picker.findViewById(R.id.et_search)).setText("sany");
            // Typing "sany" shows the search result list, whose first entry must be 三亚.
            ListView found = picker.findViewById(R.id.listview_search_result);
            assertEquals(View.VISIBLE, found.getVisibility());
            assertEquals("三亚", found.getItemAtPosition(0));
            found.performItemClick(null, 0, 0);
        });
        // The toast confirms the choice before the hall reloads.
        assertEquals("当前选择：三亚", ShadowToast.getTextOfLatestToast());
        // Both checks are needed: the chosen city's task appears and the other's is gone, so the
        // list was replaced and not extended.
        waitFor("the city's tasks", () -> texts(hall(main)).contains(there) && !texts(hall(main)).contains(elsewhere));

        // A fresh MainActivity reads the kept city back into the location label and loads only its
        // tasks.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("三亚", ((TextView) next.findViewById(R.id.dingwei)).getText().toString());
        waitFor("the city's tasks", () -> texts(hall(next)).contains(there) && !texts(hall(next)).contains(elsewhere));
    }

    @Test
    public void pickingAllCitiesListsEveryCityAndForgetsTheKeptOne() {
        // A city kept from before, which choosing the first entry must clear.
        new SharedPreferencesUtils(App.getContext(), "city").setObject("city", "三亚");
        String elsewhere = "老城公寓 " + newPhone();
        publish(signUp("3"), "上海", elsewhere, "1", "90", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.dingwei).performClick();
        answer(main, CityPickerActivity.class, picker ->
                ((ListView) picker.findViewById(R.id.listview_all_city)).performItemClick(null, 0, 0));
        waitFor("every city", () -> texts(hall(main)).contains(elsewhere));
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // On the next start the label shows the all-cities text, so the kept city was forgotten.
        assertEquals("全国", ((TextView) next.findViewById(R.id.dingwei)).getText().toString());
        waitFor("every city on the next start", () -> texts(hall(next)).contains(elsewhere));
    }

    @Test
    public void aLoggedOutTapOnATaskAsksForLogin() {
        // There is no logIn here, and resetApp clears App.user after each test, so the app runs
        // logged out.
        publish(signUp("3"), "上海", "老城公寓 " + newPhone(), "1", "90", "");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the data and for a bound view of row 0.
        waitFor("a row", () -> rowCount(main) > 0 && hall(main).findViewHolderForAdapterPosition(0) != null);
        hall(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(IdentityActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void filtersReplaceTheListEvenAfterALoadMore() {
        String city = "筛城" + newPhone();
        new SharedPreferencesUtils(App.getContext(), "city").setObject("city", city);
        Users steward = signUp("3");
        // Published first, so it is the oldest and falls on page two, which the load more below
        // fetches before filtering.
        String nordic = publish(steward, city, "北欧 100", "2", "100", "");
        // Ten tasks of style 1 and size 90 fill page one.
        for (int i = 1; i <= 10; i++) {
            publish(steward, city, "现代 " + i, "1", "90", "");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("page one", () -> rowCount(main) == 10);
        hall(main).scrollToPosition(10);
        waitFor("page two", () -> rowCount(main) == 11);

        main.findViewById(R.id.shaixuan).performClick();
        answer(main, SearchActivity.class, search -> {
            GridView area = search.findViewById(R.id.gridview_hot_city1);
            GridView style = search.findViewById(R.id.gridview_hot_city2);
            GridView type = search.findViewById(R.id.gridview_hot_city);
            // The style and house-type grids fill from a later answer, so the taps wait for all
            // their cells.
            waitFor("styles and house types", () -> style.getChildCount() == 6 && type.getChildCount() == 5);
            tap(area, 3); // 90-120
            // Tapping a style twice turns it off again, which leaves only 北欧 chosen, as the text
            // colors below check.
            tap(style, 0); // 现代简约, then off again
            tap(style, 0);
            tap(style, 1); // 北欧
            tap(type, 0); // 一室一厅
            TextView nordicCell = style.getChildAt(1).findViewById(R.id.tv_hot_city_name);
            assertEquals("北欧", nordicCell.getText().toString());
            assertEquals(search.getResources().getColor(R.color.bules), nordicCell.getCurrentTextColor());
            assertEquals(search.getResources().getColor(R.color.black),
                    ((TextView) style.getChildAt(0).findViewById(R.id.tv_hot_city_name)).getCurrentTextColor());
            search.findViewById(R.id.queding).performClick();
        });
        // Appending the filtered page to the 11 loaded rows would give 12; exactly one row, the
        // nordic task, shows the list was replaced and filtered by style.
        waitFor("the filtered list", () -> rowCount(main) != 11);
        assertEquals(1, rowCount(main));
        assertEquals(nordic, ((FirstListFragmentAdapter) hall(main).getAdapter()).getData().get(0).getNewTaskFlow());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        // A city of its own keeps the total at exactly 11 tasks.
        String city = "断网" + newPhone();
        new SharedPreferencesUtils(App.getContext(), "city").setObject("city", city);
        Users steward = signUp("3");
        for (int i = 1; i <= 11; i++) {
            publish(steward, city, "任务" + i, "1", "90", "");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor("page one", () -> rowCount(main) == 10);
        // Finds the hall fragment by its tag "first"; its presenter's requests go to a closed port
        // until online.run restores them.
        Runnable online = cutOff(ReflectionHelpers.getField(main.getSupportFragmentManager().findFragmentByTag("first"), "mPresenter"));
        hall(main).scrollToPosition(10);
        // The load more fails, and the footer offers a retry.
        waitFor("the failed page", () -> texts(hall(main)).contains("加载失败，点击重试"));
        online.run();
        // Position 10 is the footer after the ten rows; tapping it retries, and only the page
        // holding the eleventh task brings the count to 11.
        hall(main).findViewHolderForAdapterPosition(10).itemView.performClick();
        waitFor("page two", () -> rowCount(main) == 11);
    }

    static void tap(GridView grid, int position) {
        // The item's position doubles as its id.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }
}
