/*
 * Tracks a message's read and to-do status, keyed by msgId and tagged with the message's origin.
 * Equality and hash use msgId when it is set, so items for the same message match.
 */
package com.dornemex.eas.eclite.model;

import java.io.Serializable;

public class TodoStatusItem implements Serializable {
     public static final String FROM_OTHER = "other";
     public static final String FROM_PUBACC = "pubacc";
     /**读取状态*/
     public int readStatus = 0;
     /**待办状态*/
     public String todoStatus;
	 /**消息ID*/
	 public String msgId;
	 /**消息来源（消息推送过来的标识-other；公众号待办的标识-pubacc）*/
     public String msgFrom = FROM_OTHER;
     
     /**
      * With a null msgId on this item, equality falls back to the inherited identity-based equals.
      */
     @Override
 	public boolean equals(Object o) {
 		if ((o instanceof TodoStatusItem)) {
 			if (this.msgId != null) {
 				return this.msgId.equals(((TodoStatusItem)o).msgId);
 			}
 		}
 		return super.equals(o);
 	}

     @Override
 	public int hashCode() {
 		if (this.msgId != null) {
 			return this.msgId.hashCode();
 		}
 		return super.hashCode();
 	}
}
