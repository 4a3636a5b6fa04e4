/*
 * Serializable model with no fields, so parsing any JSON object into it keeps no data.
 */
package com.cyralin.shenqi.common.serverbean;

import java.io.Serializable;

public class ServerCommodity implements Serializable {
}
