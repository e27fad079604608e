package com.bellatro.client.android.payloads;

import java.io.Serializable;

/**
 * Basic model class for making payload data.<br>
 * 实现了{@link Serializable}接口方便序列化处理的公共基础类模型
 */
public abstract class SerializableModel implements Serializable {

}
