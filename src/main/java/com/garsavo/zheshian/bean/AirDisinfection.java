/*
 * Describes one disinfection row with type, method, person and organization ids and a quantity
 * string, plus room, lamp and duration ids on air rows. The three transient display names stay on
 * the object for the screen but are skipped by serializers that honour transient, such as Gson, so
 * only the ids go out in the JSON.
 */
package com.garsavo.zheshian.bean;

/**
 * 一个消毒对象行(餐具、容器…或一次空气消毒)，随台账以JSON(jsons)提交。
 * 空气消毒行另有专间(roomId)、紫外线灯(toolId)和时长(timeId)。
 */
public class AirDisinfection {
    private String type;
    private String name;
    private String unit;
    private String methodName;
    private String methodId;
    private String userId;
    private String organizationId;
    /**
     * The quantity is kept as text, in the form typed into the row's field.
     */
    private String number;
    private String roomId;
    private String toolId;
    private String timeId;
    private transient String homeName;
    private transient String lightName;
    private transient String tName;

    public AirDisinfection() {
    }

    /**
     * Builds a minimal row with type, method and owner ids; name, unit, number and display fields
     * stay null.
     */
    public AirDisinfection(String type, String methodId, String userId, String organizationId) {
        this.type = type;
        this.methodId = methodId;
        this.userId = userId;
        this.organizationId = organizationId;
    }

    /**
     * Delegates the shared ids to the four-argument constructor, then fills the display fields.
     */
    public AirDisinfection(String type, String name, String unit, String number, String methodId,
                           String methodName, String userId, String organizationId) {
        this(type, methodId, userId, organizationId);
        this.name = name;
        this.unit = unit;
        this.number = number;
        this.methodName = methodName;
    }

    public String getType() { return type; }
    public String getName() { return name; }
    public String getUnit() { return unit; }
    public String getMethodName() { return methodName; }
    public void setMethodName(String methodName) { this.methodName = methodName; }
    public String getMethodId() { return methodId; }
    public void setMethodId(String methodId) { this.methodId = methodId; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public String getToolId() { return toolId; }
    public void setToolId(String toolId) { this.toolId = toolId; }
    public String getTimeId() { return timeId; }
    /**
     * settId writes timeId, while settName writes the display field tName.
     */
    public void settId(String timeId) { this.timeId = timeId; }
    public String getHomeName() { return homeName; }
    public void setHomeName(String homeName) { this.homeName = homeName; }
    public String getLightName() { return lightName; }
    public void setLightName(String lightName) { this.lightName = lightName; }
    public String gettName() { return tName; }
    public void settName(String tName) { this.tName = tName; }
}
