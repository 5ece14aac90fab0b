/*
 * Carries one comment of a booking thread as Gson parses it, and works out from the sender code
 * which side of a two-sided message list the comment belongs on. The three int constants are the
 * view kinds; setCommentSender writes messageType and getMessageType reads it back.
 */
package com.apps.motofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommentListPojo {

    public static final int RIGHT_MSG_IMG = 1;
    public static final int LEFT_MSG_IMG = 2;
    /**
     * No branch in this class assigns 3; it can be set only through setMessageType.
     */
    public static final int INFO_MSG_IMG = 3;


    @Expose
    @SerializedName("comment_id")
    private Integer commentId;
    @Expose
    @SerializedName("comment_agentid")
    private String commentAgentid;
    @Expose
    @SerializedName("comment_userid")
    private String commentUserid;
    @Expose
    @SerializedName("comment_bookingid")
    private String commentBookingid;
    @Expose
    @SerializedName("comment_message")
    private String commentMessage;
    @Expose
    @SerializedName("comment_sender")
    private String commentSender;
    @Expose
    @SerializedName("comment_extra")
    private String commentExtra;

    /**
     * Not mapped from JSON. It starts at 0, which matches none of the three constants. Gson sets
     * fields by reflection and does not call setters, so a parsed object keeps 0 until
     * setCommentSender or setMessageType runs.
     */
    private int messageType;


    public Integer getCommentId() {
        return commentId;
    }

    public void setCommentId(Integer commentId) {
        this.commentId = commentId;
    }

    public String getCommentAgentid() {
        return commentAgentid;
    }

    public void setCommentAgentid(String commentAgentid) {
        this.commentAgentid = commentAgentid;
    }

    public String getCommentUserid() {
        return commentUserid;
    }

    public void setCommentUserid(String commentUserid) {
        this.commentUserid = commentUserid;
    }

    public String getCommentBookingid() {
        return commentBookingid;
    }

    public void setCommentBookingid(String commentBookingid) {
        this.commentBookingid = commentBookingid;
    }

    public String getCommentMessage() {
        return commentMessage;
    }

    public void setCommentMessage(String commentMessage) {
        this.commentMessage = commentMessage;
    }

    public String getCommentSender() {
        return commentSender;
    }

    public void setCommentSender(String commentSender) {
        // messageType stays in step with the sender only when the sender is stored through this
        // setter. String.valueOf below turns a null sender into "null", so null does not throw and
        // is placed left. A padded value such as " 1" also goes left, because nothing is trimmed.
        this.commentSender = commentSender;

        // Sender "1" goes on the right side, any other sender on the left
        if ("1".equalsIgnoreCase(String.valueOf(commentSender))) {
            this.messageType = RIGHT_MSG_IMG;
        } else {
            this.messageType = LEFT_MSG_IMG;
        }
    }

    public String getCommentExtra() {
        return commentExtra;
    }

    public void setCommentExtra(String commentExtra) {
        this.commentExtra = commentExtra;
    }


    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

}
