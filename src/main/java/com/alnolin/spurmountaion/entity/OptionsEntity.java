/*
 * Pairs a file name with a file URL as a Serializable bean; the empty constructor leaves both null
 * until the setters run.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

/**
 * 附件
 */

public class OptionsEntity implements Serializable {

    private String filesName;
    private String filesUrl;

    public OptionsEntity() {
    }

    public String getFilesName() {
        return filesName;
    }

    public void setFilesName(String filesName) {
        this.filesName = filesName;
    }

    public String getFilesUrl() {
        return filesUrl;
    }

    public void setFilesUrl(String filesUrl) {
        this.filesUrl = filesUrl;
    }
}
