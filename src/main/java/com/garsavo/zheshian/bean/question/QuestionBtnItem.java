/*
 * Holds one subject's problem images and explanation for the button row drawn by
 * QuestionItemViewBinder.
 */
package com.garsavo.zheshian.bean.question;

import com.garsavo.zheshian.bean.ImgUrl;

import java.util.ArrayList;

public class QuestionBtnItem {
    public  long                 subjectId;
    public  String               problemImgs;
    public String problemImgsExplain;
    /**
     * This list and networkListPath start empty rather than null, so callers can add to them at
     * once.
     */
    public ArrayList<ImgUrl> imgUrls = new ArrayList<>();//图片
    public boolean isSubmit = false; //表格是否提交
    public boolean isEmpty = false; //是否表格为空
    public boolean isHaveNetPic = false; //是否包含网络图片  如果包含 则上传本地图片同时要上传编辑的网络图片
    public ArrayList<String> networkListPath = new ArrayList<>();
}
