/*
 * Tests the message list against the server's messages array: reading one message and then all,
 * paging as the list is scrolled, the empty notice after a pull to refresh, and error statuses.
 * unread counts entries whose is_read is "0" straight from the server's state. The checks
 * therefore see what the server stored, not what the screen shows.
 */
package com.welvatro.waimaistaff.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.AbsListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvatro.waimaistaff.ScreenTest;

import org.junit.Before;
import org.junit.Test;

import standin.StaffServer;

public class MessageActivityTest extends ScreenTest {

    @Before
    public void logIn() throws Exception {
        login();
    }

    private static JsonArray messages() {
        return StaffServer.state().getAsJsonArray("messages");
    }

    private static long unread() {
        long unread = 0;
        for (JsonElement message : messages()) {
            unread += message.getAsJsonObject().get("is_read").getAsString().equals("0") ? 1 : 0;
        }
        return unread;
    }

    /** Scrolls the list to its end and lets it come to rest there. */
    private static void scrollToEnd(MessageActivity screen) {
        // Selecting the last row moves the list to its end. Robolectric reports no scroll-state
        // change by itself, so SCROLL_STATE_IDLE is passed to the listener by hand. The test
        // relies on that call to load the next page.
        screen.messageList.setSelection(screen.messageList.getCount() - 1);
        idle();
        shadowOf(screen.messageList).getOnScrollListener().onScrollStateChanged(screen.messageList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void readsOneMessageThenAll() {
        MessageActivity screen = open(MessageActivity.class);
        waitUntil(() -> screen.data.size() == 10);
        // The first page holds ten rows, with msg_id 13 expected on top.
        assertEquals("13", screen.data.get(0).msg_id);
        assertEquals(5, unread());
        screen.messageList.performItemClick(null, 0, 0);
        // Tapping a row reloads the list, so the wait checks both the size and the first row's
        // read flag.
        waitUntil(() -> screen.data.size() == 10 && screen.data.get(0).is_read.equals("1"));
        assertEquals(4, unread());
        // The title's right button must mark every remaining message read on the server.
        click(screen.titleRight);
        waitUntil(() -> unread() == 0);
    }

    @Test
    public void loadsEveryNextPageAsTheListIsScrolled() {
        // Twelve copies of the first message, with ids 14 to 25 and later datelines, join the
        // seed. The test expects 25 in all, so with pages of ten the list grows to 10, 20, then
        // 25.
        for (int id = 14; id <= 25; id++) {
            JsonObject message = messages().get(0).getAsJsonObject().deepCopy();
            message.addProperty("msg_id", String.valueOf(id));
            message.addProperty("dateline", String.valueOf(System.currentTimeMillis() / 1000 + id));
            messages().add(message);
        }
        MessageActivity screen = open(MessageActivity.class);
        waitUntil(() -> screen.data.size() == 10);
        scrollToEnd(screen);
        waitUntil(() -> screen.data.size() == 20);
        scrollToEnd(screen);
        waitUntil(() -> screen.data.size() == 25);
    }

    @Test
    public void hidesTheEmptyNoticeOnceAReloadBringsMessages() {
        // The messages are swapped for an empty array, so the first load shows the empty notice.
        // Putting them back lets the pull bring a full page.
        JsonArray all = StaffServer.state().remove("messages").getAsJsonArray();
        StaffServer.state().add("messages", new JsonArray());
        MessageActivity screen = open(MessageActivity.class);
        waitUntil(() -> screen.noMessage.getVisibility() == View.VISIBLE);
        StaffServer.state().add("messages", all);
        pull(screen.refreshLayout);
        waitUntil(() -> screen.data.size() == 10);
        assertEquals(View.GONE, screen.noMessage.getVisibility());
    }

    @Test
    public void errorStatusesShowTheNetworkMessage() {
        MessageActivity screen = open(MessageActivity.class);
        waitUntil(() -> screen.data.size() == 10);
        // Only the read call answers 500, with no delay, so the list is loaded but the tap shows
        // the network message.
        StaffServer.trouble("staff/mesg/read", 500, 0);
        screen.messageList.performItemClick(null, 0, 0);
        waitForText(screen, "网络出了点小问题");
        StaffServer.trouble("staff/mesg/items", 500, 0);
        pull(screen.refreshLayout);
        // After a failed reload the list must be enabled again and the refresh indicator stopped.
        waitUntil(() -> screen.messageList.isEnabled() && !screen.refreshLayout.isRefreshing());
    }
}
