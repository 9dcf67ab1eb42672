package com.quanevan.cheese.module.assessment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quanevan.cheese.module.mine.MineTestSupport;
import com.quanevan.cheese.ui.UiTestSupport;
import com.quanevan.cheese.server.Accounts;
import com.quanevan.cheese.server.AssessArea;
import com.quanevan.cheese.widget.recycler.adapter.FasterAdapter;

import org.robolectric.Robolectric;

/**
 * What the assessment tests share: the stand-in's assessment area, the screen a start call opened,
 * and the rows of a list.
 */
final class AssessTestSupport {

    private AssessTestSupport() {
    }

    static AssessArea assess() {
        return MineTestSupport.server().area(AssessArea.class);
    }

    /** A new account, signed in: its purchases and tests are its own, whatever ran before. */
    static Accounts.User newUser() {
        return MineTestSupport.signIn(MineTestSupport.server().accounts().register(null, null).id);
    }

    /** The next screen that activity started, built from its intent as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static int rows(View root, int listId) {
        RecyclerView list = root.findViewById(listId);
        return list.getAdapter() == null ? 0 : ((FasterAdapter<?>) list.getAdapter()).getDataCount();
    }

    /** The view of a row, scrolled to in its window as a user would. */
    static View row(View root, int listId, int position) {
        return UiTestSupport.row(root.findViewById(listId), position);
    }
}
