/*
 * Holds a user's product favourites temporarily, one row per user and product. addFavorites and
 * removeFavorites take any number of product ids. Each sets a shared static flag whenever a row is
 * actually added or removed. consumeUpdatedFlag returns that flag and clears it, so callers can
 * tell whether anything changed since the last check. isFavorite answers from whether a row
 * exists.
 */
package com.quadavik.db;

import com.bellatro.client.android.db.DatabaseHelper;
import com.bellatro.client.android.db.DbEntity;

/**
 * 产品收藏处理过程临时数据存储类</br>
 * 
 * 
 */
public class ProductFavoriteLocaleTempStore extends DbEntity {

    public long myUid;

	public int productId;

	/*
	 *  - - - - - - - - -  public method - - - - - - - - -
	 */

	/** 空构造函数 */
	public ProductFavoriteLocaleTempStore() {
		super();
	}

	public ProductFavoriteLocaleTempStore(long uid, int productId) {
	    this.myUid = uid;
		this.productId = productId;
	}

	public static void deleteAll() {
		DatabaseHelper.createTable("bellatro.db", ProductFavoriteLocaleTempStore.class);
	}

	/**
	 * The flag is shared by all users. Only successful writes set it, and only consumeUpdatedFlag
	 * clears it.
	 */
	private static boolean m_temp_local_product_favorite_db_is_updated = false; // 数据是否被修改过

	/** 添加收藏记录，防止重复添加 */
	public final static void addFavorites(long uid, int... productIds) {
		// A uid of 0 or less, or no ids, makes the call do nothing.
		if (uid > 0 && productIds != null && productIds.length > 0) {
			// 迭代执行批量添加操作
			for (int productId : productIds) {
				// 避免重复添加
                ProductFavoriteLocaleTempStore record = DatabaseHelper.queryOne("bellatro.db", ProductFavoriteLocaleTempStore.class, null, "myUid = ? AND productId = ?",new String[]{String.valueOf(uid), String.valueOf(productId)}, null, null, null);
				if(record == null) {// 如果记录不存在，执行写入操作
				    
				    // 只有写入成功后才修改数据标记
	                long rid = DatabaseHelper.insert("bellatro.db", ProductFavoriteLocaleTempStore.class, new ProductFavoriteLocaleTempStore(uid, productId).toContentValues());
	                // A row id of 0 or less does not count as a change. Calling addFavorites(7, 3,
	                // 3) inserts once, because the second 3 finds the row just written.
	                if(rid > 0) {
	                    m_temp_local_product_favorite_db_is_updated = true;
	                }
				}
			}
		}
	}

	/** 检查是否收藏了 */
	public final static boolean isFavorite(long uid, int productId) {
		ProductFavoriteLocaleTempStore favorite = DatabaseHelper.queryOne("bellatro.db", ProductFavoriteLocaleTempStore.class, null, "myUid = ? AND productId = ?",new String[]{String.valueOf(uid), String.valueOf(productId)}, null, null, null);
		return favorite != null;
	}

	/** 去除收藏记录 */
	public final static void removeFavorites(long uid, int... productIds) {
		if (uid > 0 && productIds != null && productIds.length > 0) {
			// 迭代执行批量删除操作
			for (int productId : productIds) {
				int rid = DatabaseHelper.delete("bellatro.db", ProductFavoriteLocaleTempStore.class, "myUid = ? AND productId = ?", new String[]{String.valueOf(uid),
                                String.valueOf(productId)}
                );
                // Deleting an id that has no row returns 0 and leaves the flag as it was. Calling
                // removeFavorites(7, 3, 4) with only 3 stored sets the flag once.
                if(rid > 0) {
	                m_temp_local_product_favorite_db_is_updated = true;
	            }
			}
		}
	}

	/** 查询产品收藏临时表是否被修改，并重置标记 */
	public final static boolean consumeUpdatedFlag() {
		boolean result = m_temp_local_product_favorite_db_is_updated;
		m_temp_local_product_favorite_db_is_updated = false;
		return result;
	}
}
