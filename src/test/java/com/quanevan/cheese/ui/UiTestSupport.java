package com.quanevan.cheese.ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;


import com.quanevan.cheese.App;
import com.quanevan.cheese.R;
import com.quanevan.cheese.network.RetrofitClient;
import com.quanevan.cheese.server.StandInServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the screen tests share: the stand-in server with the app pointed at it, waiting for replies
 * that arrive from other threads, a tap, following a started screen, the custom messages a screen
 * sent, and a call room's floating window.
 */
public final class UiTestSupport {

    private UiTestSupport() {
    }

    /**
     * Starts the stand-in (once) and points every service of the app at it; nobody is logged in.
     */
    public static StandInServer server() {
        StandInServer server = StandInServer.start();
        RetrofitClient.setBaseUrl(server.baseUrl());
        App.clearUserDate();
        return server;
    }

    /**
     * Runs the main looper until the condition holds; replies come back from the IO threads.
     */
    public static void await(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in time");
    }

    /**
     * A tap on the view, which must be one that a finger can reach (see reachable). ButterKnife's
     * click listeners ignore further clicks until a post to the main looper has run, so the looper
     * runs here.
     */
    public static void click(View view) {
        reachable(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fails, naming the view and why, where no finger could tap it once the main looper has let a
     * frame pass: it is not shown; it is 0 px wide or high; it reaches past its window's bottom or
     * right edge while no parent scrolls; or it is a text that needs more height at its width than
     * it has.
     */
    public static void reachable(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        if (!view.isShown()) {
            fail(name + " is not shown");
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            fail(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View window = view.getRootView();
        if (!scrolls(view.getParent()) && (at[1] + view.getHeight() > window.getHeight() || at[0] + view.getWidth() > window.getWidth())) {
            fail(name + " at " + at[0] + "," + at[1] + " (" + view.getWidth() + "x" + view.getHeight()
                    + " px) reaches past its window of " + window.getWidth() + "x" + window.getHeight() + " px, and nothing scrolls");
        }
        if (view instanceof TextView && ((TextView) view).getLayout() != null) {
            TextView text = (TextView) view;
            Layout layout = text.getLayout();
            int lines = text.getMaxLines() < 0 ? layout.getLineCount() : Math.min(layout.getLineCount(), text.getMaxLines());
            int room = text.getHeight() - text.getCompoundPaddingTop() - text.getCompoundPaddingBottom();
            if (layout.getLineTop(lines) > room) {
                fail(name + " (\"" + text.getText() + "\") needs " + layout.getLineTop(lines) + " px of height and has " + room);
            }
        }
    }

    private static boolean scrolls(ViewParent parent) {
        for (; parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof RecyclerView
                    || parent instanceof AbsListView || parent instanceof ViewPager || parent instanceof HorizontalScrollView
                    || parent instanceof WebView || parent instanceof com.tencent.smtt.sdk.WebView) {
                return true;
            }
        }
        return false;
    }

    /** The word that stands right after the view in its parent: a wordless control's word. */
    public static String wordAfter(View view) {
        ViewGroup row = (ViewGroup) view.getParent();
        return String.valueOf(((TextView) row.getChildAt(row.indexOfChild(view) + 1)).getText());
    }

    /** Whether the upper view ends, in their window, at or above where the lower one begins. */
    public static boolean above(View upper, View lower) {
        int[] top = new int[2];
        int[] bottom = new int[2];
        upper.getLocationInWindow(top);
        lower.getLocationInWindow(bottom);
        return top[1] + upper.getHeight() <= bottom[1];
    }

    /** The list's row at the position, scrolled into its window as a finger would scroll it. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        await(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The screen the activity started last, created and resumed as the system would.
     */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Whether a custom message whose data holds this text is in the chat history with the account
     * (a call's signals to the other side).
     */
    public static boolean sentCustom(String account, String part) {
        List<V2TIMMessage> sent = new ArrayList<>();
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(account, 50, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                sent.addAll(messages);
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return sent.stream().anyMatch(m -> m.getCustomElem() != null
                && new String(m.getCustomElem().getData(), StandardCharsets.UTF_8).contains(part));
    }

    /**
     * A tap on the call room's zoom, with the floating window's service of this type bound as the
     * system would bind it and overlays allowed; the service is returned.
     */
    public static <S extends Service> S zoomToFloatingWindow(Activity room, Class<S> type) {
        Intent floating = new Intent(room, type);
        S service = Robolectric.buildService(type, floating).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(floating,
                new ComponentName(room, type), service.onBind(floating));
        ShadowSettings.setCanDrawOverlays(true);
        click(room.findViewById(R.id.img_zoom));
        return service;
    }

    /** The view of the service's floating window (a window of its own) with this id, or null. */
    public static <T extends View> T floatingView(Service service, Class<T> type, int id) {
        ShadowWindowManagerImpl windows = Shadow.extract(service.getSystemService(Context.WINDOW_SERVICE));
        for (View root : windows.getViews()) {
            View view = root.findViewById(id);
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        return null;
    }
}
