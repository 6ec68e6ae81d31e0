/*
 * Exercises the quick-answer fragments of EmailActivity, which is opened directly with an article
 * id and title. The fragments are looked up by their tags, quick_answers for the list and
 * new_quick_answer for the editor, and driven through each fragment's own toolbar menu. The
 * outcomes are checked against the QuickAnswer rows in the database and against the e-mail's
 * message field. The screen is built with DetailContactTest's static start, so its controller
 * lands in that class's started list and is destroyed by that class's close.
 */
package sk.zalrotra.bazosagent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.zalrotra.bazosagent.R;
import sk.zalrotra.bazosagent.model.QuickAnswer;
import sk.zalrotra.bazosagent.ui.activities.EmailActivity;

/** Quick answers on the e-mail form: add, edit (titled as an edit), pick into the message, delete. */
@RunWith(RobolectricTestRunner.class)
public class DetailQuickAnswersTest {
    private EmailActivity email;

    @After
    public void close() {
        // A new instance is enough because the list close empties is static.
        new DetailContactTest().close();
    }

    @Test
    public void addEditPickDelete() throws Exception {
        email = DetailContactTest.start(EmailActivity.class, new Intent(RuntimeEnvironment.getApplication(), EmailActivity.class)
                .putExtra("article_id", 1).putExtra("article_title", "Bicykel"));
        // With no fragment, the activity's own toolbar is used; its item opens the quick-answer
        // list.
        menu(null, R.id.menu_predefined_answers);
        menu(fragment("quick_answers"), R.id.menu_add);
        type(fragment("new_quick_answer"), "Dobrý deň, platí ešte?");
        menu(fragment("new_quick_answer"), R.id.menu_save);
        // Saving the editor stores its text as the only QuickAnswer row.
        assertEquals("Dobrý deň, platí ešte?", SQLite.select().from(QuickAnswer.class).querySingle().getContent());

        // A long press opens a dialog whose item 0 edits the answer and item 1 deletes it.
        row(0).performLongClick();
        DetailContactTest.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        DetailContactTest.idle();
        Fragment edit = fragment("new_quick_answer");
        // The editor opened for an existing answer is titled as an edit.
        assertEquals("Upraviť odpoveď", ((Toolbar) edit.getView().findViewById(R.id.toolbar)).getTitle().toString());
        type(edit, "Dobrý deň, je to ešte na predaj?");
        menu(edit, R.id.menu_save);
        assertEquals("Dobrý deň, je to ešte na predaj?", SQLite.select().from(QuickAnswer.class).querySingle().getContent());

        // Tapping a row puts the answer's text into the e-mail's message field.
        row(0).performClick();
        DetailContactTest.idle();
        assertEquals("Dobrý deň, je to ešte na predaj?", ((EditText) email.findViewById(R.id.edittext_message)).getText().toString());

        // The list is opened again before the delete.
        menu(null, R.id.menu_predefined_answers);
        android.view.View removed = row(0);
        removed.performLongClick();
        DetailContactTest.idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        removed.performClick(); // the row being removed has no position: the tap is ignored
        DetailContactTest.idle();
        // No QuickAnswer rows may remain after the delete.
        assertEquals(0, SQLite.selectCountOf().from(QuickAnswer.class).count());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dividerFillsTheGapBetweenAnswers() throws Exception {
        // Two answers are stored before the screen opens, so the list shows two rows.
        for (String text : new String[] {"Platí ešte?", "Kde sa dá pozrieť?"}) {
            QuickAnswer answer = new QuickAnswer();
            answer.setContent(text);
            answer.save();
        }
        email = DetailContactTest.start(EmailActivity.class, new Intent(RuntimeEnvironment.getApplication(), EmailActivity.class)
                .putExtra("article_id", 1).putExtra("article_title", "Bicykel"));
        menu(null, R.id.menu_predefined_answers);
        RecyclerView list = fragment("quick_answers").getView().findViewById(R.id.recyclerView);
        // There has to be a gap between the two rows for the divider to fill.
        assertTrue(row(1).getTop() > row(0).getBottom());
        Bitmap bitmap = Bitmap.createBitmap(list.getWidth(), list.getHeight(), Bitmap.Config.ARGB_8888);
        list.draw(new Canvas(bitmap));
        // Every pixel down the middle column of the gap must have non-zero alpha, so the drawn
        // divider covers the whole gap; NATIVE graphics mode makes the drawing produce real
        // pixels.
        for (int y = row(0).getBottom(); y < row(1).getTop(); y++) {
            assertNotEquals(0, Color.alpha(bitmap.getPixel(list.getWidth() / 2, y)));
        }
    }

    private Fragment fragment(String tag) {
        return email.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void menu(Fragment fragment, int itemId) throws InterruptedException {
        // A null fragment picks the activity's toolbar; otherwise the toolbar inside the
        // fragment's view is used.
        Toolbar toolbar = fragment == null ? email.findViewById(R.id.toolbar) : fragment.getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
        // Idles so the fragment transaction or save the item started completes before the next
        // step.
        DetailContactTest.idle();
    }

    private static void type(Fragment fragment, String text) {
        ((EditText) fragment.getView().findViewById(R.id.messageEditText)).setText(text);
    }

    private android.view.View row(int position) throws InterruptedException {
        // The list is looked up again on each call, because the quick-answer fragment can be
        // replaced between calls.
        RecyclerView list = fragment("quick_answers").getView().findViewById(R.id.recyclerView);
        // Idles first so pending adapter changes are laid out before the holder is looked up.
        DetailContactTest.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
