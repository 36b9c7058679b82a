/*
 * Public-field holder for both user IDs, server address and port, and channel count.
 */
package com.garsavo.zheshian.video.hik;

public class TalkCallInfo {

    public  String userID;

    public  String toUserID;

    public  String servIP;

    public  int servPort;

    public  int channelNum = 1;

}
