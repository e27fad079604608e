package com.bellatro.client.android.jmessage.chat.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadavik.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapter.AbstractBaseAdapter;
import com.bellatro.client.android.helpers.FrescoHelper;
import com.bellatro.client.android.jmessage.chat.adapter.bean.ImChatBean;
import com.bellatro.client.android.jmessage.chat.card.ChatHelper;
import com.bellatro.client.android.jmessage.chat.events.ImSessionHelper;
import com.bellatro.client.android.service.User;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.Collection;
import java.util.Comparator;

/**
 * 聊天会话适配器
 *
 */
public class ChatAdapter extends AbstractBaseAdapter {

    private final int grayTextColor = ImSessionHelper.isDdZhaobuApp() || ImSessionHelper.isDdCarApp() ? 0xff808080 : 0xff282828;

    /**
     * Click Listener
     */
    public View.OnClickListener clickListener;

    private class ChatViewHolder {
        @ViewInject(R.id.user_icon)
        SimpleDraweeView avatarView;
        @ViewInject(R.id.ic_vip)
        ImageView vipIcon;
        @ViewInject(R.id.text_name)
        TextView nameText;
        @ViewInject(R.id.text_content)
        TextView contentText;
        @ViewInject(R.id.text_time)
        TextView timeText;
        @ViewInject(R.id.circle_num)
        TextView unreadCountText;
        @ViewInject(R.id.circle_red)
        ImageView unreadRedIcon;
        @ViewInject(R.id.ic_member_vip)
        ImageView memberVipIcon;
        @ViewInject(R.id.text_user_company)
        TextView companyText;
        @ViewInject(R.id.text_user_job)
        TextView jobText;
        @ViewInject(R.id.text_group_count)
        TextView groupCountText;
        @ViewInject(R.id.split_username_line)
        ImageView splitLine;
        @ViewInject(R.id.arrow_right)
        View arrowRight;
        @ViewInject(R.id.cut_line)
        View cutLine;

        private ImChatBean bean;

        private final void resetViews() {
            if (avatarView != null) {
                avatarView.setVisibility(View.GONE);
            }

            if (vipIcon != null) {
                // 头像小图标
                vipIcon.setVisibility(View.INVISIBLE);
            }

            if (nameText != null) {
                nameText.setVisibility(View.GONE);
            }

            if (contentText != null) {
                contentText.setVisibility(View.GONE);
            }

            if (timeText != null) {
                timeText.setVisibility(View.GONE);
            }

            if (unreadCountText != null) {
                unreadCountText.setVisibility(View.INVISIBLE);
            }

            if (unreadRedIcon != null) {
                unreadRedIcon.setVisibility(View.GONE);
            }

            if (memberVipIcon != null) {
                memberVipIcon.setVisibility(View.GONE);
            }

            if (companyText != null) {
                companyText.setVisibility(View.GONE);
                companyText.setTextColor(grayTextColor);
            }

            if (jobText != null) {
                jobText.setVisibility(View.GONE);
                jobText.setTextColor(grayTextColor);
            }

            if (groupCountText != null) {
                groupCountText.setVisibility(View.GONE);
            }

            if (splitLine != null) {
                splitLine.setVisibility(View.GONE);
            }

            if (arrowRight != null) {
                arrowRight.setVisibility(View.GONE);
            }

            if (cutLine != null && !ImSessionHelper.isDdZhaobuApp()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) cutLine.getLayoutParams();
                if (layoutParams.leftMargin != 0) {
                    layoutParams.leftMargin = 0;
                    cutLine.setLayoutParams(layoutParams);
                }
            }
        }

        private final void bindSpecialChat() {
            switch (bean.mSpecialId) {
                case -8: {
                    // zhaobu 通知
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_img_zhaobu_notice_3x);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(0xFF000000);
                    break;
                }
                case -7: {
                    // 新报价
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_img_xinbaojia_3x);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(context.getResources().getColor(R.color.jmessage_chat_app_blue_theme_color));

                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(bean.mLastMsgContent);
                    contentText.setTextColor(grayTextColor);

                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(bean.mLastMsgShowTime);
                    break;
                }
                case -3: {
                    // 审批
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_img_shenpi_3x);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(0xFF000000);

                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(bean.mLastMsgContent);
                    contentText.setTextColor(grayTextColor);
                    break;
                }
                case -4: {
                    // 扩散评论点赞
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_img_kuosanpinlunzan_3x);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(context.getResources().getColor(R.color.jmessage_chat_app_blue_theme_color));

                    arrowRight.setVisibility(View.VISIBLE);
                    break;
                }
                case -5: {
                    // 人脉请求
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_img_renmaiqingqiu_3x);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(context.getResources().getColor(R.color.jmessage_chat_app_blue_theme_color));

                    arrowRight.setVisibility(View.VISIBLE);
                    break;
                }
                case -12: {
                    // 谁看过我
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_img_visitor_3x);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(context.getResources().getColor(R.color.jmessage_chat_app_blue_theme_color));

                    arrowRight.setVisibility(View.VISIBLE);
                    break;
                }
                case -6: {
                    // 采购需求
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_img_caigouxuqiu_3x);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(context.getResources().getColor(R.color.jmessage_chat_app_blue_theme_color));

                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(bean.mLastMsgContent);
                    contentText.setTextColor(grayTextColor);

                    timeText.setVisibility(View.VISIBLE);
                    timeText.setText(bean.mLastMsgShowTime);
                    break;
                }
                case -9: {
                    // 订单消息
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_img_dingdanxiaoxi_3x);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(Color.parseColor("#5F3398"));

                    arrowRight.setVisibility(View.VISIBLE);
                    break;
                }
                case -2: {
                    // 热门群聊
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_img_remenqunliao_3x);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(context.getResources().getColor(R.color.jmessage_chat_app_orange_theme_color));

                    arrowRight.setVisibility(View.VISIBLE);
                    break;
                }
                case -10: {
                    // 头条
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    FrescoHelper.loadResourceImage(avatarView, R.drawable.jmessage_chat_img_toutiao_3x);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(0xFF000000);

                    arrowRight.setVisibility(View.VISIBLE);
                    break;
                }
                case -11: {
                    // Group
                    avatarView.setVisibility(View.VISIBLE);
                    avatarView.setOnClickListener(null);
                    avatarView.setClickable(false);
                    avatarView.getHierarchy().setPlaceholderImage(R.drawable.jmessage_chat_group_avatar_default_2x);
                    FrescoHelper.loadUrl(avatarView, bean.mAvatar);

                    nameText.setVisibility(View.VISIBLE);
                    nameText.getPaint().setFakeBoldText(false);
                    nameText.setText(bean.mTitleName);
                    nameText.setTextColor(0xFF000000);

                    contentText.setVisibility(View.VISIBLE);
                    contentText.setText(bean.mLastMsgContentSpannableString);
                    if (bean.mLastMsgContentSpannableString == null) {
                        contentText.setText(bean.mLastMsgContent);
                    }

                    if (bean.mGroupMemberCount > 0) {
                        groupCountText.setText("(" + bean.mGroupMemberCount + "人)");
                        groupCountText.setVisibility(View.VISIBLE);
                    }

                    arrowRight.setVisibility(View.VISIBLE);
                    break;
                }
                default:
                    break;
            }

            if (bean.mUnReadNumber > 0) {
                // 显示未读数目
                unreadCountText.setVisibility(View.VISIBLE);
                unreadCountText.setText(String.valueOf(bean.mUnReadNumber));
            } else {
                // 隐藏未读数目
                unreadCountText.setVisibility(View.INVISIBLE);
            }


            if (ImSessionHelper.isQuadaVikApp() && bean.mSpecialId == -2) {
                unreadCountText.setVisibility(View.INVISIBLE);
                unreadRedIcon.setVisibility(bean.mUnReadNumber > 0 ? View.VISIBLE : View.GONE);
            }
        }


        private final void bindGroupChat() {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setOnClickListener(null);
            avatarView.setClickable(false);
            avatarView.getHierarchy().setPlaceholderImage(R.drawable.jmessage_chat_group_avatar_default_2x);
            FrescoHelper.loadUrl(avatarView, bean.mAvatar);

            nameText.setVisibility(View.VISIBLE);
            nameText.getPaint().setFakeBoldText(false);
            nameText.setText(bean.mTitleName);
            nameText.setTextColor(User.MemberColors.getMemberColor(bean.mUserMember, 0xFF000000));

            vipIcon.setVisibility(View.INVISIBLE);
            memberVipIcon.setVisibility(View.GONE);
            companyText.setVisibility(View.GONE);
            jobText.setVisibility(View.GONE);
            splitLine.setVisibility(View.GONE);

            contentText.setVisibility(View.VISIBLE);
            contentText.setText(bean.mLastMsgContentSpannableString);
            if (bean.mLastMsgContentSpannableString == null) {
                contentText.setText(bean.mLastMsgContent);
            }
            contentText.setTextColor(grayTextColor);

            timeText.setVisibility(View.VISIBLE);
            timeText.setText(bean.mLastMsgShowTime);

            if (bean.mUnReadNumber > 0) {
                // 显示未读数目
                unreadCountText.setVisibility(View.VISIBLE);
                unreadCountText.setText(String.valueOf(bean.mUnReadNumber));
            } else {
                // 隐藏未读数目
                unreadCountText.setVisibility(View.INVISIBLE);
            }

            if (bean.mNoDisturb == 1 && bean.mUnReadNumber > 0) {
                // 消息免打扰时且前有未读消息时的处理
                unreadCountText.setVisibility(View.GONE);
                unreadRedIcon.setVisibility(View.VISIBLE);
            }

            if (bean.mGroupMemberCount > 0) {
                groupCountText.setText("(" + bean.mGroupMemberCount + "人)");
                groupCountText.setVisibility(View.VISIBLE);
            }

            if (ImSessionHelper.isDdCarApp()) {
                // 不显示群人数
                groupCountText.setVisibility(View.GONE);
            }
        }

        private final void bindUserChat() {
            avatarView.setVisibility(View.VISIBLE);
            avatarView.setTag(R.id.tag_user_uid, bean.mUid);
            avatarView.setOnClickListener(clickListener);
            avatarView.setClickable(clickListener != null);

            avatarView.getHierarchy().setPlaceholderImage(R.drawable.user_photo);
            FrescoHelper.loadUrl(avatarView, bean.mAvatar);

            nameText.setVisibility(View.VISIBLE);
            nameText.getPaint().setFakeBoldText(false);
            nameText.setText(bean.mTitleName);
            int titleNameColor = User.MemberColors.getMemberColor(bean.mUserMember, 0xFF000000);
            if (ImSessionHelper.isDdCarApp()) {
                titleNameColor = ChatHelper.TagHelper.getDefaultCount(bean.mUid, titleNameColor);
            }
            nameText.setTextColor(titleNameColor);
            vipIcon.setVisibility(bean.mUserVAuth == 1 ? View.VISIBLE : View.INVISIBLE);
            memberVipIcon.setVisibility(bean.mUserMember > 0 ? View.VISIBLE : View.GONE);
            companyText.setVisibility(View.VISIBLE);
            companyText.setText(bean.mUserCompany);
            jobText.setVisibility(View.VISIBLE);
            jobText.setText(bean.mUserJob);
            splitLine.setVisibility(!StringUtils.isNotEmpty(bean.mUserCompany, bean.mUserJob) ? View.GONE : View.VISIBLE);

            contentText.setVisibility(View.VISIBLE);
            contentText.setText(bean.mLastMsgContentSpannableString);
            if (bean.mLastMsgContentSpannableString == null) {
                contentText.setText(bean.mLastMsgContent);
            }
            contentText.setTextColor(grayTextColor);

            timeText.setVisibility(View.VISIBLE);
            timeText.setText(bean.mLastMsgShowTime);

            if (bean.mUnReadNumber > 0) {
                // 显示未读数目
                unreadCountText.setVisibility(View.VISIBLE);
                unreadCountText.setText(String.valueOf(bean.mUnReadNumber));
            } else {
                // 隐藏未读数目
                unreadCountText.setVisibility(View.INVISIBLE);
            }

            if (bean.mNoDisturb == 1 && bean.mUnReadNumber > 0) {
                // 消息免打扰时且前有未读消息时的处理
                unreadCountText.setVisibility(View.GONE);
                unreadRedIcon.setVisibility(View.VISIBLE);
            }
        }

        void bind(int position) {
            bean = getChatBean(position);
            if (bean == null) {
                return;
            }

            resetViews();
            if (bean.mIsSpecialChat) {
                // Special chats
                bindSpecialChat();
            } else if (bean.mIsGroupChat) {
                // Group chat
                bindGroupChat();
            } else {
                // User chat
                bindUserChat();
            }
        }
    }

    /**
     * 按最近消息时间倒序排列会话
     */
    public static final Comparator<ImChatBean> LAST_MSG_TIME_COMPARATOR = new Comparator<ImChatBean>() {
        public int compareLastMsgTime(ImChatBean left, ImChatBean right) {
            int result = 0;
            if (left.mLastMsgTime < right.mLastMsgTime) result = 1;
            else if (left.mLastMsgTime == right.mLastMsgTime) result = 0;
            else result = -1;
            return result;
        }

        @Override
        public int compare(ImChatBean leftBean, ImChatBean rightBean) {
            return compareLastMsgTime(leftBean, rightBean);
        }
    };

    public ChatAdapter(Context context, ViewGroup list) {
        super(context, list);
    }

    public ImChatBean getChatBean(int position) {
        return (ImChatBean) super.getItemAt(position);
    }

    @Override
    public AdapterBean getItemAt(int position) {
        return getChatBean(position);
    }

    @Override
    public Object getItem(int position) {
        return getChatBean(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ChatViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ChatViewHolder();

            view = inflater.inflate(R.layout.jmessage_chat_item_chat, parent, false);
            ViewUtils.inject(viewHolder, view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChatViewHolder) view.getTag();
        }

        viewHolder.bind(position);

        return view;
    }


    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends ImChatBean> getItems() {
        return (Collection<? extends ImChatBean>) super.getItems();
    }
}
