/*
 * Holds one timeline comment: its author, an optional reply target, the text, the comment id and
 * the creation time. It converts the comment to and from JSON, an Android Parcel and a styled line
 * in a TextView. The JSON constructor and toJson use the same keys, and the Parcel constructor
 * must read fields in exactly the order writeToParcel writes them. bindTextView builds the styled
 * text on its first call and caches it in a field that is neither parcelled nor written to JSON.
 */
package com.bellatro.client.android.adapterbean.timeline;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.Spanned;
import android.widget.TextView;

import com.bellatro.android.util.JSONUtils;
import com.bellatro.client.android.widget.UserNameSpan;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@NBSInstrumented
public class CommentObject implements Parcelable {

    /**
     * Orders comments by commentId, highest first: left 5 and right 3 gives -1, so 5 sorts before
     * 3. It compares the values rather than subtracting them.
     */
    public static final Comparator<CommentObject> COMMENT_ID_COMPARATOR =
            new Comparator<CommentObject>() {
                @Override
                public int compare(CommentObject left, CommentObject right) {
                    return ((right.commentId < left.commentId) ? -1 :
                            ((right.commentId > left.commentId) ? 1 : 0));
                }
            };

    public long userId;
    public String userName;

    /**
     * A value of 0 or -1 means "no reply target" in bindTextView. The JSON constructor defaults a
     * missing rUid to -1, and the three-argument constructor uses 0.
     */
    public long replyUserId;
    public String replyUserName;

    public String content;
    public int commentId;
    public String createTime;

    // 此属性不会被序列化
    private SpannableString spannableContent;

    public CommentObject() {
    }

    public CommentObject(long userId, String userName,
                         long replyUserId, String replyUserName, String content) {
        this.userId = userId;
        this.userName = userName;
        this.replyUserId = replyUserId;
        this.replyUserName = replyUserName;
        this.content = content;
    }

    /**
     * Builds a comment with no reply target, so replyUserId is 0 and replyUserName is null.
     * commentId stays 0 and createTime stays null.
     */
    public CommentObject(long userId, String userName, String content) {
        this(userId, userName, 0L, null, content);
    }

    /**
     * Reads long, string, long, string, string, int, string. This must stay in step with
     * writeToParcel, or later fields are read from the wrong bytes.
     */
    public CommentObject(Parcel parcel) {

        this.userId = parcel.readLong();
        this.userName = parcel.readString();

        this.replyUserId = parcel.readLong();
        this.replyUserName = parcel.readString();

        this.content = parcel.readString();
        this.commentId = parcel.readInt();
        this.createTime = parcel.readString();
    }

    /**
     * Missing keys fall back to -1 for uid and rUid, "" for the strings and 0 for commentId. Each
     * string value is trimmed.
     */
    public CommentObject(JSONObject json) {

        this.userId = JSONUtils.getLong(json, "uid", -1L);
        this.userName = JSONUtils.getString(json, "name", "").trim();

        this.replyUserId = JSONUtils.getLong(json, "rUid", -1L);
        this.replyUserName = JSONUtils.getString(json, "rName", "").trim();

        this.content = JSONUtils.getString(json, "content", "").trim();
        this.commentId = JSONUtils.getInt(json, "commentId", 0);
        this.createTime = JSONUtils.getString(json, "createTime", "").trim();
    }

    /**
     * @param jsonArray json数组
     * @return 评论列表
     */
    public final static ArrayList<CommentObject> fromJsonArray(JSONArray jsonArray) {
        ArrayList<CommentObject> comments = new ArrayList<CommentObject>();
        // A null or empty array yields an empty list rather than null.
        if (JSONUtils.isNotEmpty(jsonArray)) {
            int jsonArrayLength = jsonArray.length();
            for (int j = 0; j < jsonArrayLength; j++) {

                JSONObject jsonObject = jsonArray.optJSONObject(j);
                // Entries that are not JSON objects, or are empty, are skipped, so the list can be
                // shorter than the array.
                if (JSONUtils.isNotEmpty(jsonObject)) {
                    CommentObject comment = new CommentObject(jsonObject);
                    comments.add(comment);
                }
            }

        }


        return comments;
    }

    /**
     * The list must not be null, because the for-each loop would throw. Each comment is written
     * with the same keys that the JSON constructor reads back.
     */
    public final static JSONArray toJsonArray(List<CommentObject> comments) {

        JSONArray jsonArray = new JSONArray();
        for (CommentObject comment : comments) {
            jsonArray.put(comment.toJson());
        }

        return jsonArray;
    }

    public JSONObject toJson() {

        JSONObject jsonObject = new JSONObject();

        // Any exception from put is swallowed, so the caller gets the object with whatever keys
        // were added before the failure.
        try {

            jsonObject.put("uid", this.userId);
            jsonObject.put("name", this.userName);
            jsonObject.put("rUid", this.replyUserId);
            jsonObject.put("rName", this.replyUserName);

            jsonObject.put("content", this.content);
            jsonObject.put("commentId", this.commentId);
            jsonObject.put("createTime", this.createTime);
        } catch (Exception e) {
        }

        return jsonObject;
    }

    public void bindTextView(TextView textView) {

        // Built only on the first call, so changes to the name or content fields after that are
        // not shown.
        if (this.spannableContent == null) {

            // Example: userName "Al" and content "hi" give "Al: hi". The span covers "Al: ", which
            // is indices 0 to 4.
            if (replyUserId == -1 || replyUserId == 0) {

                this.spannableContent = new SpannableString(this.userName + ": " + this.content);
                this.spannableContent.setSpan(new UserNameSpan(userId, userName), 0, (this.userName + ": ").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {

                // Example: "Al", "Bo" and "hi" give "Al回复Bo: hi". The first span is 0 to 2. The
                // second starts at 2 + 2 = 4, because "回复" is two chars, and ends at 4 + 4 = 8,
                // covering "Bo: ".
                this.spannableContent = new SpannableString(this.userName + "回复" + this.replyUserName + ": " + this.content);

                int start = 0;
                int end = start + this.userName.length();
                this.spannableContent.setSpan(new UserNameSpan(userId, userName), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                start = end + "回复".length();
                end = start + (this.replyUserName + ": ").length();
                this.spannableContent.setSpan(new UserNameSpan(replyUserId, replyUserName), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // The colour is set on every bind, so a view reused from elsewhere still shows black text.
        textView.setTextColor(Color.BLACK);
        textView.setText(this.spannableContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeLong(this.userId);
        parcel.writeString(this.userName);

        parcel.writeLong(this.replyUserId);
        parcel.writeString(this.replyUserName);

        parcel.writeString(this.content);
        parcel.writeInt(this.commentId);
        parcel.writeString(this.createTime);
    }

    @Override
    public String toString() {
        // Prints the same JSON that toJson produces, through the instrumentation wrapper around
        // JSONObject.toString.
        return NBSJSONObjectInstrumentation.toString(this.toJson());
    }

    /**
     * Android uses this to rebuild comments from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<CommentObject> CREATOR = new Parcelable.Creator<CommentObject>() {

        @Override
        public CommentObject createFromParcel(Parcel source) {
            return new CommentObject(source);
        }

        @Override
        public CommentObject[] newArray(int size) {
            return new CommentObject[size];
        }
    };
}
