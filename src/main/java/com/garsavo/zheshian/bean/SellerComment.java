/*
 * Holds one buyer review of a seller: the text, time, period, nickname, five theme ratings, a
 * level, images, a score, a status and the organization reviewed. Fields are private, with plain
 * getters and setters that do no checks. Images appear both as one comma-separated string and as
 * two lists, and nothing here keeps those forms in step. The class is Serializable, so an instance
 * serializes only if the contents of its lists can be serialized too.
 */
package com.garsavo.zheshian.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SellerComment  implements Serializable {

    /**
     * Id :主键
     "context":	评价内容
     "judgeTime":评价时间
     "pjPerid":	评分期数（默认为0）
     "nickname": 评价用户昵称
     "themeOne":	评价主题1(为1代表物流十分快，为2代表物流快，为3代表物流一般，为4代表物流慢)
     "themeTwo":	评价主题2(为1代表农业十分好，为2代表农业好，为3代表农民一般，为4代表农民慢)
     "themeThree"评价主题3(为1代表收货时效十分及时，为2代表收货时效较及时，为3代表收货时效一般，为4代表收货时效不及时)
     "themeFour" 评价主题4(为1代表产品质量十分优良，为2代表产品质量较优良，为3代表产品质量一般，为4代表产品质量较差)
     "themeFive"	评价主题5(为1代表性价比十分超值，为2代表性价比较超值，为3代表性价比一般，为4代表性价比不值)
     "pjLevel":	评价等级 ( “H”为高，“M”为中，“L”为低)
     "imgs":	晒单照片   url1,url2, 分割
     "totalScore": 总分
     "pjStatus"  评价状态 （为0代表新评价，为1代表接收商家回复，为2代表已评价）
     */

    private Integer id;
    private String context;
    private String judgeTime;
    /**
     * pjPerid is a boxed Integer, so it can be null as well as 0. getPjPerid returns null when it
     * is unset, and unboxing that null throws.
     */
    private Integer pjPerid;
    private String nickname;
    /**
     * Each theme rating is text, so the codes 1 to 4 in the class note compare as "1" to "4".
     */
    private String themeOne;
    private String themeTwo;
    private String themeThree;
    private String themeFour;
    private String themeFive;
    /**
     * The note expects pjLevel to be "H", "M" or "L", but nothing here rejects other values.
     */
    private String pjLevel;
    /**
     * imgs keeps one string with commas between URLs, for example "a,b" for two images, and
     * splitting it is left to callers.
     */
    private String imgs;
    /**
     * totalScore is an int and reads 0 when missing, the same as a real score of 0.
     */
    private int totalScore;
    private String pjStatus;
    private String organizationId;
    private String organizationName;
    /**
     * The two lists have no access modifier, so classes in this package can reach them without the
     * accessors.
     */
    ArrayList<String> workListPath;
    ArrayList<ImgUrl> listPath;
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getJudgeTime() {
        return judgeTime;
    }

    public void setJudgeTime(String judgeTime) {
        this.judgeTime = judgeTime;
    }

    public Integer getPjPerid() {
        return pjPerid;
    }

    public void setPjPerid(Integer pjPerid) {
        this.pjPerid = pjPerid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThemeOne() {
        return themeOne;
    }

    public void setThemeOne(String themeOne) {
        this.themeOne = themeOne;
    }

    public String getThemeTwo() {
        return themeTwo;
    }

    public void setThemeTwo(String themeTwo) {
        this.themeTwo = themeTwo;
    }

    public String getThemeThree() {
        return themeThree;
    }

    public void setThemeThree(String themeThree) {
        this.themeThree = themeThree;
    }

    public String getThemeFour() {
        return themeFour;
    }

    public void setThemeFour(String themeFour) {
        this.themeFour = themeFour;
    }

    public String getThemeFive() {
        return themeFive;
    }

    public void setThemeFive(String themeFive) {
        this.themeFive = themeFive;
    }

    public String getPjLevel() {
        return pjLevel;
    }

    public void setPjLevel(String pjLevel) {
        this.pjLevel = pjLevel;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public String getPjStatus() {
        return pjStatus;
    }

    public void setPjStatus(String pjStatus) {
        this.pjStatus = pjStatus;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes also change this
     * object.
     */
    public ArrayList<String> getWorkListPath() {
        return workListPath;
    }

    public void setWorkListPath(ArrayList<String> workListPath) {
        this.workListPath = workListPath;
    }

    public ArrayList<ImgUrl> getListPath() {
        return listPath;
    }

    public void setListPath(ArrayList<ImgUrl> listPath) {
        this.listPath = listPath;
    }
}
