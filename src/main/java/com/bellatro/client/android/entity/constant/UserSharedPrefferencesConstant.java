/*
 * Holds one user's guide-layer, tip and counter flags as public fields, mirrored to a private
 * preferences file named from the uid. getCurrentConstant creates a single shared instance on its
 * first call. On every call it then refills the fields from that uid's file. Callers change the
 * fields and call saveInstance, which writes them all back in one commit. getBoolean and
 * setBoolean read and write single keys directly in the file of the uid stored at construction,
 * without touching the fields, and cleanInstanct drops the shared instance so the next
 * getCurrentConstant builds a new one.
 */
package com.bellatro.client.android.entity.constant;

import android.content.Context;
import android.content.SharedPreferences;

/** 按用户 uid 保存引导层和提示的显示状态 */
public class UserSharedPrefferencesConstant{


    /**
     * The file name is this prefix plus the uid, so uid 42 uses "USER_SP_LAYERS_42" and each
     * user's flags live in a separate file.
     */
    private final static String PREFS_NAME = "USER_SP_LAYERS_";

    public boolean mTabGuideLayer1IsShowned = false;//第一步Tab引导页
    public boolean mTabGuideLayer2IsShowned = false;//第二步Tab引导页

    public boolean mTipsLayerGuideMessageIsShowned = false;//消息引导页
    /**
     * The three publish selections start at -1, which is also their read default, so a user with
     * nothing saved gets -1.
     */
    public int __m_publish_supply_property_radio_type=-1;//发布供货属性选择
    public int __m_publish_demand_property_radio_type=-1;//发布需求属性选择
    public int __m_publish_recuit_property_radio_type=-1;//发布招聘属性选择

    /**
     * The group guide flags serve as their own read defaults. With no saved key, 10031 and 10032
     * load as true and 10033 to 10036 as false. On a reused instance, though, the fallback is
     * whatever value the field currently holds.
     */
    public boolean __m_group_10031_is_showned=true; //圈子引导1
    public boolean __m_group_10032_is_showned=true; //圈子引导2


    public boolean __m_group_10033_is_showned=false; //圈子引导3
    public boolean __m_group_10034_is_showned=false; //圈子引导4
    public boolean __m_group_10035_is_showned=false; //圈子引导5
    public boolean __m_group_10036_is_showned=false; //圈子引导6

    public int _mBusinessCardIsOpenDialog=1;//名片推广对话框(默认1)
    public boolean _m_is_first_look_recommend_users=true;



    public boolean mTipsHeadLayerGuideMessageIsShowned = false;//头像消息引导页

    public boolean mCardExchangeFirstDisagree = true;//交换名片首次拒绝标志

    public long mFriendTrendsTopBanner1ShownedTime = 0L;//朋友圈顶部横幅1显示时间
    public boolean mFriendTrensTopBanner2IsShowned = false;//朋友圈顶部横幅2

    public boolean mTipsLayerGuideTab4IsShowned = false;//第四个导航上

    public boolean mMyProductsListRedPointerIsShowned = false;//我的商品页按钮上小红点

    public int mMyProductsNavRightHotIconClickNum = 0;//商品库中"热"icon
    public int mGroupListNavRightHotIconClickNum = 0;//我的圈子中"热" icon

    public boolean mTipsMyProductList1NoStoreTipsDialogIsShowned = false;
    public boolean mTipsMyProductList2NoStoreTipsDialogIsShowned = false;

    /**
     * Single shared instance, created by getCurrentConstant and reset by cleanInstanct; the
     * context and uid stored in it come from the call that created it.
     */
    private static UserSharedPrefferencesConstant mInstance = null;
    private Context mContext;
    private long mUid;
    
    private UserSharedPrefferencesConstant(Context context,long uid) {

        this.mContext = context;
        this.mUid = uid;
    }

    /**
     * Opens the file of the uid given at construction; getBoolean and setBoolean go through this.
     */
    public SharedPreferences getSharedPreferences(){

        final Context context = mContext;
        final long uid = mUid;
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME + uid,
                Context.MODE_PRIVATE);

        return preferences;
    }

    /**
     * After this, the next getCurrentConstant builds a new instance with its own context and uid.
     * The group and product-list flags then fall back to their field initializers again when their
     * keys are missing.
     */
    public final static void cleanInstanct() {

        mInstance = null;
    }

    /**
     * Reads every field from the file of the uid passed here, even when the shared instance
     * already exists, so each call overwrites unsaved in-memory changes with the stored values.
     */
    public final static UserSharedPrefferencesConstant getCurrentConstant(Context context, long uid) {

        if (mInstance == null) {
            mInstance = new UserSharedPrefferencesConstant(context,uid);

        }
        // Each key string here must match the one saveInstance writes, or values will not
        // round-trip. The publish selections, for example, are stored under keys ending in
        // "_radio_1", not under their field names.
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME + uid,
                Context.MODE_PRIVATE);
        mInstance.mTabGuideLayer1IsShowned = preferences.getBoolean(
                "layer_1", false);
        mInstance.mTabGuideLayer2IsShowned = preferences.getBoolean(
                "layer_2", false);

        mInstance.mTipsLayerGuideMessageIsShowned = preferences.getBoolean(
                "tips_layer_guide_message", false);

        mInstance.mTipsHeadLayerGuideMessageIsShowned = preferences.getBoolean(
                "tips_head_layer_guide_message", false);

        mInstance.mCardExchangeFirstDisagree = preferences
                .getBoolean("ce_first_disagree", true);
        mInstance.mTipsLayerGuideTab4IsShowned =  preferences
                .getBoolean("mTipsLayerGuideTab4IsShowned", false);

        // Reads -1 when this time has never been saved.
        mInstance.mFriendTrendsTopBanner1ShownedTime = preferences
                .getLong("mFriendTrendsTopBanner1ShownedTime",-1);

        mInstance.mFriendTrensTopBanner2IsShowned = preferences
                .getBoolean("mFriendTrensTopBanner2IsShowned", false);

        mInstance.mMyProductsListRedPointerIsShowned = preferences
                .getBoolean("mMyProductsListRedPointerIsShowned", false);//我的商品页按钮上小红点

        mInstance.mMyProductsNavRightHotIconClickNum = preferences
                .getInt("mMyProductsNavRightHotIconClickNum",0);//商品库中"热"icon

        mInstance.mGroupListNavRightHotIconClickNum = preferences
                .getInt("mGroupListNavRightHotIconClickNum",0);//我的圈子中"热" icon

        mInstance.__m_publish_supply_property_radio_type=preferences.getInt("__m_publish_supply_property_radio_1",-1);
        mInstance.__m_publish_demand_property_radio_type=preferences.getInt("__m_publish_demand_property_radio_1",-1);
        mInstance.__m_publish_recuit_property_radio_type=preferences.getInt("__m_publish_recuit_property_radio_1",-1);

        mInstance.__m_group_10031_is_showned=preferences.getBoolean("__m_group_10031_is_showned",mInstance.__m_group_10031_is_showned);
        mInstance.__m_group_10032_is_showned=preferences.getBoolean("__m_group_10032_is_showned",mInstance.__m_group_10032_is_showned);
        mInstance.__m_group_10033_is_showned=preferences.getBoolean("__m_group_10033_is_showned",mInstance.__m_group_10033_is_showned);
        mInstance.__m_group_10034_is_showned=preferences.getBoolean("__m_group_10034_is_showned",mInstance.__m_group_10034_is_showned);
        mInstance.__m_group_10035_is_showned=preferences.getBoolean("__m_group_10035_is_showned",mInstance.__m_group_10035_is_showned);
        mInstance.__m_group_10036_is_showned=preferences.getBoolean("__m_group_10036_is_showned",mInstance.__m_group_10036_is_showned);

        mInstance._mBusinessCardIsOpenDialog=preferences.getInt("_m_bussiness_card_is_open",1);
        mInstance._m_is_first_look_recommend_users=preferences.getBoolean("_m_is_first_look_recommend_users",true);

        // Like the group flags, these two fall back to the current field value, which is false on
        // a fresh instance.
        mInstance.mTipsMyProductList1NoStoreTipsDialogIsShowned = preferences.getBoolean("mTipsMyProductList1NoStoreTipsDialogIsShowned", mInstance.mTipsMyProductList1NoStoreTipsDialogIsShowned);
        mInstance.mTipsMyProductList2NoStoreTipsDialogIsShowned = preferences.getBoolean("mTipsMyProductList2NoStoreTipsDialogIsShowned", mInstance.mTipsMyProductList2NoStoreTipsDialogIsShowned);

        return mInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {

        // Reads one key directly from the file; a value written by setBoolean reaches a public
        // field only when getCurrentConstant reloads a key they share.
        return getSharedPreferences().getBoolean(key,defValue);
    }

    public void setBoolean(String key, boolean val) {

        // commit writes synchronously on the calling thread, so the value is on disk before this
        // returns.
        getSharedPreferences().edit().putBoolean(key, val).commit();
    }

    /**
     * Writes every field into the file of the uid passed here, under the keys getCurrentConstant
     * reads; changes made to the fields since loading are persisted only by calling this.
     */
    public final void saveInstance(Context context, long uid) {

        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME + uid,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putBoolean("layer_1",
                mTabGuideLayer1IsShowned);
        editor.putBoolean("layer_2",
                mTabGuideLayer2IsShowned);

        editor.putBoolean("tips_layer_guide_message",
                mTipsLayerGuideMessageIsShowned);
        editor.putBoolean("tips_head_layer_guide_message",
                mTipsHeadLayerGuideMessageIsShowned);

        editor.putBoolean("ce_first_disagree",
                mCardExchangeFirstDisagree);

        editor.putLong("mFriendTrendsTopBanner1ShownedTime",
                mFriendTrendsTopBanner1ShownedTime);

        editor.putBoolean("mFriendTrensTopBanner2IsShowned",
                mFriendTrensTopBanner2IsShowned);

        editor.putBoolean("mMyProductsListRedPointerIsShowned",
                mMyProductsListRedPointerIsShowned);//我的商品页按钮上小红点

        editor.putInt("mMyProductsNavRightHotIconClickNum",
                mMyProductsNavRightHotIconClickNum);//商品库中"热"icon

        editor.putInt("mGroupListNavRightHotIconClickNum",
                mGroupListNavRightHotIconClickNum);//我的圈子中"热"icon

        editor.putInt("__m_publish_supply_property_radio_1",
                __m_publish_supply_property_radio_type);

        editor.putInt("__m_publish_demand_property_radio_1",
                __m_publish_demand_property_radio_type);

        editor.putInt("__m_publish_recuit_property_radio_1",
                __m_publish_recuit_property_radio_type);//招聘

        editor.putBoolean("__m_group_10031_is_showned",__m_group_10031_is_showned);
        editor.putBoolean("__m_group_10032_is_showned",__m_group_10032_is_showned);
        editor.putBoolean("__m_group_10033_is_showned",__m_group_10033_is_showned);
        editor.putBoolean("__m_group_10034_is_showned",__m_group_10034_is_showned);
        editor.putBoolean("__m_group_10035_is_showned",__m_group_10035_is_showned);
        editor.putBoolean("__m_group_10036_is_showned",__m_group_10036_is_showned);

        editor.putInt("_m_bussiness_card_is_open",_mBusinessCardIsOpenDialog);
        editor.putBoolean("_m_is_first_look_recommend_users",_m_is_first_look_recommend_users);

        editor.putBoolean("mTipsLayerGuideTab4IsShowned",
                mTipsLayerGuideTab4IsShowned);//第四个导航上

        editor.putBoolean("mTipsMyProductList1NoStoreTipsDialogIsShowned", mTipsMyProductList1NoStoreTipsDialogIsShowned);
        editor.putBoolean("mTipsMyProductList2NoStoreTipsDialogIsShowned", mTipsMyProductList2NoStoreTipsDialogIsShowned);

        // One commit applies all the puts above together, synchronously on the calling thread; if
        // this line is not reached, none of them are written.
        editor.commit();
    }
}
