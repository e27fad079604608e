/*
 * Shows UserAdapterBean entries, where each bean's mViewType doubles as the list view type. Type 0
 * rows are the user cards that are enabled for clicks, inflated and bound here. inflateUserItem
 * looks up the holder fields by id, then ViewUtils injects the annotated company badge. Binding
 * reads neighbouring items: a row's divider depends on the next item's type, and removeItemAt can
 * also drop a type-1 item left between two type-1 items. Selection lives in each bean's
 * mIsChoosedAtEditableOrChooseable flag, which getChosenUsers collects and getChosenUids and
 * getChosenPhones turn into JSON arrays.
 */
package com.bellatro.client.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.image.AvatarUrls;
import com.bellatro.client.android.service.User;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import org.json.JSONArray;

/**
 * 用户列表适配器
 */
public class UserListAdapter extends AbstractBaseAdapter {

    /**
     * 按照创建时间降序排序，最新的在顶端
     */
    public static final Comparator<UserAdapterBean> COMPARATOR_BY_CREATE_TIME = new Comparator<UserAdapterBean>() {

        /**
         * 降序排列
         */
        @Override
        public int compare(UserAdapterBean lhs, UserAdapterBean rhs) {
            // Explicit comparisons keep the result in -1..1 without turning a difference into an
            // int. Example: lhs 100 and rhs 200 return 1, so the newer rhs sorts first.
            return rhs.mCreateTime > lhs.mCreateTime ? 1 : rhs.mCreateTime < lhs.mCreateTime ? -1 : 0;
        }

    };

    /**
     * 按照拼音升序排序
     */
    public static final Comparator<UserAdapterBean> COMPARATOR_BY_PINYIN = new Comparator<UserAdapterBean>() {

        /**
         * 升序排列
         */
        @Override
        public int compare(UserAdapterBean lhs, UserAdapterBean rhs) {
            return lhs.getUserNamePinyin().compareTo(rhs.getUserNamePinyin());
        }

    };

    /**
     * 按照公司名拼音升序排序
     */
    public static final Comparator<UserAdapterBean> COMPARATOR_BY_FIRST_LETTER = new Comparator<UserAdapterBean>() {

        /**
         * 升序排列
         */
        @Override
        public int compare(UserAdapterBean lhs, UserAdapterBean rhs) {
            return lhs.getCompanyPinyin().compareTo(rhs.getCompanyPinyin());
        }

    };

    public View.OnClickListener onUserClickListener;
    public View.OnClickListener onChatClickListener;
    public View.OnClickListener onInviteClickListener;
    public View.OnClickListener onCardClickListener;

    /** 是否在选择模式下 */
    public boolean chooseMode = true;

    public boolean hasFooter = false;

    private HashMap<String, Integer> sectionIndexMap = new HashMap<String, Integer>();

    public UserListAdapter(Context context, ListView listView) {
        super(context, listView);
    }

    /**
     * Inflates the given layout with no parent, so the root's layout params are not applied and
     * the list view supplies defaults. A null holder is replaced by a new one, reachable
     * afterwards only through the returned view's tag. Layouts from an overridden getItemLayoutId
     * must contain the ids bindBean uses without a null check.
     */
    public final View inflateUserItem(LayoutInflater inflater, UserViewHolder holder, int resource) {
        if (holder == null) {
            holder = new UserViewHolder();
        }
        View convertView = inflater.inflate(resource, null);
        holder.avatar = (SimpleDraweeView) convertView
                .findViewById(R.id.user_icon);
        holder.vipIcon = (ImageView) convertView.findViewById(R.id.ic_vip);
        holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
        holder.cityIndustryText = (TextView) convertView
                .findViewById(R.id.text_city_and_industry);
        holder.memberVipIcon = (ImageView) convertView.findViewById(R.id.ic_member_vip);
        holder.companyJobText = (TextView) convertView
                .findViewById(R.id.text_company_and_job);
        holder.supplyDemandRecruitLayout = (ViewGroup) convertView.findViewById(R.id.supply_demand_recruit_layout);
        holder.supplyLayout = (ViewGroup) convertView.findViewById(R.id.supply_layout);
        holder.youSupplyMark = convertView.findViewById(R.id.ic_you_supply);
        holder.supplyText = (TextView) convertView
                .findViewById(R.id.text_supply);
        holder.demandLayout = (ViewGroup) convertView.findViewById(R.id.demand_layout);
        holder.youDemandMark = convertView.findViewById(R.id.ic_you_demand);
        holder.demandText = (TextView) convertView
                .findViewById(R.id.text_demand);
        holder.recruitLayout = (ViewGroup) convertView.findViewById(R.id.recruit_layout);
        holder.youRecruitMark = convertView.findViewById(R.id.ic_you_recruit);
        holder.recruitText = (TextView) convertView
                .findViewById(R.id.text_recruit);
        holder.recruitLabelText = (TextView) convertView
                .findViewById(R.id.lable_recruit);
        holder.identityText = (TextView) convertView.findViewById(R.id.text_identity);
        holder.cutLine = (ImageView) convertView.findViewById(R.id.cut_line);
        holder.chooseButton = (ImageButton) convertView.findViewById(R.id.choose_button);

        // The tag lets getView recover the same holder when the row is recycled.
        convertView.setTag(holder);
        return convertView;
    }

    public UserAdapterBean getUserBean(int position) {
        return (UserAdapterBean) super.getItemAt(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getUserBean(position);
    }

    @Override
    public AdapterBean removeItemAt(int position) {
        // Position 0 has no preceding item to inspect, so it is removed directly.
        if (position <1){
            return super.removeItemAt(position);
        }

        //清空二级分割
        UserAdapterBean bean = getUserBean(position - 1);
        // Example: items [type 1, type 0, type 1]. Removing position 1 finds type 1 both before
        // and after, so the user at 1 is removed, then the now-empty type-1 item at 0. Removing
        // position first leaves index position-1 unchanged for the second removal. The returned
        // value is the user bean, not the type-1 item.
        if (bean.mViewType == 1 && (position + 1 < getCount()) && getUserBean(position + 1).mViewType == 1) {
            AdapterBean removed = super.removeItemAt(position);
            super.removeItemAt(position - 1);
            return removed;
        } else {
            return super.removeItemAt(position);
        }
    }

    @Override
    public Object getItem(int position) {
        return getUserBean(position);
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's mViewType is returned as-is, so it must stay within 0..3 to fit
        // getViewTypeCount.
        return getUserBean(position).mViewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder holder;
        if (convertView == null) {
            holder = new UserViewHolder();
            switch (getItemViewType(position)) {
                case 0: {
                    // Only type 0 creates a row here. Injection after inflateUserItem sets
                    // companyAuthIcon only when the layout contains ic_company_auth.
                    convertView = inflateUserItem(inflater, holder, getItemLayoutId());
                    ViewUtils.inject(holder, convertView);
                    break;
                }
            }
            // Stores the same holder instance that inflateUserItem already set as the tag.
            convertView.setTag(holder);
        } else {
            holder = (UserViewHolder) convertView.getTag();
        }
        // The holder records this position, so binding and the choose listener refer to the row's
        // current item.
        holder.bindPosition(position);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Four types are declared so the list recycles a view only into rows of the same type.
        return 4;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only user rows (type 0) respond to clicks.
        return getItemViewType(position) == 0;
    }

    public int getItemLayoutId() {
        // Overridable hook for a different row layout; the default is reg_item_user.
        return R.layout.reg_item_user;
    }

    class UserViewHolder {
        SimpleDraweeView avatar;
        ImageView vipIcon;
        TextView nameText;
        TextView cityIndustryText;
        ImageView memberVipIcon;
        TextView companyJobText;
        ViewGroup supplyDemandRecruitLayout;
        ViewGroup supplyLayout;
        View youSupplyMark;
        TextView supplyText;
        ViewGroup demandLayout;
        View youDemandMark;
        TextView demandText;
        ViewGroup recruitLayout;
        View youRecruitMark;
        TextView recruitText;
        TextView recruitLabelText;
        TextView identityText;
        ImageView cutLine;
        ImageButton chooseButton;
        //公司认证标签
        @ViewInject(R.id.ic_company_auth)
        private ImageView companyAuthIcon;

        private int position;

        void bindPosition(int position) {
            // Stored before binding because bindBean reads the next item for the divider and
            // onChooseClickListener looks up its bean by this field.
            this.position = position;
            bindBean(getUserBean(position));
        }

        void bindBean(final UserAdapterBean bean) {
            switch (bean.mViewType) {
                case 0: {
                    // The card-exchange lookup runs only while the flag is false, and its result
                    // is written back to the bean, so a true result is kept. The lookup uses mUid
                    // unless it is -1, in which case mServerId is used.
                    if (!bean.mIsCardExchage) {
                        bean.mIsCardExchage = getUser().isCardExchanged(bean.mUid != -1L ? bean.mUid : bean.mServerId);
                    }

                    //处理微博用户和领英用户
                    if (bean.mIsWeiboOrLinkedInUser) {
                        cityIndustryText.setVisibility(View.GONE);
                        // A null Uri clears any avatar left on a recycled row instead of loading
                        // one.
                        avatar.setImageURI((Uri) null);
                    } else {
                        FrescoHelper.loadUrl(avatar, AvatarUrls.smallAvatarUrl(bean.mUid, bean.mAvatar));
                    }

                    // Null-checked because the row layout need not contain ic_member_vip.
                    if (memberVipIcon != null) {
                        memberVipIcon.setVisibility(bean.mMember > 0 ? View.VISIBLE : View.GONE);
                    }
                    // INVISIBLE rather than GONE keeps the badge's space, so the name stays
                    // aligned.
                    vipIcon.setVisibility(bean.mVAuth == 1 ? View.VISIBLE : View.INVISIBLE);
                    if (companyAuthIcon != null) {
                        companyAuthIcon.setVisibility(bean.mIsCompanyAuth ? View.VISIBLE : View.INVISIBLE);
                        //同时有身份认证和公司认证时，只显示公司认证标签
                        if (bean.mVAuth == 1 && bean.mIsCompanyAuth) {
                            vipIcon.setVisibility(View.INVISIBLE);
                        }
                    }

                    nameText.setText(bean.mUserName);
                    // The name colour follows the member level.
                    nameText.setTextColor(User.MemberColors.getNameColor(bean.mMember));
                    cityIndustryText.setText(bean.mShowCityAndIndustryInfo);
                    cityIndustryText.setVisibility(StringUtils.isEmpty(bean.mShowCityAndIndustryInfo) ? View.GONE
                            : View.VISIBLE);

                    if (StringUtils.isEmpty(bean.mCompany, bean.mJob)) {
                        companyJobText.setText("");
                    } else {
                        StringBuilder sb = new StringBuilder();
                        // Example: company "A" and job "B" give "A | B".
                        sb.append(bean.mCompany).append(" | ")
                                .append(bean.mJob);
                        companyJobText.setText(sb.toString());
                    }

                    if (!StringUtils.isEmpty(bean.mSupplyInfo, bean.mDemandInfo, bean.mRecruitInfo)) {
                        supplyDemandRecruitLayout.setVisibility(View.VISIBLE);
                        // 供应
                        if (StringUtils.isNotEmpty(bean.mSupplyInfo)) {
                            supplyLayout.setVisibility(View.VISIBLE);
                            // mMarkCode bits select the marks: bit 0 supply, bit 1 demand, bit 2
                            // recruit. For example, 5 (binary 101) shows the supply and recruit
                            // marks but not the demand mark. For a negative code, % 2 yields -1 on
                            // odd values, so those marks stay hidden.
                            youSupplyMark.setVisibility((bean.mMarkCode >> 0) % 2 == 1 ? View.VISIBLE : View.GONE);
                            supplyText.setText(bean.mSupplyInfo);
                        } else {
                            supplyLayout.setVisibility(View.GONE);
                        }

                        if (StringUtils.isNotEmpty(bean.mDemandInfo)) {
                            demandLayout.setVisibility(View.VISIBLE);
                            youDemandMark.setVisibility((bean.mMarkCode >> 1) % 2 == 1 ? View.VISIBLE : View.GONE);
                            demandText.setText(bean.mDemandInfo);
                        } else {
                            demandLayout.setVisibility(View.GONE);
                        }

                        if (StringUtils.isNotEmpty(bean.mRecruitInfo)) {
                            recruitLayout.setVisibility(View.VISIBLE);
                            youRecruitMark.setVisibility((bean.mMarkCode >> 2) % 2 == 1 ? View.VISIBLE : View.GONE);
                            recruitText.setText(bean.mRecruitInfo);
                            // mRecruitType 1 labels the entry with text_apply_for; any other value
                            // uses text_recruit.
                            recruitLabelText
                                    .setText(bean.mRecruitType == 1 ? R.string.text_apply_for : R.string.text_recruit);
                        } else {
                            recruitLayout.setVisibility(View.GONE);
                        }
                    } else {
                        supplyDemandRecruitLayout.setVisibility(View.GONE);
                    }

                    // 身份标签
                    UserListAdapter3.setIdentityLabel(identityText, bean.mIdentityCode, bean.mSourceType);

                    //设置分割线
                    cutLine.setVisibility(View.VISIBLE);
                    // The divider is hidden when the next item is neither a user row (0) nor type
                    // 3. The last row always keeps it.
                    int nextIndex = position+1;
                    if (nextIndex < getCount()) {
                        int typeItem = getItemViewType(nextIndex);
                        if (typeItem != 0 && typeItem != 3) {
                            cutLine.setVisibility(View.GONE);
                        }
                    }

                    // Set from the bean's flag on every bind so a recycled row shows the current
                    // item's selection.
                    if (bean.mIsChoosedAtEditableOrChooseable) {
                        chooseButton.setImageResource(R.drawable.reg_item_user_selected);
                    } else {
                        chooseButton.setImageResource(R.drawable.reg_item_user_no_selected);
                    }
                    break;
                }
            }
        }

        /**
         * Uses the holder's position at click time rather than at creation, toggles the bean's
         * flag and updates the drawable directly without notifying the adapter.
         */
        final View.OnClickListener onChooseClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                UserAdapterBean bean = getUserBean(position);
                bean.mIsChoosedAtEditableOrChooseable = !bean.mIsChoosedAtEditableOrChooseable;
                if (bean.mIsChoosedAtEditableOrChooseable) {
                    chooseButton.setImageResource(R.drawable.reg_item_user_selected);
                } else {
                    chooseButton.setImageResource(R.drawable.reg_item_user_no_selected);
                }
                NBSEventTraceEngine.onClickEventExit();
            }

        };
    }

    /**
     * 获取选择的用户对象
     */
    public ArrayList<UserAdapterBean> getChosenUsers() {
        ArrayList<UserAdapterBean> resultList = new ArrayList<UserAdapterBean>();
        // Outside choose mode the result is an empty list, even if some beans are flagged.
        if(!chooseMode) {
            return resultList;
        }
        for (int index = 0; index < getCount(); index++) {
            // Only type 0 rows count; other types are skipped even when flagged.
            if (getItemViewType(index) == 0
                    && getUserBean(index).mIsChoosedAtEditableOrChooseable) {
                resultList.add(getUserBean(index));
            }
        }
        return resultList;
    }

    /**
     * 获取已选中用户的uid
     */
    public JSONArray getChosenUids() {
        JSONArray uids = new JSONArray();
        for (UserAdapterBean bean : getChosenUsers()) {
            // Uids 0 and -1 are skipped, so the array can be shorter than getChosenUsers.
            if (bean.mUid != 0 && bean.mUid != -1) {
                uids.put(bean.mUid);
            }
        }
        return uids;
    }

    /**
     * 获取已选中用户的手机
     */
    public JSONArray getChosenPhones() {
        JSONArray phones = new JSONArray();
        for (UserAdapterBean bean : getChosenUsers()) {
            // Only beans with mSourceType 8 contribute, and their mPhone is added as-is.
            if (bean.mSourceType == 8) {
                phones.put(bean.mPhone);
            }
        }
        return phones;
    }

}
