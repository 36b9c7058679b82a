// Stand-in for the Tuya SDK's SchemaBean (not served): one datapoint of a device (its numeric id as
// text, its value type such as "bool", and its name).
package com.tuya.smart.android.device.bean;

public class SchemaBean {

    private String id;
    private String schemaType;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSchemaType() {
        return schemaType;
    }

    public void setSchemaType(String schemaType) {
        this.schemaType = schemaType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
