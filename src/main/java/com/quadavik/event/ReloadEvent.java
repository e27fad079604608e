/*
 * Event with no fields; only its type carries meaning.
 */
package com.quadavik.event;

import com.bellatro.client.android.payloads.SerializableModel;

public class ReloadEvent extends SerializableModel {}
