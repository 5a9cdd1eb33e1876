/*
 * Describes one command as a type code plus a payload, which is either a preset menu or a standard
 * action, and is serializable. The type starts as none, and setting a payload does not change the
 * type, so callers must set both consistently.
 */
package com.cydetia.mobile.esn.model.command;

import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;

import java.io.Serializable;

/**
 * 指令Model类
 * <p>
 * 不同的commandType分别记录不同类型的指令信息。
 *
 */
public class MCommand implements Serializable {

    /**
     * A fixed ID keeps serialized commands compatible across builds.
     */
    private static final long serialVersionUID = 5324558339240883279L;

    //-------------------------------------------------------------
    // Constants
    //-------------------------------------------------------------

    //指令类型：无
    public static final Integer COMMAND_TYPE_NONE = 0;

    //指令类型：预设菜单
    public static final Integer COMMAND_TYPE_PRESETMENU = 1;

    //指令类型：标准动作
    public static final Integer COMMAND_TYPE_ACTION = 2;


    //-------------------------------------------------------------
    // Fields
    //-------------------------------------------------------------

    //指令类型 commandType（0-无，1-预设菜单，2-标准动作）
    private Integer commandType;

    //预设菜单 对象
    private MPresetMenuMini presetMenuMini;

    //标准动作 对象
    private MAction action;


    //-------------------------------------------------------------
    // Initializers
    //-------------------------------------------------------------

    public MCommand() {
        // The type starts at COMMAND_TYPE_NONE (0) rather than null, so getCommandType stays
        // non-null until null is explicitly set.
        commandType = COMMAND_TYPE_NONE;
    }


    //-------------------------------------------------------------
    // Getters & Setters
    //-------------------------------------------------------------

    public MPresetMenuMini getPresetMenuMini() {
        return presetMenuMini;
    }

    public void setPresetMenuMini(MPresetMenuMini presetMenuMini) {
        this.presetMenuMini = presetMenuMini;
    }

    public Integer getCommandType() {
        // The type constants are boxed Integers, so compare them with equals rather than ==.
        return commandType;
    }

    public void setCommandType(Integer commandType) {
        this.commandType = commandType;
    }

    public MAction getAction() {
        return action;
    }

    public void setAction(MAction action) {
        // Does not clear presetMenuMini, so both payloads can be held at once.
        this.action = action;
    }

}
