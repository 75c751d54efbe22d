/*
 * Carries one sign log entry: which app signed which file with which seal for which organisation,
 * under a task id.
 */
package com.miretia.sealplatform.bean;

/**
 * Sign log sent to the platform; saveLogRes is 1 once the platform has saved it, else 0.
 */
public class SignLogBean {

    private String appName;
    /**
     * In the tests, the platform's log for a path-based signing holds the source file's base name,
     * such as sample.ofd, not its full path.
     */
    private String fileName;
    private String orgName;
    private String sealCode;
    private String sealName;
    /**
     * The tests match this against the signLogId that a signing result returns.
     */
    private String taskId;
    /**
     * Kept as an int, so it reads 0 until it is set.
     */
    private int saveLogRes;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getSealCode() {
        return sealCode;
    }

    public void setSealCode(String sealCode) {
        this.sealCode = sealCode;
    }

    public String getSealName() {
        return sealName;
    }

    public void setSealName(String sealName) {
        this.sealName = sealName;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public int getSaveLogRes() {
        return saveLogRes;
    }

    public void setSaveLogRes(int saveLogRes) {
        this.saveLogRes = saveLogRes;
    }
}
