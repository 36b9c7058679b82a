/*
 * A team's id, name, day and count fields, plus its member list.
 */
package com.garsavo.zheshian.bean;

import java.util.List;

public class ShianTeamDetailMo {
    public String days;
    public String groupId;
    public String name;
    public String num;
    public List<ShianTeamMo> userList;
}
