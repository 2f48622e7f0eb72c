/*
 * Drives the comment screen against the test server: the list loads, a row opens the reply screen,
 * and the reply is sent. Afterwards both the list row and the server's stored comment must show
 * it.
 */
package com.welvatro.waimaistaff.activity;

import static org.junit.Assert.assertEquals;

import com.welvatro.waimaistaff.ScreenTest;

import org.junit.Test;

public class CommentManagerActivityTest extends ScreenTest {

    @Test
    public void repliesToACommentAndShowsTheReplyInTheList() throws Exception {
        login();
        CommentManagerActivity comments = open(CommentManagerActivity.class);
        // The test expects three rows, and row 1 must start unreplied, shown as 未回复.
        waitUntil(() -> comments.rows.size() == 3);
        assertEquals("未回复", comments.rows.get(1).get("reply"));
        comments.list.performItemClick(null, 1, 1);
        ReplyActivity reply = openNext(comments);
        waitUntil(() -> reply.data != null);
        assertEquals(reply.data.content, reply.evaluationContent.getText().toString());
        reply.replyContentEt.setText("抱歉，下次会更快");
        click(reply.confirmReply);
        waitUntil(reply::isFinishing);
        // The list updates after the reply screen finishes. The row's text carries the 回复： prefix,
        // while the server stores the bare reply.
        waitUntil(() -> comments.rows.get(1).get("reply").equals("回复：抱歉，下次会更快"));
        assertEquals("抱歉，下次会更快", record("comments", "comment_id", comments.rows.get(1).get("comment_id")).get("reply").getAsString());
    }
}
