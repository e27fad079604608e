/*
 * Backs a name card list with three row types: 0 an empty-state tip image, 1 a card with
 * thumbnail, name, company, job and state, and 2 a section header with a letter. getView inflates
 * the layout for the position's type and keeps in a NameCardViewHolder only that type's views, and
 * bind switches on the same type, so a bean's mViewType decides both layout and binding.
 * buildSectionIndex maps each sidebar letter to the position of a header row; it must run after
 * the items change and before getSectionPosition or getPositionForLetter.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.bellatro.android.util.DisplayUtil;
import com.bellatro.client.android.adapterbean.NameCardAdapterBean;
import com.bellatro.client.android.image.NameCardImageLoader;
import com.bellatro.client.android.widget.PinyinSideBar;

import java.util.Comparator;
import java.util.HashMap;

/**
 * 名片列表适配器
 *
 */
public class NameCardAdapter extends AbstractBaseAdapter {

    public static final Comparator<NameCardAdapterBean> MODIFY_TIME_COMPARATOR = new Comparator<NameCardAdapterBean>() {

        private int compareByModifyTime(NameCardAdapterBean left, NameCardAdapterBean right) {
            // Sorts newest first: for left 100 and right 200 it returns 1, placing left after
            // right. Comparing instead of subtracting keeps large time values from overflowing the
            // int result.
            return right.mModifyTime > left.mModifyTime ? 1 : (right.mModifyTime < left.mModifyTime ? -1 : 0);
        }

        @Override
        public int compare(NameCardAdapterBean lhs, NameCardAdapterBean rhs) {
            return compareByModifyTime(lhs, rhs);
        }
    };

    public static final Comparator<NameCardAdapterBean> COMPANY_PINYIN_COMPARATOR = new Comparator<NameCardAdapterBean>() {

        private int compareByCompanyPinyin(NameCardAdapterBean left, NameCardAdapterBean right) {
            // Uses the natural compareTo of mCompanyPinyin, and the name comparator below does the
            // same with mUNamePinyin; a null value on the left side throws NullPointerException,
            // so beans sorted this way need their pinyin set.
            return left.mCompanyPinyin.compareTo(right.mCompanyPinyin);
        }

        @Override
        public int compare(NameCardAdapterBean lhs, NameCardAdapterBean rhs) {
            return compareByCompanyPinyin(lhs, rhs);
        }
    };

    public static final Comparator<NameCardAdapterBean> NAME_PINYIN_COMPARATOR = new Comparator<NameCardAdapterBean>() {

        private int compareByNamePinyin(NameCardAdapterBean left, NameCardAdapterBean right) {
            return left.mUNamePinyin.compareTo(right.mUNamePinyin);
        }

        @Override
        public int compare(NameCardAdapterBean lhs, NameCardAdapterBean rhs) {
            return compareByNamePinyin(lhs, rhs);
        }
    };

    /**
     * 点击名片图片的监听器
     */
    public View.OnClickListener itemClickListener;

    /**
     * 首字母索引Map
     */
    private HashMap<String, Integer> sectionIndexMap = new HashMap<>();

    public NameCardImageLoader imageLoader3;
    private int imageWidth;
    private int imageHeight;

    public NameCardAdapter(Context context, ListView view) {
        super(context, view);
        this.imageLoader3 = new NameCardImageLoader(this.context, 6,
                R.drawable.namecard);
        // 图片的宽度是80dp，高度是60dp，这里要计算图片像素的真实尺寸
        int imageRealHeight = DisplayUtil.dip2px(60, this.context.getResources()
                .getDisplayMetrics().density);
        int imageRealWidth = DisplayUtil.dip2px(80, this.context.getResources()
                .getDisplayMetrics().density);
        this.imageWidth = imageRealWidth;
        this.imageHeight = imageRealHeight;
    }

    /**
     * Scans every item and casts it to NameCardAdapterBean, so any other bean type in the list
     * throws ClassCastException. For items typed 0, 2, 1, 1, a call with 1 returns 2.
     */
    public int countViewType(int viewType) {
        int count = 0;
        for (AdapterBean itemBean : this.getItems()) {
            if (((NameCardAdapterBean) itemBean).mViewType == viewType) {
                count += 1;
            }
        }
        return count;
    }

    /**
     * The map is empty until buildSectionIndex runs; a key not in it makes get return null, and
     * unboxing that null throws NullPointerException.
     */
    public int getSectionPosition(String key) {
        return sectionIndexMap.get(key);
    }

    /** The first row of the section of this letter; the same as getSectionPosition. */
    public int getPositionForLetter(String letter) {
        return getSectionPosition(letter);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getBean(position);
    }

    public NameCardAdapterBean getBean(int position) {
        return (NameCardAdapterBean) super.getItemAt(position);
    }

    @Override
    public Object getItem(int position) {
        return getBean(position);
    }

    /**
     * ListView needs this value between 0 and getViewTypeCount() - 1, so mViewType must be 0, 1 or
     * 2; it then only hands back a recycled view of the same type, which lets the holder keep just
     * that type's fields.
     */
    @Override
    public int getItemViewType(int position) {
        NameCardAdapterBean bean = getBean(position);
        return bean.mViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NameCardViewHolder holder;
        if (convertView == null) {
            holder = new NameCardViewHolder();
            // Types other than 0, 1 and 2 inflate nothing and leave convertView null, so mViewType
            // has to stay within those three.
            switch (this.getItemViewType(position)) {
                case 0:
                    convertView = inflater.inflate(R.layout.image_tip, parent, false);
                    holder.tipImage = (ImageView) convertView;
                    break;

                case 1:
                    convertView = inflater.inflate(R.layout.item_card, parent, false);
                    holder.cardIcon = (ImageView) convertView.findViewById(R.id.card_icon);
                    holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
                    holder.companyText = (TextView) convertView.findViewById(R.id.text_company);
                    holder.jobText = (TextView) convertView.findViewById(R.id.text_job);
                    holder.stateText = (TextView) convertView.findViewById(R.id.text_state);
                    holder.contactLayout = (ViewGroup) convertView.findViewById(R.id.text_contact_layout);
                    holder.contactText = (TextView) convertView.findViewById(R.id.text_contact);
                    holder.arrowIcon = (ImageView) convertView.findViewById(R.id.arrow_right);
                    break;

                case 2:
                    convertView = inflater.inflate(R.layout.text_word, parent, false);
                    holder.sectionText = (TextView) convertView.findViewById(R.id.text);
                    break;

                default:
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (NameCardViewHolder) convertView.getTag();
        }

        holder.bind(position);
        return convertView;
    }

    class NameCardViewHolder {

        ImageView tipImage;
        ImageView cardIcon;
        TextView nameText;
        TextView companyText;
        TextView jobText;
        TextView stateText;
        ViewGroup contactLayout;
        TextView contactText;
        TextView sectionText;
        ImageView arrowIcon;

        void bind(int position) {
            NameCardAdapterBean bean = getBean(position);
            switch (getItemViewType(position)) {
                case 0:
                    tipImage.setImageResource(bean.mEmptyImageTipsResouceId);
                    break;

                case 1:
                    String imageUrl = bean.mCardPic.startsWith("file:///")?bean.mCardPic:NameCardImageLoader.resolveUrl(bean.mCardPic);
                    imageLoader3.displayNameCard(cardIcon, R.drawable.namecard, bean.mId, imageUrl, imageWidth, imageHeight);
                    // The bean rides in the icon's tag so the shared listener can tell which card
                    // was tapped.
                    if (itemClickListener != null) {
                        cardIcon.setTag(R.id.tag_bean, bean);
                        cardIcon.setOnClickListener(itemClickListener);
                    }

                    nameText.setText(bean.mUName);
                    companyText.setText(bean.mCompany);
                    jobText.setText(bean.mJob);
                    // The state text is hidden first and then shown per mLocalState: 0 and -2 both
                    // show the scanning text, -1 the failure text, and 1 the edit prompt only when
                    // the card is not a contact and mCreateTime is above zero.
                    stateText.setVisibility(View.GONE);
                    if (bean.mLocalState == 0) {
                        stateText.setText(R.string.text_scaning);
                        stateText.setVisibility(View.VISIBLE);
                    } else if (bean.mLocalState == 1) {
                        if (bean.mIsContacts == 1) {
                            stateText.setVisibility(View.GONE);
                        } else if (bean.mCreateTime > 0) {
                            stateText.setText(R.string.text_ocr_complete_click_on_edit);
                            stateText.setVisibility(View.VISIBLE);
                        }
                    } else if (bean.mLocalState == -1) {
                        stateText.setText(R.string.text_scan_failure);
                        stateText.setVisibility(View.VISIBLE);
                    } else if (bean.mLocalState == -2) {
                        stateText.setText(R.string.text_scaning);
                        stateText.setVisibility(View.VISIBLE);
                    }
                    // isFriend is asked only for a positive mRelationshipUid; a zero or negative
                    // id hides the friend row without the lookup.
                    if (bean.mRelationshipUid > 0 && getUser().isFriend(bean.mRelationshipUid)) {
                        contactLayout.setVisibility(View.VISIBLE);
                        contactText.setText(R.string.text_has_been_added_to_my_friend);
                    } else {
                        contactLayout.setVisibility(View.GONE);
                    }
                    break;

                case 2:
                    sectionText.setText(bean.mSplitText);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public int getViewTypeCount() {
        // Matches the three mViewType values, 0 to 2, that getView handles.
        return 3;
    }

    @Override
    public boolean isEnabled(int position) {
        // Section headers (type 2) cannot be clicked; tip images and cards can.
        int viewType = this.getItemViewType(position);
        return viewType == 1 || viewType == 0;
    }

    @Override
    public void clearImageCache() {
        super.clearImageCache();
        if (imageLoader3 != null) {
            imageLoader3.clearCache();
        }
    }

    /**
     * 构建首字母索引
     */
    public void buildSectionIndex() {
        // Pass one seeds every sidebar letter with 0, so later lookups of any sidebar letter find
        // a value.
        sectionIndexMap.clear();
        for (int i = 0; i < PinyinSideBar.WORDS.length; i++) {
            sectionIndexMap.put(PinyinSideBar.WORDS[i], 0);
        }

        NameCardAdapterBean bean;
        for (int i = 0; i < this.getCount(); i++) {
            bean = this.getBean(i);
            // Pass two records each header row's position under its mSplitText; when two headers
            // share a letter the later one wins, and a text that is not a sidebar letter only adds
            // an extra key.
            if (bean.mViewType == 2) {
                sectionIndexMap.put(bean.mSplitText, i);
            }
        }

        // 没有数据的字母索引暂为0
        // 现填充空缺的索引，将空缺的值替换为上一个索引
        for (int i = 0; i < PinyinSideBar.WORDS.length; ++i) {
            // Pass three gives each letter still at 0, except the first, the nearest earlier
            // non-zero position. With positions 0, 4, 0, 0 for the first four letters, the third
            // takes 4 on its first step back, and the fourth then reads the third's new 4, so a
            // tap on a letter with no cards jumps to the previous letter's header.
            if (sectionIndexMap.get(PinyinSideBar.WORDS[i]) == 0 && i > 0) {
                int next = i - 1;
                while (true) {
                    int value = sectionIndexMap.get(PinyinSideBar.WORDS[next]);
                    sectionIndexMap.put(PinyinSideBar.WORDS[i], value);

                    // The walk stops at the first non-zero value or at the first letter, so
                    // leading letters with no header stay at 0, the top of the list.
                    if (value > 0 || next == 0) {
                        break;
                    }
                    next--;
                }
            }
        }
    }

}
