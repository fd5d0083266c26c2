/*
 * Handles one Lua request from its arg and key and returns the text that Lua receives.
 */
package org.cocos2dx.lua;

/**
 * One Java handler that the Lua scripts call by name through AppInterface.
 */
interface IHandler {
    String handle(AppInterface app, String fun, String arg, String key) throws Exception;
}
