/*
 * Empty class with no fields; unlike the events, it does not extend SerializableModel.
 */
package com.quadavik.event;

public class EmptyMarker {}
