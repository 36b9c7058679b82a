/*
 * Read-only result row of six strings. Neither the date nor the score is parsed here.
 */
package com.garsavo.zheshian.bean;

/** A quantified-grading check result (check/getResultListForLhfj rows). */
public class SelfheckListMo {
    private String id;
    private String dateTime;
    private String userName;
    private String typeName;
    private String conclusion;
    /**
     * score is a string. Compare it as a number: as text "100" sorts before "95", which is the
     * wrong way round.
     */
    private String score;

    public String getId() {
        return id;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getUserName() {
        return userName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getConclusion() {
        return conclusion;
    }

    public String getScore() {
        return score;
    }
}
