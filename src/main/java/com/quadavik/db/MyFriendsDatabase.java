/*
 * Keeps a per-user local SQLite copy of the signed-in user's contact list in sync with the server
 * and serves it back as cursors and pages. startSync runs syncRunnable on a new thread. It fetches
 * the server's friend IDs and the IDs changed since the stored timestamp, deletes local rows the
 * server no longer lists, and re-fetches new or changed friends in batches of 200. It then
 * rebuilds the letter-index rows and the empty-list tip row, and copies the main table into one
 * table per industry. The syncing flag, lastTickTime and the per-user timestamp Variable are
 * shared by the instance's steps, and queryFriendsPage returns nothing until getInstance has
 * created the singleton.
 */
package com.quadavik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Process;

import cn.jpush.im.android.eventbus.EventBus;

import com.quadavik.MyFriendListActivity;
import com.quadavik.R;
import com.quadavik.event.DismissEvent;
import com.bellatro.android.util.JSONUtils;
import com.bellatro.android.util.LogUtils;
import com.bellatro.android.util.StringUtils;
import com.bellatro.client.android.adapterbean.UserAdapterBean;
import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.Variable;
import com.bellatro.client.android.entity.constant.IndustryUniteCode;
import com.bellatro.client.android.entity.constant.UserIndustryConstant;
import com.bellatro.client.android.service.CallbackProxy;
import com.bellatro.client.android.service.BellatroApiService;
import com.bellatro.client.android.service.LoadCallback;
import com.bellatro.client.android.service.User;
import com.bellatro.client.android.widget.PinyinSideBar;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSSQLiteInstrumentation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * “我的人脉”数据库管理工具
 * 
 */
@NBSInstrumented
public final class MyFriendsDatabase extends DatabaseHelper {

    /** 单实例 */
    private static MyFriendsDatabase instance;
    /** 程序上下文 */
    private Context context;
    /**
     * Set in startSync before the worker thread starts and cleared in the callback's onComplete;
     * while true, further startSync calls do nothing.
     */
    private boolean syncing = false;
    /**
     * Timestamp for measureElapsedMillis, so each logged duration covers only the step since the
     * previous measurement.
     */
    private long lastTickTime;
    /**
     * Full sync pass, run on the thread started by startSync. It only starts the network call, and
     * the rest of the pass runs in the callback's handleResponse.
     */
    private final Runnable syncRunnable = new Runnable() {
        @Override
        public void run() {
            // Lowers the priority of this worker thread so the sync competes less with the UI
            // thread.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // Ensures the current user's friend table exists before the stored timestamp and the
            // table are read.
            createTable("myfriends.db", UserAdapterBean.class, getCurrentUser().uid);
            final Variable syncVariable = getSyncVariable();
            // The stored value is parsed with Long.valueOf, so a non-numeric value throws
            // NumberFormatException here. No stored Variable means 0, which requests a full sync.
            final long lastSyncTime = syncVariable != null ? Long.valueOf(syncVariable.value).longValue() : 0L;
            final String friendTableName = tableName(UserAdapterBean.class, getCurrentUser().uid);
            // With no timestamp, the table is dropped and recreated empty and the industry tables
            // are rebuilt from it, so the server's full list is written from scratch.
            if (lastSyncTime == 0L) {
                dropTable("myfriends.db", friendTableName);
                createTable("myfriends.db", UserAdapterBean.class, getCurrentUser().uid);
                splitTablesByIndustry(friendTableName);
            }
            LogUtils.i("sync_friends", "开始同步我的人脉，同步时间戳：" + lastSyncTime);
            // Starts the elapsed-time chain that the following log lines read through
            // measureElapsedMillis.
            lastTickTime = System.currentTimeMillis();

            // lastSyncTime is sent so the server can report in modifyIDS the friends changed after
            // it. friendIDS is treated as the complete current list.
            getFriendService().loadFriendIds(lastSyncTime, new CallbackProxy() {

                public void handleResponse(JSONObject response, LoadCallback.CacheOptions cacheOptions)
                        throws Exception {
                    // Missing Result, lastM, friendIDS or modifyIDS fall back to an empty object,
                    // the old timestamp or an empty array. An empty friendIDS therefore removes
                    // every local friend.
                    final JSONObject resultJSON = JSONUtils.getJSONObject(response, "Result",
                            JSONUtils.EMPTY_JSONOBJECT);
                    // lastM is the timestamp saved at the end of this pass. If the server omits
                    // it, the old value is stored again.
                    final String lastM = JSONUtils.getString(resultJSON, "lastM", String.valueOf(lastSyncTime));
                    final JSONArray friendIds = JSONUtils.getJSONArray(resultJSON, "friendIDS",
                            JSONUtils.EMPTY_JSONARRAY);
                    final JSONArray newModifyFriendIds = JSONUtils.getJSONArray(resultJSON, "modifyIDS",
                            JSONUtils.EMPTY_JSONARRAY);
                    final int friendsTotalCount = friendIds.length();
                    final int modifyFriendsTotalCount = newModifyFriendIds.length();
                    LogUtils.i(
                            "sync_friends",
                            "同步得到我的人脉ID列表" + ", 耗时 " + measureElapsedMillis() + "ms" + ", 我的好友ID数: ("
                                    + friendsTotalCount + "), 时间戳之后的修改好友ID数 (" + modifyFriendsTotalCount + ").");

                    // 服务器端的最新的好友ID列表
                    final HashSet<Long> newFriendIds = new HashSet<Long>();
                    // 收集服务器端的好友ID，排除自己
                    for (int i = 0; i < friendsTotalCount; ++i) {
                        // The current user's own UID is added and then removed, so it never counts
                        // as a friend. Duplicates in friendIDS collapse in the set.
                        long uid = friendIds.getLong(i);
                        newFriendIds.add(uid);
                        if (uid == getCurrentUser().uid) {
                            newFriendIds.remove(uid);
                        }
                    }

                    final String[] PROJECTS = {
                            "mUid",
                            "mUNameUpperCaseFirstChar", };
                    // Reads only mUid and the first-letter column of real friend rows (mViewType
                    // 0). Index rows and the tip row are excluded.
                    final String query = SQLiteQueryBuilder.buildQueryString(false, friendTableName, PROJECTS,
                            "mViewType = ?", null, null, null, null);
                    String[] selectionArgs = new String[] { String.valueOf(0), };
                    // This list is passed on and mutated: removeStaleFriends removes from it the
                    // entries it deletes, and its size is later compared with
                    // localFriendsCountBefore.
                    final List<UserAdapterBean> localFriends = rawQueryList(UserAdapterBean.class, query, selectionArgs);

                    // 打印本地人脉数据量
                    final StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("读取本地数据库中我的人脉");
                    logBuilder.append(", 耗时 ").append(measureElapsedMillis()).append("ms");
                    logBuilder.append(", 总数： (");
                    logBuilder.append(localFriends.size()).append(")");
                    logBuilder.append(", 开始迭代本地人脉列表.");
                    LogUtils.i("sync_friends", logBuilder.toString());

                    // 删除已不在服务器端好友列表中的本地人脉
                    final int localFriendsCountBefore = localFriends.size();
                    // Example: server IDs {1,2,3} and local IDs {2,3,4} delete UID 4 locally,
                    // leaving localFriends with 2 and 3.
                    removeStaleFriends(localFriends, newFriendIds, friendTableName);

                    // 收集本地好友列表的UID
                    final HashSet<Long> oldLocalFriendIdsSet = new HashSet<Long>(localFriends.size());
                    // Built after the stale rows are removed, so it holds only friends that still
                    // exist on the server.
                    for (UserAdapterBean userAdapterBean : localFriends) {
                        oldLocalFriendIdsSet.add(userAdapterBean.mUid);
                    }

                    // 收集新增加的好友ID
                    final HashSet<Long> needUpdateOrInsertFriendIds = new HashSet<Long>();
                    // Server IDs not yet stored locally are new friends. Continuing the example,
                    // only UID 1 is added here.
                    for (Long uid : newFriendIds) {
                        if (!oldLocalFriendIdsSet.contains(uid)) {
                            needUpdateOrInsertFriendIds.add(uid);
                        }
                    }
                    // Cleared right after use so the set's memory is freed before the batch fetch.
                    oldLocalFriendIdsSet.clear();
                    // 收集修改好友ID
                    for (int i = 0; i < modifyFriendsTotalCount; ++i) {
                        // IDs from modifyIDS are added whether or not they are in friendIDS, and
                        // the user's own UID is dropped again. Modify IDs {3,7} turn the example
                        // set into {1,3,7}.
                        long uid = newModifyFriendIds.getLong(i);
                        needUpdateOrInsertFriendIds.add(uid);
                        if (uid == getCurrentUser().uid) {
                            needUpdateOrInsertFriendIds.remove(uid);
                        }
                    }

                    // 打印本地操作总数
                    logBuilder.setLength(0);
                    logBuilder.append("处理计算完毕");
                    logBuilder.append(", 耗时 ").append(measureElapsedMillis()).append("ms");
                    logBuilder.append(", 有 (").append(needUpdateOrInsertFriendIds.size()).append(")个人脉数据将被增加或更新.");
                    // Next comes saveFriendsBatch, which returns true when at least one row was
                    // written. After it, the new lastM is stored under the per-user key even if no
                    // row changed.
                    LogUtils.i("sync_friends", logBuilder.toString());

                    // 获取新增加的或者被修改的人脉信息
                    boolean isNeedSplitTable = saveFriendsBatch(needUpdateOrInsertFriendIds, friendTableName);

                    // 保存同步时间戳
                    Variable.setValue(getSyncTimeKey(), String.valueOf(lastM));

                    // syncVariable was read before the network call. It only selects the log
                    // wording for a first save versus an update of the timestamp.
                    if (syncVariable != null) {
                        // 所有人脉记录更新完毕，数据库更新同步人脉时间戳
                        LogUtils.i("sync_friends", "所有人脉记录更新完毕，数据库更新同步人脉时间戳：" + lastM);
                    } else {
                        // 所有人脉记录更新完毕，数据库增加同步人脉时间戳
                        LogUtils.i("sync_friends", "所有人脉记录更新完毕，数据库增加同步人脉时间戳：" + lastM);
                    }

                    // 计算更新拼音首字母索引数据
                    updateSplitWordIndex(friendTableName);

                    // 删除UID为-1的人脉记录
                    delete(friendTableName, "mUid = ? AND mViewType = ?",
                            new String[] { "-1", String.valueOf(0), });

                    // 没有人脉时显示图片提示，否则删除图片提示
                    final long friendsCount = MyFriendsDatabase.count("myfriends.db", friendTableName,
                            "mViewType = ?", new String[] { String.valueOf(0), });
                    // With no friend rows left, the mViewType 2 tip row is updated to the sy_tip
                    // drawable or created; with friends present, any tip row is deleted. This
                    // keeps at most the rows this code writes.
                    if (friendsCount == 0) {
                        final String tipsQuery = SQLiteQueryBuilder.buildQueryString(false, friendTableName, null,
                                "mViewType = ?", null, null, null, null);
                        // Reads all columns of the existing tip row so that toContentValues writes
                        // back its other fields unchanged and only the drawable id is replaced.
                        final UserAdapterBean savedImageTipsBean = (UserAdapterBean) rawQueryOne(UserAdapterBean.class,
                                tipsQuery, new String[] { String.valueOf(2) });
                        if (savedImageTipsBean != null) {
                            savedImageTipsBean.mImageTipsResouceId = R.drawable.sy_tip;
                            final ContentValues contentValues = savedImageTipsBean.toContentValues();
                            update(friendTableName, contentValues, "mViewType = ?",
                                    new String[] { String.valueOf(2) });
                        } else {
                            final UserAdapterBean imageTipsBean = UserAdapterBean
                                    .createImageTipsBean(R.drawable.sy_tip);
                            insert(friendTableName, imageTipsBean.toContentValues());
                        }

                    } else {
                        delete(friendTableName, "mViewType = ?",
                                new String[] { String.valueOf(2) });
                    }

                    LogUtils.i("sync_friends", "人脉同步完毕.");

                    // 按行业拆表
                    if (isNeedSplitTable || localFriends.size() != localFriendsCountBefore || friendsCount == 0) {
                        // The industry tables are rebuilt when rows were written, when stale rows
                        // were removed (the list shrank), or when the list is empty, so the tip
                        // row reaches every industry table. Otherwise the existing copies are
                        // kept.
                        LogUtils.i("sync_friends", "开始按行业拆表...");
                        splitTablesByIndustry(friendTableName);
                        LogUtils.i("sync_friends", "人脉同步完毕， 按行业拆表完毕.");
                    }
                }

                // The only place syncing is reset. Posting DismissEvent lets subscribers close
                // whatever progress indicator they show.
                @Override
                public void onComplete() {
                    syncing = false;
                    EventBus.getDefault().post(new DismissEvent());
                    super.onComplete();
                }

                // The failure is only logged. Clearing syncing is left to onComplete.
                @Override
                public void onError(Exception e) {
                    LogUtils.e("sync_friends", "同步我的人脉失败，发生异常", e);
                }

                // Converts the generic callback result and runs the whole local update on the
                // callback's thread. A non-JSONObject response fails the cast with
                // ClassCastException.
                @Override
                public void onFinish(Object response, LoadCallback.CacheOptions cacheOptions) throws Exception {
                    handleResponse((JSONObject) response, cacheOptions);
                }

            });
        }
    };

    /**
     * 构造方法
     * 
     */
    private MyFriendsDatabase(Context context) {
        // The database name passed to the helper is the same "myfriends.db" used by the
        // createTable, dropTable and count calls.
        super("myfriends.db");
        this.context = context;
    }

    /**
     * Returns every row except the mViewType 1 index rows, newest first by mFriendCreateTime, so
     * the friends and the tip row are included. The caller owns the returned cursor and must close
     * it.
     */
    public static final Cursor queryFriendCursor(SQLiteDatabase db, String friendTableName, int industryId) {
        final long s = System.currentTimeMillis();
        Cursor cursor = null;
        // -1 selects the main per-user table; any other id reads the copy that
        // splitTablesByIndustry built, e.g. industry 3 reads tableName + "_INDUSTRY_3".
        if (industryId == -1) {
            final String selection = "mViewType != ?";
            final String[] selectionArgs = new String[] { String.valueOf(1) };
            // A SQLiteDatabase argument is queried through NBSSQLiteInstrumentation.query with the
            // same arguments; otherwise db.query is called directly.
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query(friendTableName, null, selection, selectionArgs, null, null,
                        "mFriendCreateTime DESC");
            } else {
                cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, friendTableName, null, selection,
                        selectionArgs, null, null, "mFriendCreateTime DESC");
            }
        } else {
            // That industry table exists only after a sync has run splitTablesByIndustry for this
            // user; before that the query targets a table that is not there.
            final String industryFriendTable = friendTableName + "_INDUSTRY_" + industryId;
            final String selection = "mViewType != ?";
            final String[] selectionArgs = new String[] { String.valueOf(1) };
            if (!(db instanceof SQLiteDatabase)) {
                cursor = db.query(industryFriendTable, null, selection, selectionArgs, null, null,
                        "mFriendCreateTime DESC");
            } else {
                cursor = NBSSQLiteInstrumentation.query((SQLiteDatabase) db, industryFriendTable, null, selection,
                        selectionArgs, null, null, "mFriendCreateTime DESC");
            }
        }
        final long e = System.currentTimeMillis();
        LogUtils.i(MyFriendListActivity.TAG, "new query my friend cursor, use time: " + (e - s) + "ms, industryId="
                + industryId);
        return cursor;
    }

    /**
     * Lazily creates the single instance from the first Context passed. Later calls return it and
     * ignore their argument.
     */
    public static MyFriendsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new MyFriendsDatabase(context);
        }
        return instance;
    }

    /**
     * Passes null columns, so every column of the friend's row is loaded.
     */
    public static final UserAdapterBean getFriend(long currentUid, long friendUid) {
        return getFriendByColumns(currentUid, friendUid, null);
    }

    /**
     * 获取指定名片
     * 
     * @param currentUid 人脉表所属用户UID
     * @param friendUid 名片UID
     * @param columns 查询的列
     * @return {@link UserAdapterBean}对象实例
     */
    public static final UserAdapterBean getFriendByColumns(long currentUid, long friendUid, String[] columns) {
        // Only the mViewType 0 row for friendUid is matched, so index and tip rows are never
        // returned. The sort order is null because at most one row is taken.
        final String tableName = getFriendTableName(currentUid);
        String sortOrder = null;

        return (UserAdapterBean) queryOne("myfriends.db", tableName, UserAdapterBean.class, columns,
                "mUid = ? AND mViewType = ?", new String[] {
                        String.valueOf(friendUid), String.valueOf(0) }, null, null,
                sortOrder);
    }

    public static final String getFriendTableName(long currentUid) {
        return tableName(UserAdapterBean.class, currentUid);
    }



    /**
     * Static and synchronized, so page queries run one at a time. Rows come sorted by lowercase
     * pinyin.
     */
    public static final synchronized List<UserAdapterBean> queryFriendsPage(long userUID, int startOffset,
            int pageSize, String GlobalSearchWord) {
        List<UserAdapterBean> localList = null;
        // Until getInstance has been called, there is no helper to query and an empty list is
        // returned.
        if (instance != null) {

            final String friendTable = getFriendTableName(userUID);
            final String[] projection = null;
            String selection = "mViewType = ?";
            // SQLite reads "offset,count": startOffset 40 and pageSize 20 give rows 41 to 60 of
            // the sorted friends.
            final String pageLimit = startOffset + "," + pageSize;
            // The search clause and the selection arguments are built from the same
            // isNotEmpty/isEmpty test, so the placeholders and arguments always match in number.
            if (StringUtils.isNotEmpty(GlobalSearchWord)) {
                selection += " AND mSearchGlobalWord like ?";
            }
            final String query = SQLiteQueryBuilder.buildQueryString(false, friendTable, projection, selection, null,
                    null, "mUNameLowerCasePinyin ASC", pageLimit);

            String[] selectionArgs = null;
            if (StringUtils.isEmpty(GlobalSearchWord)) {
                selectionArgs = new String[] { String.valueOf(0) };
            } else {
                // Wrapping the word in % turns the LIKE into a substring match on
                // mSearchGlobalWord, e.g. "li" matches any value containing "li".
                selectionArgs = new String[] { String.valueOf(0), "%" + GlobalSearchWord + "%" };
            }
            localList = instance.rawQueryList(UserAdapterBean.class, query, selectionArgs);
        } else {
            localList = new ArrayList<UserAdapterBean>(0);
        }
        return localList;

    }

    /**
     * Rebuilds one table per industry as a filtered, sorted copy of the main table: industry 0
     * first, then each first-level industry code. Each copy is dropped before it is recreated, so
     * repeated calls replace it.
     */
    private void splitTablesByIndustry(String friendTableName) {
        // 构造行业0的查询
        execSql("DROP TABLE IF EXISTS " + friendTableName + "_INDUSTRY_0");
        // The WHERE keeps three kinds of rows. The mViewType 2 tip row always stays, mViewType 0
        // friends stay only if mIndustry is '0', and mViewType 1 index rows stay only if some kept
        // friend shares their first letter.
        final StringBuilder splitIndustryQuerySql = new StringBuilder();
        splitIndustryQuerySql.append("SELECT *").append(" FROM ").append(friendTableName);
        splitIndustryQuerySql.append(" WHERE");
        splitIndustryQuerySql.append(" ( ");
        splitIndustryQuerySql.append("mViewType");
        splitIndustryQuerySql.append(" = ");
        splitIndustryQuerySql.append(2);
        splitIndustryQuerySql.append(" )");

        // Industry is compared as a string literal ('0'), so the column values must be stored as
        // text for the match to hold.
        splitIndustryQuerySql.append(" OR ");
        splitIndustryQuerySql.append("( ");
        splitIndustryQuerySql.append("mViewType");
        splitIndustryQuerySql.append(" = ");
        splitIndustryQuerySql.append(0);
        splitIndustryQuerySql.append(" and ");
        splitIndustryQuerySql.append("mIndustry");
        splitIndustryQuerySql.append(" = '0'");
        splitIndustryQuerySql.append(" )");

        // The subquery limits index rows to the letters used by this industry's friends, so for
        // example industry 0 gets no "B" header when none of its friends start with B.
        splitIndustryQuerySql.append(" OR ");
        splitIndustryQuerySql.append("( ");
        splitIndustryQuerySql.append("mViewType").append(" = ").append(1);
        splitIndustryQuerySql.append(" AND ");
        splitIndustryQuerySql.append("mUNameUpperCaseFirstChar");
        splitIndustryQuerySql.append(" IN");
        splitIndustryQuerySql.append("(");
        splitIndustryQuerySql.append("SELECT DISTINCT");
        splitIndustryQuerySql.append("(");
        splitIndustryQuerySql.append("mUNameUpperCaseFirstChar");
        splitIndustryQuerySql.append(")");
        splitIndustryQuerySql.append(" FROM ").append(friendTableName);
        splitIndustryQuerySql.append(" WHERE ").append("mViewType").append(" = ")
                .append(0);
        splitIndustryQuerySql.append(" AND ").append("mIndustry").append(" = '0'");
        splitIndustryQuerySql.append(")");
        splitIndustryQuerySql.append(" )");

        // Order: first letter ascending, then pinyin ascending. On a tie, mViewType DESC places an
        // index row (1) before a friend row (0).
        splitIndustryQuerySql.append(" ORDER BY ").append("mUNameUpperCaseFirstChar")
                .append(" ASC");
        splitIndustryQuerySql.append(", ").append("mUNameLowerCasePinyin").append(" ASC");
        splitIndustryQuerySql.append(", ").append("mViewType").append(" DESC");
        // CREATE TABLE ... AS stores a snapshot, so the copy changes only when this method runs
        // again.
        execSql("CREATE TABLE " + friendTableName + "_INDUSTRY_0 AS " + splitIndustryQuerySql.toString());
        LogUtils.i("sync_friends", "行业（" + 0 + "）拆表耗时，" + measureElapsedMillis() + "ms");
        // 分行业
        for (IndustryUniteCode iuc : UserIndustryConstant.getFirstIndustryCollection()) {
            // iuCode is parsed with Integer.valueOf, so a non-numeric code throws
            // NumberFormatException and stops the remaining tables from being built.
            final int industryId = Integer.valueOf(iuc.iuCode);
            // The builder is reused, so it is cleared before each industry's query is rebuilt with
            // the same three-part filter as industry 0.
            execSql("DROP TABLE IF EXISTS " + friendTableName + "_INDUSTRY_" + industryId);
            splitIndustryQuerySql.setLength(0);
            splitIndustryQuerySql.append("SELECT *").append(" FROM ").append(friendTableName);
            splitIndustryQuerySql.append(" WHERE");

            splitIndustryQuerySql.append(" ( ");
            splitIndustryQuerySql.append("mViewType");
            splitIndustryQuerySql.append(" = ");
            splitIndustryQuerySql.append(2);
            splitIndustryQuerySql.append(" )");

            splitIndustryQuerySql.append(" OR ");
            splitIndustryQuerySql.append("( ");
            splitIndustryQuerySql.append("mViewType");
            splitIndustryQuerySql.append(" = ");
            splitIndustryQuerySql.append(0);
            splitIndustryQuerySql.append(" and ");
            splitIndustryQuerySql.append("mIndustry");
            // Only the industry value differs from the industry 0 query. Code 5, for example,
            // gives mIndustry = '5' here and in the subquery.
            splitIndustryQuerySql.append(" = '").append(industryId).append("'");
            splitIndustryQuerySql.append(" )");

            splitIndustryQuerySql.append(" OR ");
            splitIndustryQuerySql.append("( ");
            splitIndustryQuerySql.append("mViewType").append(" = ").append(1);
            splitIndustryQuerySql.append(" AND ");
            splitIndustryQuerySql.append("mUNameUpperCaseFirstChar");
            splitIndustryQuerySql.append(" IN");
            splitIndustryQuerySql.append("(");
            splitIndustryQuerySql.append("SELECT DISTINCT");
            splitIndustryQuerySql.append("(");
            splitIndustryQuerySql.append("mUNameUpperCaseFirstChar");
            splitIndustryQuerySql.append(")");
            splitIndustryQuerySql.append(" FROM ").append(friendTableName);
            splitIndustryQuerySql.append(" WHERE ").append("mViewType").append(" = ")
                    .append(0);
            splitIndustryQuerySql.append(" AND ").append("mIndustry").append(" = '")
                    .append(industryId).append("'");
            splitIndustryQuerySql.append(")");
            splitIndustryQuerySql.append(" )");

            splitIndustryQuerySql.append(" ORDER BY ").append("mUNameUpperCaseFirstChar")
                    .append(" ASC");
            splitIndustryQuerySql.append(", ").append("mUNameLowerCasePinyin").append(" ASC");
            splitIndustryQuerySql.append(", ").append("mViewType").append(" DESC");
            // Each table's build time is logged separately. The final log line measures only the
            // time since the last industry was built.
            execSql("CREATE TABLE " + friendTableName + "_INDUSTRY_" + industryId + " AS "
                    + splitIndustryQuerySql.toString());
            LogUtils.i("sync_friends", "行业（" + industryId + "）拆表耗时，" + measureElapsedMillis() + "ms");
        }
        LogUtils.i("sync_friends", "行业拆表耗时，" + measureElapsedMillis() + "ms");
    }

    /**
     * Deletes, in one transaction, every local row whose UID is absent from newFriendIds. It also
     * removes those entries from localFriends, which the caller relies on.
     */
    private void removeStaleFriends(final List<UserAdapterBean> localFriends, final HashSet<Long> newFriendIds,
            String friendTableName) {
        final SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            Iterator<UserAdapterBean> biterator = localFriends.iterator();
            while (biterator.hasNext()) {
                UserAdapterBean userAdapterBean = biterator.next();
                // An empty newFriendIds set matches nothing, so every local friend is deleted.
                if (!newFriendIds.contains(userAdapterBean.mUid)) {
                    // 删除
                    LogUtils.i("sync_friends", "删除人脉, UID=" + userAdapterBean.mUid);
                    // The delete matches on mUid alone, so every row with that UID in the table is
                    // removed, not only the mViewType 0 row.
                    final String whereClause = "mUid = ?";
                    final String[] whereArgs = new String[] { String.valueOf(userAdapterBean.mUid) };
                    if (!(database instanceof SQLiteDatabase)) {
                        database.delete(friendTableName, whereClause, whereArgs);
                    } else {
                        NBSSQLiteInstrumentation
                                .delete((SQLiteDatabase) database, friendTableName, whereClause, whereArgs);
                    }
                    // Removal goes through the iterator, the way to drop entries from a list while
                    // the for-each style loop is still walking it.
                    biterator.remove();
                }
            }
            final StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("本地数据库中我的人脉迭代处理完毕");
            logBuilder.append(", 耗时 ").append(measureElapsedMillis()).append("ms");
            logBuilder.append(", 剩余总数： (");
            logBuilder.append(localFriends.size()).append(").");
            LogUtils.i("sync_friends", logBuilder.toString());
            // Marked successful only after the loop; an exception skips it, and endTransaction in
            // finally rolls back every deletion of this call.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            // Called after every transaction in this class, once the transaction has ended.
            closeResources();
        }
        LogUtils.i("sync_friends", "本地数据库中我的人脉迭代处理完毕, 耗时 " + measureElapsedMillis() + "ms");
    }

    /**
     * Downloads full records for the given IDs in groups of 200 and replaces each local row in its
     * own transaction per group. Returns true once any record is written. An exception from the
     * fetch or the JSON parsing propagates to the caller.
     */
    private boolean saveFriendsBatch(final HashSet<Long> needUpdateOrInsertFriendIds, String friendTableName)
            throws Exception {
        boolean isNeedSplitTable = false;
        // Copies the set to an array so the IDs can be walked by index and cut into fixed-size
        // batches.
        final Long[] ids = needUpdateOrInsertFriendIds.toArray(new Long[0]);
        final int total = ids.length;
        final int batchCount = 200;// 每次批量获取的记录数
        JSONArray uids = null;

        for (int position = 0; position < total; position++) {
            // A new batch starts at positions 0, 200, 400 and so on.
            if (position % batchCount == 0) {
                uids = new JSONArray();
            }
            uids.put(ids[position]);

            // A batch is flushed on its 200th ID or on the last ID. For 450 IDs that is at
            // positions 199, 399 and 449, so the batches hold 200, 200 and 50.
            if (position % batchCount == (batchCount - 1) || position == (total - 1)) {
                if (uids.length() > 0) {
                    final StringBuilder logBuilder = new StringBuilder();
                    logBuilder.append("开始分批分量获取好友信息 (").append(uids.length()).append(") 条");
                    // A blocking server call made on the sync thread. A failed call throws out of
                    // the method, leaving earlier batches saved.
                    final JSONObject userJSONObject = getFriendService().fetchBatchFriends(uids);
                    logBuilder.append("; 从服务器端得到所有人脉记录信息，耗时 ").append(measureElapsedMillis())
                            .append("ms");

                    final JSONArray friendsJSONArray = JSONUtils.getJSONArray(
                            JSONUtils.getJSONObject(userJSONObject, "Result", JSONUtils.EMPTY_JSONOBJECT),
                            "FriendsArray", JSONUtils.EMPTY_JSONARRAY);
                    // The server may return fewer records than were requested. IDs without a
                    // returned record are simply not written.
                    final List<UserAdapterBean> friendsList = UserAdapterBean.fromJsonArray(context, friendsJSONArray,
                            false);

                    logBuilder.append("; 返回 FriendsArray ").append(friendsJSONArray.length()).append("条");
                    logBuilder.append(", 解析 ").append(friendsList.size()).append("条");

                    int saveCount = 0;
                    final SQLiteDatabase database = getDatabase();
                    database.beginTransaction();
                    try {
                        for (UserAdapterBean userAdapterBean : friendsList) {
                            // Called on each bean before it is converted into column values, so
                            // whatever it fills in is part of the stored row.
                            userAdapterBean.getUserNamePinyin();
                            // Both runnable fields are cleared on every bean before
                            // toContentValues builds the row from it.
                            userAdapterBean.mCardExchangeFailureRunnable = null;
                            userAdapterBean.mCardExchangeSuccessfulRunnable = null;
                            // Records with UID 0 or below are skipped and do not count toward
                            // saveCount.
                            if (userAdapterBean.mUid > 0) {
                                {
                                    // Deleting the friend row and then inserting the new values
                                    // acts as an upsert, so a changed friend never leaves two
                                    // mViewType 0 rows.
                                    final String whereClause = "mUid = ? AND mViewType = ?";
                                    final String[] whereArgs = new String[] { String.valueOf(userAdapterBean.mUid),
                                            String.valueOf(0) };
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.delete(friendTableName, whereClause, whereArgs);
                                    } else {
                                        NBSSQLiteInstrumentation.delete((SQLiteDatabase) database, friendTableName,
                                                whereClause, whereArgs);
                                    }
                                }
                                {
                                    final ContentValues contentValues = userAdapterBean.toContentValues();
                                    if (!(database instanceof SQLiteDatabase)) {
                                        database.insert(friendTableName, "", contentValues);
                                    } else {
                                        NBSSQLiteInstrumentation.insert((SQLiteDatabase) database, friendTableName, "",
                                                contentValues);
                                    }
                                }
                                // Any written row asks the caller to rebuild the industry tables,
                                // since the industry or name of that friend may have changed.
                                isNeedSplitTable = true;
                                saveCount++;
                            }
                        }
                        // All deletes and inserts of this batch are committed together, or rolled
                        // back together if one throws.
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                        closeResources();
                    }

                    logBuilder.append("; 本地插入、删除或者更新 ").append(saveCount).append("条");
                    logBuilder.append(", 耗时 ").append(measureElapsedMillis()).append("ms");
                    logBuilder.append(", (").append(uids.length()).append(") 条: ");
                    LogUtils.i("sync_friends", logBuilder.toString());
                }
            }
        }
        return isNeedSplitTable;
    }

    /**
     * Recreates the mViewType 1 letter-index rows in the main table so that there is exactly one
     * per first letter used by at least one friend.
     */
    private void updateSplitWordIndex(String friendTableName) {
        final String[] PROJECTIONS = { "mUNameUpperCaseFirstChar", };
        final String query = SQLiteQueryBuilder.buildQueryString(false, friendTableName, PROJECTIONS,
                "mViewType = ?", null, null, null, null);
        final String[] SelectionArgs = new String[] { String.valueOf(0) };

        // 收集拼音首字母列表
        final HashSet<String> pinyinUCFCSet = new HashSet<String>();
        // Reads only the first-letter column of real friend rows. The set then holds each letter
        // once.
        final List<UserAdapterBean> projectList = rawQueryList(UserAdapterBean.class, query, SelectionArgs);
        for (UserAdapterBean userAdapterBean : projectList) {
            final String userPinyinUCFC = userAdapterBean.mUNameUpperCaseFirstChar;
            pinyinUCFCSet.add(userPinyinUCFC);
        }

        // 计算更新拼音首字母索引数据
        final SQLiteDatabase database = getDatabase();
        database.beginTransaction();
        try {
            // Every word of PinyinSideBar.WORDS has its old index row deleted, and one is
            // recreated only when a friend uses that letter. With friends under A and C only, B's
            // row is deleted and not recreated.
            for (String splitWord : PinyinSideBar.WORDS) {
                {
                    // A letter that is not in PinyinSideBar.WORDS never gets an index row, even if
                    // a friend's name starts with it.
                    final String whereClause = "mViewType = ? AND mSplitWord = ?";
                    final String[] whereArgs = new String[] { String.valueOf(1), splitWord };
                    if (!(database instanceof SQLiteDatabase)) {
                        database.delete(friendTableName, whereClause, whereArgs);
                    } else {
                        NBSSQLiteInstrumentation
                                .delete((SQLiteDatabase) database, friendTableName, whereClause, whereArgs);
                    }
                }
                // The delete, the insert and any exception-driven rollback happen inside one
                // transaction, so a failure leaves all old index rows in place.
                if (pinyinUCFCSet.contains(splitWord)) {
                    final UserAdapterBean splitBean = UserAdapterBean.createWithSplitWord(splitWord);
                    ContentValues contentValues = splitBean.toContentValues();
                    if (!(database instanceof SQLiteDatabase)) {
                        database.insert(friendTableName, "", contentValues);
                    } else {
                        NBSSQLiteInstrumentation.insert((SQLiteDatabase) database, friendTableName, "", contentValues);
                    }
                }
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            closeResources();
        }

        LogUtils.i("sync_friends", "计算插入拼音首字母, 耗时 " + measureElapsedMillis() + "ms" + ", 共"
                + pinyinUCFCSet.size() + "个.\n");
    }

    /**
     * 获取好友最新的修改时间标志/同步键
     * 
     * @return 同步键
     */
    private final String getSyncTimeKey() {
        // The key includes UserIndustryConstant.LATEST_DATA_LAST_TIME and the user's UID, so each
        // user has their own timestamp. Changing that constant yields a key with no stored value
        // and hence a full sync.
        final StringBuilder builder = new StringBuilder();
        return builder.append("sync_my_friends_last_m_v10_")
                .append(UserIndustryConstant.LATEST_DATA_LAST_TIME)
                .append(getCurrentUser().uid)
                .toString();
    }

    /**
     * Returns null when no Variable is stored under the key. Callers treat that as timestamp 0.
     */
    private Variable getSyncVariable() {
        final String variableName = getSyncTimeKey();
        return Variable.findByName(variableName);
    }

    /**
     * Every server call and the current-user lookup go through the BellatroApiService instance
     * obtained with this helper's context.
     */
    private BellatroApiService getFriendService() {
        return BellatroApiService.getInstance(context);
    }

    private User getCurrentUser() {
        return getFriendService().getUser();
    }

    /**
     * Returns the milliseconds since the previous call (or since the start in syncRunnable) and
     * moves the mark forward. Marks 1000, then a call at 1250, returns 250, and the next call
     * counts from 1250.
     */
    private long measureElapsedMillis() {
        long s = System.currentTimeMillis();
        long r = s - lastTickTime;
        lastTickTime = s;
        return r;
    }

    /**
     * Reflects only the flag set by startSync and cleared in onComplete.
     */
    public boolean isSyncing(){
        return syncing;
    }

    /**
     * Reads the stored value on each call, so it reflects the timestamp saved by the most recent
     * sync.
     */
    public long getLastSyncTime(){
        final Variable syncVariable = getSyncVariable();
        // 0 means no timestamp is stored and the next sync will rebuild the table from scratch.
        return syncVariable != null ? Long.valueOf(syncVariable.value).longValue() : 0L;
    }

    /**
     * Starts a sync only for a signed-in user with a positive UID; otherwise the call does
     * nothing.
     */
    public void startSync() {
        if (!syncing && getCurrentUser().uid > 0 && getCurrentUser().isLogin){
            // The flag is set before the thread starts, so a later call on the same thread sees it
            // and does not start a second sync.
            syncing = true;
            new Thread(syncRunnable).start();
        }
    }

}
