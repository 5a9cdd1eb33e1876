/*
 * Stand-in for the RongCloud IMLib SDK's MessageContent, which can't be had here: the Parcelable base of a message's
 * content (each kind writes itself to a Parcel and gives a CREATOR).
 */
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
}
