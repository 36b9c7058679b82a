/*
 * One team member with a duty, name, phone and ids; isChecked starts false because booleans
 * default to false.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;

public class ShianTeamMo implements Serializable{
	public String id;
	public String dutyName;
	public String name;
	public String phone;
    public String organizationId;
    public String userId;
    public boolean isChecked;//默认不选中
}
