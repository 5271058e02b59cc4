/*
 * Serializable set of four flags naming which results a person selection should hand back; all
 * start false. The int constructor sets only needPersonListBack, and only for DEFAULT_BackType.
 * Any other value, like the no-arg constructor, leaves every flag false.
 */
package com.dornemex.eas.eclite.ui;

import java.io.Serializable;

public class PersonSelectBackConfig  implements Serializable{
	
	public PersonSelectBackConfig(){
		
	}
	
	/**
	 * For example, new PersonSelectBackConfig(1) sets needPersonListBack, while new
	 * PersonSelectBackConfig(2) sets nothing.
	 */
	public PersonSelectBackConfig(int backType){
		if(backType == DEFAULT_BackType)
		{
			setNeedPersonListBack(true);
		}
		
		
	}
	
	/**
	 * 返回权限选择的人员列表
	 */
	private boolean needPersonListBack = false;
	
	/**
	 * 对接被请求的应用
	 */
	private boolean needOperateBusinessBack = false;
	
	/**
	 * 返回所选择的群ID
	 */
	private boolean needGroupBack = false;
	
	/**
	 * 返回所选择的人员ID
	 */
	private boolean needSelectPersonId = false;
	
	public boolean isNeedGroupBack() {
		return needGroupBack;
	}
	public boolean isNeedOperateBusinessBack() {
		return needOperateBusinessBack;
	}
	public boolean isNeedPersonListBack() {
		return needPersonListBack;
	}
	
	
	public boolean isNeedSelectPersonId() {
		return needSelectPersonId;
	}
	public void setNeedGroupBack(boolean needGroupBack) {
		this.needGroupBack = needGroupBack;
	}
	public void setNeedOperateBusinessBack(boolean needOperateBusinessBack) {
		this.needOperateBusinessBack = needOperateBusinessBack;
	}
	public void setNeedPersonListBack(boolean needPersonListBack) {
		this.needPersonListBack = needPersonListBack;
	}
	public void setNeedSelectPersonId(boolean needSelectPersonId) {
		this.needSelectPersonId = needSelectPersonId;
	}
	
	/**
	 * Value 1, the only backType the int constructor reacts to.
	 */
	public final  static int DEFAULT_BackType = 1;
	
	

}
