package main.com.bellatro.order_lib.adapter.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of orders, read by Gson from the "data" of the order list answer.
 */
public class OrderListEntity {

	private List<OrderListItemEntity> data = new ArrayList<OrderListItemEntity>();

	public List<OrderListItemEntity> getData() {
		return data;
	}

	public void setData(List<OrderListItemEntity> data) {
		this.data = data;
	}
}
