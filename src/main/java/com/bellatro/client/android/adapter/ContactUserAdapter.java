/*
 * Shows a phone-contact list made of contact rows (view type 0) and letter header rows (view type
 * 1). Each contact row shows buttons chosen from the mode flags and id lists held on the adapter.
 * groupByLetter and sortFriendsFirst build sorted row lists. buildLetterIndex reads the adapter's
 * current rows and must run again after they change, so that getLetterPosition can map a side-bar
 * letter to a list position. getView recycles rows by view type, and ContactViewHolder.bindItem
 * decides on each bind which of the add, invite, already-added and already-invited views appears;
 * those buttons share itemClickListener and carry their bean under R.id.tag_bean.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapterbean.ContactUserAdapterBean;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.widget.PinyinSideBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 用户联系人
 *
 */
public class ContactUserAdapter extends AbstractBaseAdapter {

    /**
     * 选择模式
     */
    public boolean selectMode = false;

    /**
     * 字母索引
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();

    /**
     * Takes effect only when selectMode is false; it then replaces the add button with the invite
     * or already-invited views.
     */
    public boolean inviteMode = false;
    /**
     * Server ids of non-member contacts that have been invited. In invite mode, a contact whose
     * mServerId is listed shows the already-invited view, which stays clickable.
     */
    public final ArrayList<Long> invitedServerIds = new ArrayList<>();
    /**
     * User ids, matched against mUid, of members or friends already handled in invite mode. A
     * listed row shows the already-invited view with its tag and click listener cleared.
     */
    public final ArrayList<Long> rmtUserIds = new ArrayList<>();

    /**
     * 已发送名片交换请求的联系人
     */
    public final ArrayList<Long> cardSentServerIds = new ArrayList<>();
    /**
     * One listener serves the add, invite and already-invited buttons. bindItem sets the row's
     * ContactUserAdapterBean as tag R.id.tag_bean before attaching it, so the listener can read
     * that tag to find its row.
     */
    public View.OnClickListener itemClickListener;

    public ContactUserAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        // Casts through getItemBean, so every row must be a ContactUserAdapterBean.
        return getItemBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getItemBean(position);
    }

    @Override
    public int getItemViewType(int position) {
        // mViewType must be 0 (contact) or 1 (letter header), the two types declared by
        // getViewTypeCount; it picks both the layout and the recycling pool.
        return getItemBean(position).mViewType;
    }

    public int getLetterPosition(String _s){
        // Unboxes the stored Integer, so the key must be present. After buildLetterIndex every
        // entry of PinyinSideBar.WORDS is; an unknown key throws NullPointerException.
        int currentPos = letterPositions.get(_s);
        return  currentPos;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Letter header rows cannot be clicked or selected.
        return getItemViewType(position) == 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ContactViewHolder();
            // The layout is chosen only when a new row is inflated. A recycled convertView already
            // has the matching layout because the list reuses views only within the same view
            // type.
            switch (getItemViewType(position)){
            case 0:
                convertView = inflater.inflate(R.layout.item_contacts_user, parent, false);
                // Both layouts use the same holder class; bindItem touches only the views that
                // belong to the row's own type.
                ViewUtils.inject(viewHolder, convertView);
                break;
            case 1:
                convertView = inflater.inflate(R.layout.text_word, parent, false);
                ViewUtils.inject(viewHolder, convertView);
                break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContactViewHolder) convertView.getTag();
        }

        viewHolder.bindItem(position);
        return convertView;
    }

    public ContactUserAdapterBean getItemBean(int position){
        return (ContactUserAdapterBean) super.getItemAt(position);
    }

    private class ContactViewHolder {
        @ViewInject(R.id.text)
        TextView contentText;

        @ViewInject(R.id.text_name)
        TextView nameView;
        @ViewInject(R.id.text_reason)
        TextView reasonText;
        @ViewInject(R.id.text_name_reason)
        TextView reasonView;
        @ViewInject(R.id.text_mobile)
        TextView mobileView;
        @ViewInject(R.id.choose_button)
        ImageView chooseButton;

        @ViewInject(R.id.invite_button)
        View inviteButton;

        @ViewInject(R.id.already_invited_button)
        View alreadyInvitedButton;

        @ViewInject(R.id.add_button)
        View addButton;

        @ViewInject(R.id.already_add)
        View alreadyAddView;

        void bindItem(int position) {
            ContactUserAdapterBean bean = getItemBean(position);
            switch (getItemViewType(position)) {

            case 0:
                nameView.setText(bean.mName);
                mobileView.setText(bean.mMobile);

                // Every optional view is hidden first, so a recycled row carries nothing over from
                // the bean it showed before; the branches below then pick what to show.
                chooseButton.setVisibility(View.GONE);
                addButton.setVisibility(View.GONE);
                inviteButton.setVisibility(View.GONE);
                alreadyAddView.setVisibility(View.GONE);
                reasonText.setVisibility(View.GONE);
                reasonView.setVisibility(View.GONE);
                alreadyInvitedButton.setVisibility(View.GONE);

                // 联系人选择模式
                if (selectMode) {
                    chooseButton.setVisibility(View.VISIBLE);
                    chooseButton.setImageResource(bean.mIsSelected?R.drawable.cb_mono_on:R.drawable.cb_mono_off);

                } else {
                    // A friend shows already-added. A member who is not yet a friend gets the add
                    // button unless a card-exchange request is already out or the row's mUid
                    // equals the uid from getUser(). Any other contact gets the add button unless
                    // its mServerId is in cardSentServerIds.
                    if(bean.mIsRMTFriend) {
                        alreadyAddView.setVisibility(View.VISIBLE);
                    } else {
                        if (bean.mIsRMTUser) {
                            addButton.setVisibility(View.VISIBLE);

                            if(bean.mIsRMTUserInviteSent) {
                                addButton.setVisibility(View.GONE);
                                reasonText.setVisibility(View.VISIBLE);
                                reasonText.setText(R.string.text_card_exchange_sent);
                            }

                            if (getUser().uid == bean.mUid) {
                                addButton.setVisibility(View.GONE);
                            }

                        } else {
                            addButton.setVisibility(View.VISIBLE);

                            if (cardSentServerIds.contains(bean.mServerId)) {
                                addButton.setVisibility(View.GONE);
                                reasonText.setVisibility(View.VISIBLE);
                                reasonText.setText(R.string.text_card_exchange_sent);
                            }
                        }
                    }

                    // The bean tag and listener are attached only when the add button ends up
                    // visible.
                    if(addButton.getVisibility() == View.VISIBLE) {
                        addButton.setTag(R.id.tag_bean, bean);
                        addButton.setOnClickListener(itemClickListener);
                    }

                    // 邀请
				    if (inviteMode) {

                        // Invite mode runs after the add logic and overrides it: the add button,
                        // the already-added view and the card-exchange text are hidden, and the
                        // invite button is shown for every contact.
                        addButton.setVisibility(View.GONE);
                        inviteButton.setVisibility(View.VISIBLE);
                        alreadyInvitedButton.setVisibility(View.GONE);
                        alreadyAddView.setVisibility(View.GONE);
                        reasonText.setVisibility(View.GONE);

                        inviteButton.setTag(R.id.tag_bean, bean);
                        inviteButton.setOnClickListener(itemClickListener);

                        // Members and friends get the "already a user" label and keep the invite
                        // button unless their mUid is in rmtUserIds, which turns it into an inert
                        // already-invited view. Other contacts switch to the already-invited view
                        // when their mServerId is in invitedServerIds, and that view keeps the
                        // bean tag and listener.
                        if(bean.mIsRMTUser || bean.mIsRMTFriend) {
                            reasonView.setVisibility(View.VISIBLE);
                            reasonView.setText(R.string.text_already_is_rmt_user);

                            if(rmtUserIds.contains(bean.mUid)) {
                                addButton.setVisibility(View.GONE);
                                inviteButton.setVisibility(View.GONE);
                                alreadyInvitedButton.setVisibility(View.VISIBLE);
                                alreadyAddView.setVisibility(View.GONE);
                                reasonText.setVisibility(View.GONE);

                                // Cleared because a recycled view may still carry the tag and
                                // listener from a non-member row bound earlier.
                                alreadyInvitedButton.setTag(R.id.tag_bean, null);
                                alreadyInvitedButton.setOnClickListener(null);
                            }
                        } else {
                            if(invitedServerIds.contains(bean.mServerId)) {
                                addButton.setVisibility(View.GONE);
                                inviteButton.setVisibility(View.GONE);
                                alreadyInvitedButton.setVisibility(View.VISIBLE);
                                alreadyAddView.setVisibility(View.GONE);
                                reasonText.setVisibility(View.GONE);

                                alreadyInvitedButton.setTag(R.id.tag_bean, bean);
                                alreadyInvitedButton.setOnClickListener(itemClickListener);
                            }
                        }
                    }
                }
                break;
            case 1:
                // Header rows show only the letter stored in mSplitWord.
                contentText.setText(bean.mSplitWord);
                break;
            default:
                break;
            }
        }
    }

    /**
     * 按排序键排序
     */
    public static final Comparator<ContactUserAdapterBean> NAME_ORDER = new Comparator<ContactUserAdapterBean>() {
		public int compare(ContactUserAdapterBean o1, ContactUserAdapterBean o2) {
            // Plain String compareTo on the pinyin key: ordering follows char values, and a null
            // key throws.
            return (o1.getPinyin().compareTo(o2.getPinyin()));
		}
	};

    /**
     * RMT用户在前，其次是普通联系人，好友在后；同类之间按排序键排序
     */
    public final static Comparator<ContactUserAdapterBean> FRIEND_FIRST_ORDER = new Comparator<ContactUserAdapterBean>() {
        public int compare(ContactUserAdapterBean o1, ContactUserAdapterBean o2) {
            // mIsRMTFriend is tested before mIsRMTUser, so a bean with both flags ranks as a
            // friend. Example: for a friend F, a member M and an ordinary contact C, compare(F, M)
            // is 1 and compare(M, C) is -1, giving the order M, C, F.
            int ret = 1;
            if(o1.mIsRMTFriend) {
                if(o2.mIsRMTFriend) {
                    ret = (o1.getPinyin().compareTo(o2.getPinyin()));
                } else if (o2.mIsRMTUser) {
                    ret = 1;
                } else {
                    ret = 1;
                }
            } else {
                if(o1.mIsRMTUser) {
                    if(o2.mIsRMTFriend) {
                        ret = -1;
                    } else if (o2.mIsRMTUser) {
                        ret = (o1.getPinyin().compareTo(o2.getPinyin()));
                    } else {
                        ret = -1;
                    }
                } else {
                    if(o2.mIsRMTFriend) {
                        ret = -1;
                    } else if (o2.mIsRMTUser) {
                        ret = 1;
                    } else {
                        ret = (o1.getPinyin().compareTo(o2.getPinyin()));
                    }
                }
            }

            return ret;
        }
    };

    /**
     * 给列表分组
     */
    public static final Collection<? extends ContactUserAdapterBean> groupByLetter(
            Collection<? extends ContactUserAdapterBean> list) {
    	
        // Copies only non-null contact rows (type 0) and drops any old headers. An already grouped
        // list can therefore be grouped again without doubling its headers.
        ArrayList<ContactUserAdapterBean> clonedlist = new ArrayList<>();
        
        for(ContactUserAdapterBean c : list){
            if(c != null) {
                if(c.mViewType == 0){
                    clonedlist.add(c);
                }
            }
        }
        // Rows are ordered by pinyin, but the headers below follow mUNameUpperCaseFirstChar.
        Collections.sort(clonedlist, NAME_ORDER);
        
        List<ContactUserAdapterBean> newlist = new ArrayList<>();
        ContactUserAdapterBean newContact = null;
        String firstLetter = null;
        String newFirstLetter = null;
        for (ContactUserAdapterBean contacts : clonedlist) {
            newFirstLetter = contacts.mUNameUpperCaseFirstChar;
            if(newFirstLetter != null) {
                // A header is inserted whenever the first character differs from the previous
                // row's. Example: first characters A, B, B give [A, row, B, row, row]. A row with
                // a null first character gets no header and sits under the previous header, or at
                // the top if none came before.
                if (!newFirstLetter.equals(firstLetter)) {
                	firstLetter = newFirstLetter;
                    newContact = ContactUserAdapterBean.createSplitWordBean(firstLetter);
                    newlist.add(newContact);
                }
            }
            newlist.add(contacts);
        }
        
        // Returns a new list and leaves the input collection unchanged.
        return newlist;
    }

    /**
     * 只保留普通条目，并按 FRIEND_FIRST_ORDER 排序
     */
    public static final Collection<? extends ContactUserAdapterBean> sortFriendsFirst(
            Collection<? extends ContactUserAdapterBean> list) {
    	
        ArrayList<ContactUserAdapterBean> clonedlist = new ArrayList<>();
        
        for(ContactUserAdapterBean c : list){
            // Same filter as groupByLetter, but the result has no headers.
            if(c != null && c.mViewType == 0){
                clonedlist.add(c);
            }
        }

        // Collections.sort is stable, so rows the comparator ranks equal keep their input order.
        Collections.sort(clonedlist, FRIEND_FIRST_ORDER);

        return clonedlist;
    }

    public void buildLetterIndex(){
        // Rebuilds the map from the adapter's current rows.
        letterPositions.clear();
        for(int i = 0; i < PinyinSideBar.WORDS.length; i++){
            // Every side-bar letter starts at 0, so getLetterPosition always finds its key.
            letterPositions.put(PinyinSideBar.WORDS[i], 0);
        }
        for (int pos = 0; pos < getCount(); pos++) {
            ContactUserAdapterBean contactBean = getItemBean(pos);
            if(contactBean.mViewType == 1){
                // Records each header row's position under its letter; a header letter missing
                // from WORDS is added as an extra key.
                letterPositions.put(contactBean.mSplitWord, pos);
            }
        }
        // 没有条目的字母沿用前面最近一个有条目的字母位置
        for(int i = 0; i < PinyinSideBar.WORDS.length; i++){
            // A letter still at 0 has no header of its own, or its header is row 0. It takes the
            // position of the nearest earlier letter with a nonzero position, or WORDS[0]'s value
            // once the walk reaches index 0. Letters are filled in order, so a filled letter
            // serves later ones. Example: headers A at 0, B at 3 and D at 8, with no C: C gets 3
            // and D keeps 8.
            if(letterPositions.get(PinyinSideBar.WORDS[i]) == 0 ){
                if(i > 0){
                    for(int j = i - 1; j >= 0; j--){
                        int position = letterPositions.get(PinyinSideBar.WORDS[j]);
                        letterPositions.put(PinyinSideBar.WORDS[i], position);
                        if(position > 0 || j == 0){
                            break;
                        }
                    }
                } 
            }
        }
    }

    public final void updateInviteSent(User user) {
        // Updates only the mIsRMTUserInviteSent flag of member rows from the given user. Visible
        // rows are not rebound here; they show the change on their next getView.
        int count = getCount();

        for (int i = 0; i < count; i++) {
            ContactUserAdapterBean bean = getItemBean(i);
            if(bean.mIsRMTUser) {
                bean.mIsRMTUserInviteSent = user.isInviteSent(bean.mUid);
            }
        }
    }
}
