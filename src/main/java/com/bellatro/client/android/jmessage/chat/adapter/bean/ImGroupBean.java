/*
 * Turns group JSON from the server into an adapter row bean and lazily answers owner, manager and
 * member questions from the JSON strings it keeps. When a group has no avatar, it can also build a
 * composite group avatar on a single background thread. That task lays out up to nine member
 * pictures in a grid layout chosen by count and renders the grid to a PNG. It stores the PNG in
 * the BellatroApiService cache under a path hashed from the member avatar list, then posts
 * GroupAvatarChangedEvent so listeners can reload. getAvatarPath must give the same path that the
 * render task writes to, and both depend on getMemberAvatars.
 */
package com.bellatro.client.android.jmessage.chat.adapter.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.BitmapUtils;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.android.util.IOUtils;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.PinyinHelper2;
import com.bellatro.client.android.jmessage.chat.card.ChatHelper;
import com.bellatro.client.android.jmessage.chat.card.UserProfile;
import com.bellatro.client.android.jmessage.chat.event.GroupAvatarChangedEvent;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.BellatroApiService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImGroupBean extends AbstractBaseAdapter.AdapterBean {
	private static final long serialVersionUID = -3856683252803619788L;
	/**
	 * Cache of manager ids parsed from mManagerUids, built on the first isManager call; later
	 * changes to mManagerUids are not reflected in it.
	 */
	private HashSet<Long> manageruids = null;
	/**
	 * Cache of member ids parsed from mMemberUids, built on the first isMember call and never
	 * rebuilt afterwards.
	 */
	private HashSet<Long> memberuids = null;
	/**
	 * Cached search text built by getSearchGlobalWord: the group name followed by its pinyin.
	 */
	private String mSearchGlobalWord;
	/**
	 * Row kind for the adapter: 0 is a normal group row (set by the JSON constructors) and 1 is a
	 * special title row (set by the title constructor).
	 */
	public int mViewType = 0;
	/**
	 * True when the user is in the group: set from relationType 3, or forced by the isJoined
	 * constructor.
	 */
	public boolean mIsJoined;
	public String mSpecialTitle;
	public int mSpecialColor;
	public String mAvatar;
	public long mGroupId;
	public long mOwnerUid;
	public String mGroupName;
	public String mGroupDesc;
	public int mMemberCount;
	public int mRelationType;
	/**
	 * JSON array text of manager ids, "[]" when absent; parsed lazily by isManager.
	 */
	public String mManagerUids;
	public String mMemberUids;
	/**
	 * JSON array text of up to nine member profiles, read from the outer object rather than the
	 * group node; parsed on every getNineMembers call.
	 */
	public String mNineMembers;
    /**
     * JSON array text of member avatar URLs used for the composite avatar, also read from the
     * outer object.
     */
    public String mMemberAvatars;

	public ImGroupBean() {
		super();
	}

	/**
	 * Builds a title row with no group data: mGroupId stays 0, so loadGroupIcons does nothing for
	 * it.
	 */
	public ImGroupBean(String specialTitle, int specialColor) {
		super();
		mSpecialTitle = specialTitle;
		mSpecialColor = specialColor;
		mViewType = 1;
	}

	/**
	 * Fields missing from the JSON fall back to "" / 0 / "[]", so a null or empty object yields a
	 * bean with group id 0. The group node is unwrapped in two steps: first "groupInfo" if
	 * present, then "group" when ImSessionHelper.isGroupWrapped() is true. For example,
	 * {"groupInfo":{"groupId":5},"nineMembers":"[]"} reads groupId 5 from the inner node and
	 * nineMembers from the outer one.
	 */
	public ImGroupBean(JSONObject jsonObj) {
		super();
		JSONObject groupJson = jsonObj;
		// Without a "groupInfo" node, the object itself is treated as the group node.
		if (JSONUtils.isNotEmpty(jsonObj) && !jsonObj.isNull("groupInfo")) {
			groupJson = JSONUtils.getJSONObject(jsonObj, "groupInfo", JSONUtils.EMPTY_JSONOBJECT);
		}

		// 群信息可能再包一层"group"节点
		if (ImSessionHelper.isGroupWrapped() && JSONUtils.isNotEmpty(groupJson) && !groupJson.isNull("group")) {
			groupJson = JSONUtils.getJSONObject(groupJson, "group", JSONUtils.EMPTY_JSONOBJECT);
		}
		// Every string value is trimmed, so whitespace-only values become "" and count as empty in
		// later checks.
		mAvatar = JSONUtils.getString(groupJson, "avatar", "").trim();
		mGroupId = JSONUtils.getLong(groupJson, "groupId", 0L);
		mOwnerUid = JSONUtils.getLong(groupJson, "ownerId", 0L);
		mGroupName = JSONUtils.getString(groupJson, "groupName", "").trim();
		mGroupDesc = JSONUtils.getString(groupJson, "groupDesc", "").trim();
		mMemberCount = JSONUtils.getInt(groupJson, "memberCount", 0);
		mRelationType = JSONUtils.getInt(groupJson, "relationType", 0);
		mManagerUids = JSONUtils.getString(groupJson, "managerIds", "[]").trim();
		mMemberUids = JSONUtils.getString(groupJson, "memberUids", "[]").trim();
		mNineMembers = JSONUtils.getString(jsonObj, "nineMembers", "[]").trim(); // 注意这个节点不是groupJson里面的
        mMemberAvatars = JSONUtils.getString(jsonObj, "memberAvatar", "[]").trim(); // 注意这个节点不是groupJson里面的
		// Relation type 3 is the only value that marks the group as joined here; other values
		// leave mIsJoined false.
		if (mRelationType == 3) {
			// 已加入的群
			mIsJoined = true;
		}
		mViewType = 0;
	}

	/**
	 * The caller's flag overrides the parsed one. true also forces mRelationType to 3, while false
	 * clears mIsJoined but keeps whatever relation type was parsed.
	 */
	public ImGroupBean(JSONObject jsonObj, boolean isJoined) {
		this(jsonObj);
		mIsJoined = isJoined;
		if (mIsJoined) {
			mRelationType = 3;
		}
	}

	/**
	 * Shared by every instance, so composite-avatar jobs for all groups run one at a time in
	 * submission order.
	 */
	private static final Executor CREATE_GROUP_ICONS_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Builds one joined-or-not bean per element. Elements that are not objects or are empty are
     * skipped, so the result can be shorter than the array. jsonArr must not be null, because
     * length() is called on it directly.
     */
    public static final ArrayList<ImGroupBean> fromJsonArray(JSONArray jsonArr, boolean isJoined) {
        final ArrayList<ImGroupBean> cachingGroups = new ArrayList<ImGroupBean>();
        int len = jsonArr.length();
        for (int i = 0; i < len; i++) {
            JSONObject cachingJson = jsonArr.optJSONObject(i);
            if (JSONUtils.isNotEmpty(cachingJson)) {
                ImGroupBean cachingGroup = new ImGroupBean(cachingJson, isJoined);
                cachingGroups.add(cachingGroup);
            }
        }
        return cachingGroups;
	}

	/**
	 * Same as fromJsonArray, but takes each group from the values of a keyed object; keys whose
	 * value is not a non-empty object are skipped. A null or empty object gives an empty list.
	 */
	public static final ArrayList<ImGroupBean> fromJsonObject(JSONObject jsonObj, boolean isJoined) {
		final ArrayList<ImGroupBean> cachingGroups = new ArrayList<ImGroupBean>();
		if (JSONUtils.isNotEmpty(jsonObj)) {
			JSONArray names = jsonObj.names();
			int len = names.length();
			for (int i = 0; i < len; i++) {
				JSONObject cachingJson = jsonObj.optJSONObject(names.optString(i));
				if (JSONUtils.isNotEmpty(cachingJson)) {
					ImGroupBean cachingGroup = new ImGroupBean(cachingJson, isJoined);
					cachingGroups.add(cachingGroup);
				}
			}
		}
		return cachingGroups;
	}

	/**
	 * Computed once and then reused; while the group name is empty, the text is rebuilt on each
	 * call. For a name "abc" the result is "abc" followed by PinyinHelper2.toPinyin("abc").
	 */
	public String getSearchGlobalWord() {
		if (StringUtils.isEmpty(mSearchGlobalWord)) {
			mSearchGlobalWord = this.mGroupName;
			mSearchGlobalWord = mSearchGlobalWord + PinyinHelper2.toPinyin(mSearchGlobalWord);
		}
		return mSearchGlobalWord;
	}

	/**
	 * Owner check is a plain id comparison; a bean with no ownerId has owner 0, so isOwner(0) is
	 * true for it.
	 */
	public final boolean isOwner(long uid) {
		return mOwnerUid == uid;
	}

	/**
	 * Parses mNineMembers anew on each call through ChatHelper.parseUsers; callers that loop
	 * should keep the result.
	 */
	public final ArrayList<UserProfile> getNineMembers() {
		final JSONArray jsonArr = JSONUtils.newJSONArray(mNineMembers);
		return ChatHelper.parseUsers(jsonArr);
	}

	/**
	 * Ids 0 and -1 are never stored, and non-numeric entries read as 0 through optLong's default,
	 * so they are dropped as well. For mManagerUids "[12,0,-1]" the set is {12}, so isManager(0)
	 * is false.
	 */
	public final boolean isManager(long uid) {
		if (manageruids == null) {
			manageruids = new HashSet<Long>();
			JSONArray jsonArr = JSONUtils.newJSONArray(mManagerUids);
			if (JSONUtils.isNotEmpty(jsonArr)) {
				for (int i = 0; i < jsonArr.length(); i++) {
					long item = jsonArr.optLong(i, 0L);
					if (item != 0 && item != -1) {
						manageruids.add(item);
					}
				}
			}
		}
		return manageruids.contains(uid);
	}

	/**
	 * Same lazy parsing as isManager, applied to mMemberUids; once built, the set answers every
	 * later call.
	 */
	public final boolean isMember(long uid) {
		if (memberuids == null) {
			memberuids = new HashSet<Long>();
			JSONArray jsonArr = JSONUtils.newJSONArray(mMemberUids);
			if (JSONUtils.isNotEmpty(jsonArr)) {
				for (int i = 0; i < jsonArr.length(); i++) {
					long item = jsonArr.optLong(i, 0L);
					if (item != 0 && item != -1) {
						memberuids.add(item);
					}
				}
			}
		}
		return memberuids.contains(uid);
	}

	/**
	 * 获取生成微信群大头像的用户头像地址，最多九个用户头像，为空时以九宫格成员的UserProfile.getNickname取出来补齐
	 */
    public final ArrayList<String> getMemberAvatars() {
        // Keeps at most nine entries and keeps blank strings in their positions, so a blank entry
        // still takes a grid cell. Nicknames from the nine members are used only when the avatar
        // array yields no entries at all. For example, memberAvatar "[]" with three nine-members
        // gives three nicknames.
        ArrayList<String> avatars = new ArrayList<String>();
        final JSONArray avatarsJson = JSONUtils.newJSONArray(mMemberAvatars);
        if (JSONUtils.isNotEmpty(avatarsJson)) {
            for (int i = 0; i < avatarsJson.length(); i++) {
                String item = avatarsJson.optString(i, "").trim();
                avatars.add(item);
                if (avatars.size() >= 9) {
                    break;
                }
            }
        }

        // The fallback is all-or-nothing: a single avatar entry, even a blank one, suppresses it.
        if (avatars.isEmpty()) {
            final ArrayList<UserProfile> chatUsers = getNineMembers();
            for (UserProfile chatUser : chatUsers) {
                String nickname = chatUser.getNickname();
                avatars.add(nickname);
                if (avatars.size() >= 9) {
                    break;
                }
            }
        }

        return avatars;
    }

    /**
     * 重新加载群大头像
     */
    public final void loadGroupIcons(final Context context) {
        // Runs only for a real group id (not 0 or -1) and only when the server gave no avatar URL.
        // The actual work happens later on the shared executor, so this returns at once and the
        // result arrives through GroupAvatarChangedEvent.
        if (mGroupId != 0 && mGroupId != -1 && !StringUtils.isNotEmpty(mAvatar)) {

            // 本地加载群大头像
            CREATE_GROUP_ICONS_EXECUTOR.execute(new Runnable() {

                // Decodes a cached member picture by its cache key, then crops it to a square,
                // scales it to 500x500 and rounds the corners, putting the final bitmap into the
                // given cell. Exceptions and OutOfMemoryError are logged and swallowed, so one bad
                // picture leaves its cell without an image while the other cells are still filled.
                private void loadIconInto(final SimpleDraweeView iconV, String iconUrl) {
                    try {
                        // Corner radius comes from 10 dp converted with the screen density through
                        // DisplayUtil.dip2px.
                        float dip2px = DisplayUtil.dip2px(10f, context.getResources().getDisplayMetrics().density);
                        BellatroApiService model = BellatroApiService.getDefault();
                        File cacheFile = model.getCacheFile(iconUrl);
                        Bitmap scaleScanCardPictureBitmap = BitmapUtils.getScaleScanCardPictureBitmap(cacheFile.getPath());
                        if (scaleScanCardPictureBitmap != null) {
                            Bitmap squareBitmap = null;
                            try {
                                // If cropping runs out of memory, the bitmap is re-encoded at
                                // quality 95 and decoded again bounded by 500x500, then cropped
                                // once more. An error in the retry goes to the outer catch.
                                squareBitmap = BitmapUtils.squareCrop(scaleScanCardPictureBitmap);
                            } catch (OutOfMemoryError e1) {
                                byte[] oomData = IOUtils.getBitmapData(scaleScanCardPictureBitmap, 95);
                                scaleScanCardPictureBitmap.recycle();
                                scaleScanCardPictureBitmap = IOUtils.decodeBitmap(oomData, 500, 500);
                                squareBitmap = BitmapUtils.squareCrop(scaleScanCardPictureBitmap);
                            }

                            if (squareBitmap != null) {

                                // The helpers may return the same object they were given, so the
                                // source is recycled only when a distinct bitmap came back;
                                // recycling a shared instance would leave the next step with a
                                // recycled bitmap. The same rule holds after scaling and rounding.
                                if (squareBitmap != scaleScanCardPictureBitmap) {
                                    scaleScanCardPictureBitmap.recycle();
                                }

                                // Fixed 500x500 output, so every cell starts from the same size
                                // whatever the source picture was.
                                scaleScanCardPictureBitmap = Bitmap.createScaledBitmap(squareBitmap, 500, 500, true);

                                if (scaleScanCardPictureBitmap != null) {

                                    if (scaleScanCardPictureBitmap != squareBitmap) {
                                        squareBitmap.recycle();
                                    }

                                    squareBitmap = BitmapUtils.getRoundedCornerBitmap(scaleScanCardPictureBitmap, dip2px);

                                    if (squareBitmap != null) {
                                        if (squareBitmap != scaleScanCardPictureBitmap) {
                                            scaleScanCardPictureBitmap.recycle();
                                        }

                                        iconV.setImageBitmap(squareBitmap);
                                    }

                                }
                            }

                        }

                    } catch (Exception e) {
                        LogUtils.printStackTrace(e);
                    } catch (OutOfMemoryError e) {
                        LogUtils.printStackTrace(e);
                    }

                }

                @Override
                public void run() {

                    BellatroApiService model = BellatroApiService.getDefault();
                    // The target path depends only on the current member avatar list, so the same
                    // list reuses an existing file and a changed list produces a new one.
                    final String groupIconUrl = getAvatarPath();
                    File groupIconFile = model.getCacheFile(groupIconUrl);

                    // A non-empty cached file means this composite was already built, so no view
                    // is inflated and no event is posted.
                    if (groupIconFile.exists() && groupIconFile.length() > 0) {
                        return;
                    }

                    final ArrayList<String> memberAvatars = getMemberAvatars();

                    int cnt = memberAvatars.size();

                    LayoutInflater inflater = LayoutInflater.from(context);
                    String avatar1 = (cnt > 0) ? memberAvatars.get(0) : "";
                    String avatar2 = (cnt > 1) ? memberAvatars.get(1) : "";
                    String avatar3 = (cnt > 2) ? memberAvatars.get(2) : "";
                    String avatar4 = (cnt > 3) ? memberAvatars.get(3) : "";
                    String avatar5 = (cnt > 4) ? memberAvatars.get(4) : "";
                    String avatar6 = (cnt > 5) ? memberAvatars.get(5) : "";
                    String avatar7 = (cnt > 6) ? memberAvatars.get(6) : "";
                    String avatar8 = (cnt > 7) ? memberAvatars.get(7) : "";
                    String avatar9 = (cnt > 8) ? memberAvatars.get(8) : "";

                    // A lone blank entry leaves nothing to draw, and an empty list likewise stops
                    // before any layout is inflated.
                    if (cnt == 1 && StringUtils.isEmpty(avatar1)) {
                        return;
                    }

                    if (cnt == 0) {
                        return;
                    }

                    View chatUserIconParentV = null;
                    // Each count from 1 to 9 has its own grid layout; the last branch also uses
                    // the nine-cell layout.
                    if (cnt == 1) {
                        chatUserIconParentV = inflater.inflate(R.layout.jmessage_chat_group_user_icons_big_layout_1, null,
                                false);
                    } else if (cnt == 2) {
                        chatUserIconParentV = inflater.inflate(R.layout.jmessage_chat_group_user_icons_big_layout_2, null,
                                false);
                    } else if (cnt == 3) {
                        chatUserIconParentV = inflater.inflate(R.layout.jmessage_chat_group_user_icons_big_layout_3, null,
                                false);
                    } else if (cnt == 4) {
                        chatUserIconParentV = inflater.inflate(R.layout.jmessage_chat_group_user_icons_big_layout_4, null,
                                false);
                    } else if (cnt == 5) {
                        chatUserIconParentV = inflater.inflate(R.layout.jmessage_chat_group_user_icons_big_layout_5, null,
                                false);
                    } else if (cnt == 6) {
                        chatUserIconParentV = inflater.inflate(R.layout.jmessage_chat_group_user_icons_big_layout_6, null,
                                false);
                    } else if (cnt == 7) {
                        chatUserIconParentV = inflater.inflate(R.layout.jmessage_chat_group_user_icons_big_layout_7, null,
                                false);
                    } else if (cnt == 8) {
                        chatUserIconParentV = inflater.inflate(R.layout.jmessage_chat_group_user_icons_big_layout_8, null,
                                false);
                    } else if (cnt == 9) {
                        chatUserIconParentV = inflater.inflate(R.layout.jmessage_chat_group_user_icons_big_layout_9, null,
                                false);
                    } else {
                        chatUserIconParentV = inflater.inflate(R.layout.jmessage_chat_group_user_icons_big_layout_9, null,
                                false);
                    }

                    if (chatUserIconParentV != null) {

                        SimpleDraweeView groupIcon1V = (SimpleDraweeView) chatUserIconParentV
                                .findViewById(R.id.group_user_icon_1);
                        SimpleDraweeView groupIcon2V = (SimpleDraweeView) chatUserIconParentV
                                .findViewById(R.id.group_user_icon_2);
                        SimpleDraweeView groupIcon3V = (SimpleDraweeView) chatUserIconParentV
                                .findViewById(R.id.group_user_icon_3);
                        SimpleDraweeView groupIcon4V = (SimpleDraweeView) chatUserIconParentV
                                .findViewById(R.id.group_user_icon_4);
                        SimpleDraweeView groupIcon5V = (SimpleDraweeView) chatUserIconParentV
                                .findViewById(R.id.group_user_icon_5);
                        SimpleDraweeView groupIcon6V = (SimpleDraweeView) chatUserIconParentV
                                .findViewById(R.id.group_user_icon_6);
                        SimpleDraweeView groupIcon7V = (SimpleDraweeView) chatUserIconParentV
                                .findViewById(R.id.group_user_icon_7);
                        SimpleDraweeView groupIcon8V = (SimpleDraweeView) chatUserIconParentV
                                .findViewById(R.id.group_user_icon_8);
                        SimpleDraweeView groupIcon9V = (SimpleDraweeView) chatUserIconParentV
                                .findViewById(R.id.group_user_icon_9);

                        // Each cell's cache key is the hash of its avatar string; blank entries
                        // keep an empty key, and the loading step below skips them.
                        String hash1 = "";
                        String hash2 = "";
                        String hash3 = "";
                        String hash4 = "";
                        String hash5 = "";
                        String hash6 = "";
                        String hash7 = "";
                        String hash8 = "";
                        String hash9 = "";

                        // Members are fetched one after another on this background thread and
                        // stored under their hash only when not already cached, so repeated builds
                        // reuse earlier downloads.
                        if (StringUtils.isNotEmpty(avatar1)) {
                            hash1 = model.getHash(avatar1);
                            if (!model.getCacheFile(hash1).exists()) {
                                byte[] byteArrayData = IOUtils.getByteArrayData(avatar1);
                                model.putCache(hash1, byteArrayData);
                            }
                        }

                        if (StringUtils.isNotEmpty(avatar2)) {
                            hash2 = model.getHash(avatar2);
                            if (!model.getCacheFile(hash2).exists()) {
                                byte[] byteArrayData = IOUtils.getByteArrayData(avatar2);
                                model.putCache(hash2, byteArrayData);
                            }
                        }

                        if (StringUtils.isNotEmpty(avatar3)) {
                            hash3 = model.getHash(avatar3);
                            if (!model.getCacheFile(hash3).exists()) {
                                byte[] byteArrayData = IOUtils.getByteArrayData(avatar3);
                                model.putCache(hash3, byteArrayData);
                            }
                        }

                        if (StringUtils.isNotEmpty(avatar4)) {
                            hash4 = model.getHash(avatar4);
                            if (!model.getCacheFile(hash4).exists()) {
                                byte[] byteArrayData = IOUtils.getByteArrayData(avatar4);
                                model.putCache(hash4, byteArrayData);
                            }
                        }

                        if (StringUtils.isNotEmpty(avatar5)) {
                            hash5 = model.getHash(avatar5);
                            if (!model.getCacheFile(hash5).exists()) {
                                byte[] byteArrayData = IOUtils.getByteArrayData(avatar5);
                                model.putCache(hash5, byteArrayData);
                            }
                        }

                        if (StringUtils.isNotEmpty(avatar6)) {
                            hash6 = model.getHash(avatar6);
                            if (!model.getCacheFile(hash6).exists()) {
                                byte[] byteArrayData = IOUtils.getByteArrayData(avatar6);
                                model.putCache(hash6, byteArrayData);
                            }
                        }

                        if (StringUtils.isNotEmpty(avatar7)) {
                            hash7 = model.getHash(avatar7);
                            if (!model.getCacheFile(hash7).exists()) {
                                byte[] byteArrayData = IOUtils.getByteArrayData(avatar7);
                                model.putCache(hash7, byteArrayData);
                            }
                        }

                        if (StringUtils.isNotEmpty(avatar8)) {
                            hash8 = model.getHash(avatar8);
                            if (!model.getCacheFile(hash8).exists()) {
                                byte[] byteArrayData = IOUtils.getByteArrayData(avatar8);
                                model.putCache(hash8, byteArrayData);
                            }
                        }

                        if (StringUtils.isNotEmpty(avatar9)) {
                            hash9 = model.getHash(avatar9);
                            if (!model.getCacheFile(hash9).exists()) {
                                byte[] byteArrayData = IOUtils.getByteArrayData(avatar9);
                                model.putCache(hash9, byteArrayData);
                            }
                        }

                        // Cells are filled only where both a key exists and the layout has that
                        // view; smaller layouts may lack the higher-numbered ids.
                        if (StringUtils.isNotEmpty(hash1) && groupIcon1V != null) {
                            loadIconInto(groupIcon1V, hash1);
                        }

                        if (StringUtils.isNotEmpty(hash2) && groupIcon2V != null) {
                            loadIconInto(groupIcon2V, hash2);
                        }

                        if (StringUtils.isNotEmpty(hash3) && groupIcon3V != null) {
                            loadIconInto(groupIcon3V, hash3);
                        }

                        if (StringUtils.isNotEmpty(hash4) && groupIcon4V != null) {
                            loadIconInto(groupIcon4V, hash4);
                        }

                        if (StringUtils.isNotEmpty(hash5) && groupIcon5V != null) {
                            loadIconInto(groupIcon5V, hash5);
                        }

                        if (StringUtils.isNotEmpty(hash6) && groupIcon6V != null) {
                            loadIconInto(groupIcon6V, hash6);
                        }

                        if (StringUtils.isNotEmpty(hash7) && groupIcon7V != null) {
                            loadIconInto(groupIcon7V, hash7);
                        }

                        if (StringUtils.isNotEmpty(hash8) && groupIcon8V != null) {
                            loadIconInto(groupIcon8V, hash8);
                        }

                        if (StringUtils.isNotEmpty(hash9) && groupIcon9V != null) {
                            loadIconInto(groupIcon9V, hash9);
                        }

                        // Cells past the count are set INVISIBLE rather than GONE, so they keep
                        // their place in the layout.
                        if (groupIcon1V != null) {
                            groupIcon1V.setVisibility((cnt > 0) ? View.VISIBLE : View.INVISIBLE);
                        }

                        if (groupIcon2V != null) {
                            groupIcon2V.setVisibility((cnt > 1) ? View.VISIBLE : View.INVISIBLE);
                        }

                        if (groupIcon3V != null) {
                            groupIcon3V.setVisibility((cnt > 2) ? View.VISIBLE : View.INVISIBLE);
                        }

                        if (groupIcon4V != null) {
                            groupIcon4V.setVisibility((cnt > 3) ? View.VISIBLE : View.INVISIBLE);
                        }

                        if (groupIcon5V != null) {
                            groupIcon5V.setVisibility((cnt > 4) ? View.VISIBLE : View.INVISIBLE);
                        }

                        if (groupIcon6V != null) {
                            groupIcon6V.setVisibility((cnt > 5) ? View.VISIBLE : View.INVISIBLE);
                        }

                        if (groupIcon7V != null) {
                            groupIcon7V.setVisibility((cnt > 6) ? View.VISIBLE : View.INVISIBLE);
                        }

                        if (groupIcon8V != null) {
                            groupIcon8V.setVisibility((cnt > 7) ? View.VISIBLE : View.INVISIBLE);
                        }

                        if (groupIcon9V != null) {
                            groupIcon9V.setVisibility((cnt > 8) ? View.VISIBLE : View.INVISIBLE);
                        }

                        // Measuring with 0 for both sizes means an unspecified spec, so the
                        // detached view takes its natural size from the layout XML. Without
                        // measure and layout calls, an inflated view that is never attached has no
                        // size and draws nothing.
                        chatUserIconParentV.measure(0, 0);
                        chatUserIconParentV.layout(0, 0, chatUserIconParentV.getMeasuredWidth(),
                                chatUserIconParentV.getMeasuredHeight());
                        // If layout still reports 0, the measured size is used; when both are 0
                        // nothing is rendered or cached.
                        int width = chatUserIconParentV.getWidth();
                        int height = chatUserIconParentV.getHeight();
                        if (width <= 0) {
                            width = chatUserIconParentV.getMeasuredWidth();
                        }

                        if (height <= 0) {
                            height = chatUserIconParentV.getMeasuredHeight();
                        }

                        if (width > 0 && height > 0) {
                            // ARGB_8888 keeps transparency, so rounded corners stay transparent in
                            // the saved PNG.
                            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(createBitmap);
                            chatUserIconParentV.draw(canvas);
                            canvas.save(Canvas.ALL_SAVE_FLAG);
                            canvas.restore();
                            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value 100 has no effect; the bytes
                            // go into memory first so the cache write is a single call.
                            createBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                            try {
                                outputStream.close();
                            } catch (Exception e) {
                                LogUtils.printStackTrace(e);
                            }
                            // The event is posted only when bytes were produced and putCache
                            // reports success. Listeners can then reload from getAvatarPath and
                            // find the file present.
                            if (outputStream.size() > 0) {
                                if (model.putCache(groupIconUrl, outputStream.toByteArray())) { // 成功写入到文件了
                                    EventBus.getDefault().post(new GroupAvatarChangedEvent(mGroupId));
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取群大头像中保存到本地的路径地址
     */
    public String getAvatarPath() {
        // Joins each avatar entry with a trailing ";" and hashes the result; for ["a","b"] the
        // hashed text is "a;b;". The path is "/group/avatars/" plus that hash plus ".png". An
        // empty avatar list hashes an empty string.
        StringBuilder groupUserAvatars = new StringBuilder();
        final ArrayList<String> memberAvatars = getMemberAvatars();
        for (String memberAvatar : memberAvatars) {
            groupUserAvatars.append(memberAvatar).append(";");
        }

        // The same path serves as the cache key for putCache in loadGroupIcons, so both sides must
        // build it the same way.
        StringBuilder groupAvatarUrl = new StringBuilder("/group/avatars/");
        BellatroApiService model = BellatroApiService.getDefault();
        groupAvatarUrl.append(model.getHash(groupUserAvatars.toString()));
        groupAvatarUrl.append(".png");

        String groupIconUrl = groupAvatarUrl.toString();
        return groupIconUrl;
    }

}
