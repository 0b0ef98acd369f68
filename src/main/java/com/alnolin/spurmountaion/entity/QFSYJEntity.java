/*
 * Carries three text values as a serializable bean; each starts as null and each setter stores its
 * argument unchanged, so a value never set reads back as null.
 */
package com.alnolin.spurmountaion.entity;

import java.io.Serializable;

public class QFSYJEntity implements Serializable {
    private String QbPerson=null;
    private String QbIdea=null;
    private String QbDate=null;

    public String getQbPerson() {
        return QbPerson;
    }

    public void setQbPerson(String qbPerson) {
        QbPerson = qbPerson;
    }

    public String getQbIdea() {
        return QbIdea;
    }

    public void setQbIdea(String qbIdea) {
        QbIdea = qbIdea;
    }

    public String getQbDate() {
        return QbDate;
    }

    public void setQbDate(String qbDate) {
        QbDate = qbDate;
    }
}
