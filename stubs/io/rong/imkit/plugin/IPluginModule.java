/*
 * Stand-in for the RongCloud IMKit SDK's IPluginModule, which can't be had here: the type of a chat input plugin (the
 * tree calls no member of it).
 */
package io.rong.imkit.plugin;

public interface IPluginModule {
}
