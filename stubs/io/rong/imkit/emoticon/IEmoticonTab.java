/*
 * Stand-in for the RongCloud IMKit SDK's IEmoticonTab, which can't be had here: the type of an emoticon tab of the chat
 * input (the tree calls no member of it).
 */
package io.rong.imkit.emoticon;

public interface IEmoticonTab {
}
