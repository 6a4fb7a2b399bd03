package com.lanlenia.agility.sdk.client.domain;

/**
 * Stand-in for the platform client SDK's InstanceD, which no registry here serves: a plain bean
 * with the members that InstanceDao reads, and a setter for each so a caller can fill one.
 */
public class InstanceD {

    private int id;
    private String name;
    private String hostName;
    private String publicAddress;
    private String privateAddress;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public String getPublicAddress() {
        return publicAddress;
    }

    public void setPublicAddress(String publicAddress) {
        this.publicAddress = publicAddress;
    }

    public String getPrivateAddress() {
        return privateAddress;
    }

    public void setPrivateAddress(String privateAddress) {
        this.privateAddress = privateAddress;
    }
}
