/*
 * Wraps one long identification, set through the constructor or the setter; the no-argument
 * constructor leaves it 0.
 */
package com.open.face2facemanager.factory.bean;

public class IdentificationOnly {

    public IdentificationOnly(long identification) {
        this.identification = identification;
    }

    public IdentificationOnly() {
    }

    long identification;

    public long getIdentification() {
        return identification;
    }

    public void setIdentification(long identification) {
        this.identification = identification;
    }
}
