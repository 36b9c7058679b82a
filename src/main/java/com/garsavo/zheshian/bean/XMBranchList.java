/*
 * Holds a branch name and an int channel number. Both are set by the only constructor and can be
 * changed afterwards through setters; there is no no-argument constructor.
 */
package com.garsavo.zheshian.bean;

public class XMBranchList {
    private String branchName;
    /**
     * Primitive, so it can never be null.
     */
    private int channelNumber;

    public XMBranchList(String branchName, int channelNumber) {
        this.branchName = branchName;
        this.channelNumber = channelNumber;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public int getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }
}
