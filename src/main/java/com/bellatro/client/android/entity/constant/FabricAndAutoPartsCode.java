/*
 * Holds a list of product codes and a list of parameter definitions (name, type, value,
 * placeholder and value format), both taken from the constructor and stored without change.
 * getParamName maps a parameter value back to the name of the definition that carries it.
 */
package com.bellatro.client.android.entity.constant;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 纺织服装与汽配配件行业的产品码及参数
 */
public class FabricAndAutoPartsCode implements Serializable, CharSequence {

	/** 序列化版本号 */
	private static final long serialVersionUID = 4165365763516471002L;

	/**
	 * 产品码<br>
	 * <br>
	 */
	public final ArrayList<String> productIUCodes;

	/**
	 * 商品代码对应的参数名、参数值、值格式，可快速读取参数类型和格式填写内容
	 */
	public final ArrayList<FabricAndAutoParts> fabricAutoparts;

	public FabricAndAutoPartsCode(ArrayList<String> productIUCodes, ArrayList<FabricAndAutoParts> fabricAutoparts) {
		this.productIUCodes = productIUCodes;
		this.fabricAutoparts = fabricAutoparts;
	}

	public static final class FabricAndAutoParts implements Serializable {

		/**
		 * 参数名
		 */
		public String paramName;

		/**
		 * 参数类型
		 */
		public String paramType;

		/**
		 * 参数值
		 */
		public String paramValue;

		/**
		 * 占位符
		 */
		public String placeHolder;

		/**
		 * 值格式
		 */
		public String valueType;

		public FabricAndAutoParts(String paramName, String paramType, String paramValue, String placeHolder,
				String valueType) {
			this.paramName = paramName;
			this.paramType = paramType;
			this.paramValue = paramValue;
			this.placeHolder = placeHolder;
			this.valueType = valueType;
		}
	}

	/**
	 * Linear scan returning the name of the first definition whose paramValue equals the argument,
	 * or "" when none does; every entry's paramValue must be non-null since equals is called on
	 * it.
	 */
	public String getParamName(String paramValue) {
		for (FabricAndAutoParts parts : fabricAutoparts) {
			if (parts.paramValue.equals(paramValue)) {
				return parts.paramName;
			}
		}

		return "";
	}

	@Override
	public char charAt(int index) {
		return 0;
	}

	@Override
	public int length() {

		return 0;
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		return null;
	}
}
