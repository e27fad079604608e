/*
 * Plain holder for one ranking entry: a display priority level, a rank, and name and description
 * texts. Its getters and setters store values with no checks or derived values.
 */
package com.bellatro.client.android.adapterbean;

/**
 * 商品排行榜 标准实体
 *
 */
public class ProductExtra{
	
	// 页面展示优先级
	private int level;
	
	// 排名
	private int rank;
	
	// 名称文本
	private String nameText;
	
	// 描述文本
	private String descText;
	

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setNameText(String nameText) {
		this.nameText = nameText;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setDescText(String descText) {
		this.descText = descText;
	}

	public String getNameText() {
		return nameText;
	}

	public String getDescText() {
		return descText;
	}

	
}
