/*
 * Message codes for playback progress and completion, alongside the inherited player constants.
 */
package com.cyralin.uicore.videoplayer;

public interface PlayerMessageCodes extends PlayerConstants {

    int MSG_PROGRESS = 101;

    int MSG_COMPLETE = 102;
}
