/*
 * Drives the web-app pages reached from the menu, using parameters served by OnlineParamsRule: a
 * black list, the default home apps, categories and a category's apps. The menu grid opens the
 * category page, and a category opens its app list. A tap on an app adds it to or removes it from
 * the subscriptions behind the home grid. The action bar's right icon opens a form for a user's
 * own app, and back keys return to the home grid. Each step is checked in the bound grids and in
 * WebAppSubscriptions.
 */
package com.quarolix.browser.webapp;

import static com.quarolix.browser.OnlineParamsRule.find;
import static com.quarolix.browser.OnlineParamsRule.idle;
import static com.quarolix.browser.OnlineParamsRule.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelmebex.app.ViewIds;
import com.pelmebex.frame.PageFragment;
import com.quarolix.browser.HomeActivity;
import com.quarolix.browser.OnlineParamsRule;
import com.quarolix.browser.R;
import com.quarolix.browser.bulugridview.DragGridView;
import com.quarolix.db.dao.WebApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The web-app pages from the menu: categories, a category's apps put on or taken off the home
 * grid, and a web app of the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAppPagesTest {

    @Rule
    public OnlineParamsRule online = new OnlineParamsRule();

    HomeActivity activity;

    PageFragment top() {
        return activity.getPageStack().peek();
    }

    void back() {
        // A back press is a DOWN and an UP pair, and the activity is handed both, as a device
        // would send them.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Lets delayed main-looper work run for a second so the page pop finishes before the next
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The names a grid shows, bound as the grid binds them. */
    static String names(GridView grid) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            sb.append(((TextView) cell.findViewById(R.id.webapp_name)).getText());
            // A trailing "+" marks a cell whose badge is visible, which is shown for apps already
            // on the home grid.
            sb.append(cell.findViewById(R.id.webapp_badge).getVisibility() == View.VISIBLE ? "+," : ",");
        }
        return sb.toString();
    }

    static String home() {
        StringBuilder sb = new StringBuilder();
        // The subscribed apps in stored order, each followed by a comma.
        for (WebApp w : WebAppSubscriptions.getInstance().getWebApps()) {
            sb.append(w.getName()).append(',');
        }
        return sb.toString();
    }

    @Test
    public void categoriesListsAddAndRemoveAndOwnApp() throws Exception {
        // ID and NAME are placeholders, replaced below to build each app entry.
        String app = "{'id':'ID','name':'NAME','url':'http://127.0.0.1:1/ID'}";
        // a black-listed device: its black-listed keys are left out
        online.serve("webapp_version", "3", "black_list",
                "{'blackKeys':['game','n2'],'blackVersionInfos':[{'version':'1.0'}]}",
                "default_home_webapps", "[{'id':'a','name':'Alpha','url':'http://127.0.0.1:1/a','category':'x'}]",
                "webapp_categories", "[{'id':'news','name':'News'},{'id':'game','name':'Games'}]",
                "news", "[" + app.replace("ID", "n1").replace("NAME", "Daily") + ","
                        + app.replace("ID", "n2").replace("NAME", "Hidden") + ","
                        + app.replace("ID", "a").replace("NAME", "Alpha") + "]");
        // Building the activity starts the online config fetch; the default list must then make
        // Alpha the only home app.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        settle(() -> home().equals("Alpha,"));

        // menu, web apps: the categories
        decor.findViewById(R.id.controlbar_menu).performClick();
        // The menu grid's item at position 4 opens the web app categories.
        idle();
        ((GridView) decor.findViewById(R.id.e_)).performItemClick(null, 4, 4);
        idle();
        GridView categories = (GridView) top().getView();
        // Games is left out because "game" is a black key, so only News shows.
        settle(() -> names(categories).equals("News,"));
        categories.performItemClick(null, 0, 0);
        idle();
        assertTrue(top() instanceof WebAppListFragment);
        GridView apps = find(top().getView(), GridView.class);
        // n2 (Hidden) is black-listed by id; Alpha already carries the badge, being a default home
        // app.
        settle(() -> names(apps).equals("Daily,Alpha+,"));
        apps.performItemClick(null, 0, 0);
        settle(() -> names(apps).equals("Daily+,Alpha+,"));
        // Adding Daily appends it after Alpha in the subscriptions.
        assertEquals("Alpha,Daily,", home());
        apps.performItemClick(null, 1, 1);
        settle(() -> names(apps).equals("Daily+,Alpha,"));
        // Tapping Alpha, which was already subscribed, removes it and leaves only Daily.
        assertEquals("Daily,", home());

        // back to the categories, the add page: a web app by name and address
        back();
        assertTrue(top() instanceof WebAppHomeFragment);
        // On the categories page, the action bar's right icon opens the add form.
        decor.findViewById(ViewIds.view_actionbar_ImageView_RightIcon).performClick();
        idle();
        assertTrue(top() instanceof AddFavoriteFragment);
        ((EditText) top().getView().findViewById(R.id.add_favorite_name)).setText("Mine");
        ((EditText) top().getView().findViewById(R.id.add_favorite_url)).setText("http://127.0.0.1:1/mine");
        top().getView().findViewById(R.id.add_favorite_save).performClick();
        // Saving returns to the categories page and appends the new app after Daily.
        settle(() -> top() instanceof WebAppHomeFragment);
        assertEquals("Daily,Mine,", home());

        // home again: the grid shows what was chosen
        back();
        // Two more backs leave the web app pages and the menu, which brings the home grid back.
        back();
        DragGridView grid = find(decor, DragGridView.class);
        // The grid rebuilds from the subscriptions: Daily, then Mine.
        settle(() -> grid.getViewPool().size() == 2);
        assertEquals("Mine", find(grid.getViewPool().get(1), TextView.class).getText().toString());
    }
}
