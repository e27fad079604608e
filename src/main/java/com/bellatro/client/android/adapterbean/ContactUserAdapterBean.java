/*
 * Wraps a phone-book contact as a list row for an adapter, or as a header row that carries only a
 * split word. buildContactBeans turns local contacts into row beans and marks the ones found in a
 * server user map and a friend map, both keyed by server id, copying the mapped uid onto the bean.
 * getPinyin lazily derives a lowercase pinyin key from the first two characters of the name and,
 * as a side effect, the uppercase index letter used for grouping rows.
 */
package com.bellatro.client.android.adapterbean;

import android.content.Context;

import com.quadavik.db.LocalContact2;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.PinyinHelper2;
import com.bellatro.client.android.service.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactUserAdapterBean extends AbstractBaseAdapter.AdapterBean {

	private static final long serialVersionUID = 4436376068346893303L;

	public long mServerId;
	public long mUid;
	public String mName;
	private String mUNameLowerCasePinyin;
	/**
	 * Null until getPinyin has run once; it then holds a single letter from A to Z or '#'.
	 */
	public String mUNameUpperCaseFirstChar;
	private boolean mUNameLowerCasePinyinIsDecoded = false;
	public String mMobile;
	public boolean mIsRMTUser;
	public boolean mIsRMTFriend;

	/**
	 * 0 for a contact row (set by the public constructor), 1 for a split-word header row (set by
	 * createSplitWordBean).
	 */
	public int mViewType;
	public String mSplitWord;
	public boolean mIsSelected;
	
	public boolean mIsRMTUserInviteSent = false;
    public boolean mIsLocalUserInviteSent = false;

	private ContactUserAdapterBean() {

	}

	public ContactUserAdapterBean(Context context, LocalContact2 localContact) {
		mServerId = localContact.serverId;
		mUid = localContact.uid;
		mName = localContact.chineseName;
		mMobile = localContact.mobilePhone;
		mIsRMTUser = false;
		mIsRMTFriend = false;
		mViewType = 0;
	}

	/**
	 * Header beans leave every contact field at its default, so mName is null and getPinyin must
	 * not be called on them.
	 */
	public static ContactUserAdapterBean createSplitWordBean(String splitWord) {
		final ContactUserAdapterBean bean = new ContactUserAdapterBean();
		bean.mViewType = 1;
		bean.mSplitWord = splitWord;
		return bean;
	}

	public static List<ContactUserAdapterBean> buildContactBeans(User user,
            Context context, List<LocalContact2> localContactList, Map<Long, Long> rmtUserSet,
            Map<Long, Long> rmtFriendsSet) {
        // A null or empty map skips that lookup entirely; user is only dereferenced for contacts
        // found in rmtUserSet, so it may be null when that map is null or empty.
        final boolean containsRMTUser = rmtUserSet != null && !rmtUserSet.isEmpty();
        final boolean containsRMTFriend = rmtFriendsSet != null && !rmtFriendsSet.isEmpty();

        final List<ContactUserAdapterBean> beanList = new ArrayList<ContactUserAdapterBean>();
        for (int i = 0, length = localContactList.size(); i < length; i++) {
            final LocalContact2 localContact = localContactList.get(i);
            final ContactUserAdapterBean bean = new ContactUserAdapterBean(context, localContact);
            if (containsRMTUser) {
                bean.mIsRMTUser = rmtUserSet.containsKey(bean.mServerId);
                if (bean.mIsRMTUser) {
                    bean.mUid = rmtUserSet.get(bean.mServerId);
                    bean.mIsRMTUserInviteSent = user.isInviteSent(bean.mUid);
                }
            }
            // Runs after the user lookup, so when a server id is in both maps the friend map's uid
            // is the one kept in mUid.
            if (containsRMTFriend) {
                bean.mIsRMTFriend = rmtFriendsSet.containsKey(bean.mServerId);
                if (bean.mIsRMTFriend) {
                    bean.mUid = rmtFriendsSet.get(bean.mServerId);
                }
            }

            bean.mIsLocalUserInviteSent = false;

            beanList.add(bean);
        }

        return beanList;
    }

	/**
	 * 取姓名前两个字的小写拼音，并计算大写首字母（非字母时为#）
	 * 
	 * @return
	 */
	public String getPinyin() {
		// Computed once and cached. For a three-character name only the first two characters are
		// converted; if the resulting pinyin starts with 'z' the index letter is 'Z', and if it is
		// empty or starts with a digit the letter becomes '#'.
		if (!mUNameLowerCasePinyinIsDecoded) {
			mUNameLowerCasePinyin = PinyinHelper2.toPinyin(mName.substring(0,
					Math.min(2, mName.length()))).toLowerCase();
			char firstChar;
			if (mUNameLowerCasePinyin.length() == 0) {
				firstChar = '#';
			} else {
				firstChar = Character.toUpperCase(mUNameLowerCasePinyin
						.charAt(0));
			}
			if (firstChar < 'A' || firstChar > 'Z') {
				firstChar = '#';
			}
			mUNameUpperCaseFirstChar = Character.toString(firstChar);
			mUNameLowerCasePinyinIsDecoded = true;
		}
		return mUNameLowerCasePinyin;
	}
}
