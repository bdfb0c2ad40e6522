/*
 * Gson-mapped record for one goods entry: createBy/updateBy with their times, ids, an isProm flag,
 * a raw jsonObj string, a schema URL and a params object.
 */
package com.evlatix.lchj.activity.util;

import com.google.gson.annotations.SerializedName;

public class GetPddGoodsUrlData {

    @SerializedName("createBy")
    private String createBy;
    /**
     * Long rather than long, so absent keys stay null; a fractional or out-of-range number here
     * fails deserialization with JsonSyntaxException.
     */
    @SerializedName("createTime")
    private Long createTime;
    @SerializedName("id")
    private Long id;
    @SerializedName("isProm")
    private Boolean isProm;
    /**
     * Held as text, so any JSON it carries must be parsed separately; a JSON object under this key
     * fails deserialization.
     */
    @SerializedName("jsonObj")
    private String jsonObj;
    /**
     * This ParamsDTO is the empty nested class below, not the package's top-level ParamsDTO, so
     * all keys inside "params" are dropped.
     */
    @SerializedName("params")
    private ParamsDTO params;
    @SerializedName("pddGoodsId")
    private String pddGoodsId;
    @SerializedName("schemaUrl")
    private String schemaUrl;
    @SerializedName("uid")
    private Long uid;
    @SerializedName("updateBy")
    private String updateBy;
    @SerializedName("updateTime")
    private Long updateTime;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsProm() {
        return isProm;
    }

    public void setIsProm(Boolean isProm) {
        this.isProm = isProm;
    }

    public String getJsonObj() {
        return jsonObj;
    }

    public void setJsonObj(String jsonObj) {
        this.jsonObj = jsonObj;
    }

    public ParamsDTO getParams() {
        return params;
    }

    public void setParams(ParamsDTO params) {
        this.params = params;
    }

    public String getPddGoodsId() {
        return pddGoodsId;
    }

    public void setPddGoodsId(String pddGoodsId) {
        this.pddGoodsId = pddGoodsId;
    }

    public String getSchemaUrl() {
        return schemaUrl;
    }

    public void setSchemaUrl(String schemaUrl) {
        this.schemaUrl = schemaUrl;
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(Long uid) {
        this.uid = uid;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }


    /**
     * Has no fields, so parsing only checks that "params" is an object or null and keeps nothing
     * from it.
     */
    public static class ParamsDTO {
    }
}
