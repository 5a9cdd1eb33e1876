/*
 * Stand-in for the RongCloud IMKit SDK's IExtensionModule, which can't be had here: the type of a chat input extension
 * module (the tree calls no member of it).
 */
package io.rong.imkit;

public interface IExtensionModule {
}
