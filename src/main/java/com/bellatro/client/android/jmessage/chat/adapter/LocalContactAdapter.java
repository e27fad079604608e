/*
 * Builds and shows a phone-contact list sorted by pinyin, with letter headers. groupContacts sorts
 * contact beans (view type 0) by lower-case pinyin and puts a header bean before each new
 * upper-case first letter. The adapter draws contacts and headers with two layouts and only lets
 * contacts be clicked. buildLetterIndex maps each side-bar letter to a list position so
 * getPositionForLetter can jump there; it has to be run after the data is loaded.
 */
package com.bellatro.client.android.jmessage.chat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.jmessage.chat.adapter.bean.LocalContactAdapterBean;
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
 * 通讯录中的朋友
 * 
 */
public class LocalContactAdapter extends AbstractBaseAdapter {

    /**
     * Orders beans by their lower-case pinyin name with plain String comparison.
     */
    public static final Comparator<LocalContactAdapterBean> PINYIN_COMPARATOR = new Comparator<LocalContactAdapterBean>() {
        public int compareByPinyin(LocalContactAdapterBean b1, LocalContactAdapterBean b2) {
            return b1.getUNameLowerCasePinyin().compareTo(b2.getUNameLowerCasePinyin());
        }

        @Override
        public int compare(LocalContactAdapterBean b1, LocalContactAdapterBean b2) {
            return compareByPinyin(b1, b2);
        }
    };

    private HashMap<String, Integer> letterPositions = new HashMap<String, Integer>();
    public android.view.View.OnClickListener inviteClickListener;

    public LocalContactAdapter(Context context, ListView container) {
        super(context, container);
    }

    /**
     * Returns a new list, leaving the caller's collection unchanged. Beans that are null or not of
     * view type 0 are dropped, so headers from an earlier pass are not repeated. For example,
     * sorted Alice(A), Amy(A), Bob(B) becomes [A, Alice, Amy, B, Bob].
     */
    public static final Collection<? extends LocalContactAdapterBean> groupContacts(Collection<? extends LocalContactAdapterBean> datas) {
        ArrayList<LocalContactAdapterBean> list = new ArrayList<LocalContactAdapterBean>();
        for (LocalContactAdapterBean bean : datas) {
            if (null != bean && bean.mViewType == 0) {
                bean.getUNameLowerCasePinyin();
                list.add(bean);
            }
        }
        Collections.sort(list, PINYIN_COMPARATOR);
        List<LocalContactAdapterBean> resultList = new ArrayList<LocalContactAdapterBean>();
        String lastFirstChar = null;
        for (LocalContactAdapterBean bean : list) {
            String firstChar = bean.mUNameUpperCaseFirstChar;
            // A bean with no first letter is added with no header and does not change
            // lastFirstChar, so it sits under the previous letter's header.
            if (null != firstChar) {
                if (!firstChar.equals(lastFirstChar)) {
                    resultList.add(new LocalContactAdapterBean(firstChar));
                }
                lastFirstChar = firstChar;
            }
            resultList.add(bean);
        }
        datas = resultList;
        return datas;
    }

    /**
     * Get the position for section
     */
    public int getPositionForLetter(String section) {
        return letterPositions.get(section);
    }

    public LocalContactAdapterBean getContactBean(int position) {
        return (LocalContactAdapterBean) super.getItemAt(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getContactBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getContactBean(position);
    }

    @Override
    public int getItemViewType(int position) {
        // 0 means a contact row and 1 means a letter header; getView, isEnabled and
        // buildLetterIndex all rely on these two values.
        return getContactBean(position).mViewType;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (null == convertView) {
            holder = new ContactViewHolder();
            // Only a new row is inflated by type; a recycled row is trusted to match because
            // getViewTypeCount lets the list recycle each type separately.
            switch (getItemViewType(position)) {
                case 0:
                    convertView = inflater.inflate(R.layout.jmessage_chat_item_local_contact, parent, false);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.text_word, parent, false);
                    break;
            }
            if(convertView!=null){
                ViewUtils.inject(holder, convertView);
                convertView.setTag(holder);
            }
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only contact rows can be clicked; header rows cannot.
        return getItemViewType(position) == 0;
    }

    /**
     * Holds fields for both layouts; the ones missing from the inflated layout are not injected,
     * and bind only touches the fields for the bean's own type.
     */
    private class ContactViewHolder {
        @ViewInject(R.id.text_name)
        TextView nameView;
        @ViewInject(R.id.text_mobile)
        TextView mobileView;
        @ViewInject(R.id.button_invite)
        Button inviteButton;

        @ViewInject(R.id.text)
        TextView titleView;

        void bind(int position) {
            LocalContactAdapterBean bean = getContactBean(position);
            if (null != bean) {
                switch (bean.mViewType) {
                    case 0:
                        nameView.setText(bean.mName);
                        mobileView.setText(bean.mMobile);
                        // An invited contact gets a disabled button and no new listener or tag; a
                        // contact not yet invited gets the bean as a tag so inviteClickListener
                        // can tell which contact was tapped.
                        if (bean.mIsInvited) {
                            inviteButton.setEnabled(false);
                            inviteButton.setText(R.string.text_already_invite);
                        } else {
                            inviteButton.setEnabled(true);
                            inviteButton.setText(R.string.text_invite);
                            inviteButton.setTag(R.id.tag_bean, bean);
                            inviteButton.setOnClickListener(inviteClickListener);
                        }
                        break;
                    case 1:
                        titleView.setText(bean.mName);
                        break;
                }
            }
        }
    }

    /**
     * create the map of section A-Z You can override this if you want
     */
    public void buildLetterIndex() {
        letterPositions.clear();
        for (int i = 0; i < PinyinSideBar.WORDS.length; i++) {
            letterPositions.put(PinyinSideBar.WORDS[i], 0);
        }
        for (int i = 0; i < getCount(); i++) {
            LocalContactAdapterBean lb = getContactBean(i);
            if (lb.mViewType == 1) {
                letterPositions.put(lb.mName, i);
            }
        }
        for (int i = 0; i < PinyinSideBar.WORDS.length; i++) {
            int t = letterPositions.get(PinyinSideBar.WORDS[i]);
            // For example, with headers for the 2nd letter at 3 and the 4th at 8 and none for the
            // 3rd, the 3rd letter walks back, finds 3 and takes it. If the walk reaches index 0,
            // it takes whatever value index 0 holds.
            if (t == 0 && i > 0) {
                int k = i - 1;
                while (true) {
                    t = letterPositions.get(PinyinSideBar.WORDS[k]);
                    letterPositions.put(PinyinSideBar.WORDS[i], t);
                    if (t > 0 || k == 0) {
                        break;
                    } else {
                        k--;
                    }
                }
            }
        }
    }
}
