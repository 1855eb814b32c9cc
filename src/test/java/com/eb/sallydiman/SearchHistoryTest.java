/*
 * Drives the search screen under Robolectric by typing a keyword and pressing Enter, then reads
 * the stored history back through DBManager. Each search opens a fresh SearchActivity, so the
 * ordering and deduplication checked here must come from the database, not from one screen's
 * state.
 */
package com.eb.sallydiman;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.EditText;

import com.eb.sallydiman.bean.HistorykeyBean;
import com.eb.sallydiman.db.DBManager;
import com.eb.sallydiman.view.index.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The search screen keeps one history row per keyword in greenDAO, the newest first. */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

    /**
     * Builds a new search screen on every call. The Enter key-down on the text field is what
     * submits the keyword. Host.run(50) then gives the screen's pending work time to finish before
     * the next search or the query.
     */
    private static void search(String keyword) {
        Activity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText et = screen.findViewById(R.id.et);
        et.setText(keyword);
        et.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Host.run(50);
    }

    @Test
    public void aRepeatedKeywordMovesToTheTopWithoutADuplicate() throws Exception {
        Host.fresh();
        search("口红");
        // The short sleeps make each search happen strictly later than the one before it, so
        // newest-first has a distinct order to check.
        Thread.sleep(5);
        search("面膜");
        Thread.sleep(5);
        search("口红");
        // Any activity serves as the Context for DBManager here. Two rows means the second 口红
        // search replaced its earlier row instead of adding one, and it now sorts ahead of 面膜.
        List<HistorykeyBean> history = DBManager.getInstance(Robolectric.setupActivity(Activity.class)).queryHistorykeyList();
        assertEquals(2, history.size());
        assertEquals("口红", history.get(0).getText());
        assertEquals("面膜", history.get(1).getText());
    }
}
