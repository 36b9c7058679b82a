/*
 * Read-only from outside: there are getters but no setters or constructor. The five string fields
 * stay null unless something fills them by reflection.
 */
package com.garsavo.zheshian.bean;

/**
 * 多路开关的一路 (stockItem/selectList): its switch number, name and item type.
 */
public class MoreDeviceListBean {
    private String id;
    private String groupNo;
    private String itemName;
    private String itemType;
    private String itemTypeName;

    public String getId() {
        return id;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemTypeName() {
        return itemTypeName;
    }
}
